/*
 * Implements DismountComponent by wiring providers for the dismount module's objects and injecting
 * them into a DismountModuleLoader. The three services passed to the factory are wrapped as
 * fixed-value providers. The model, the notification provider, the mount track service and the
 * client service are each built lazily through their factories wrapped in DoubleCheck, so each is
 * created once per component, on first get. initialize must create the providers in dependency
 * order, because each factory captures the provider objects it is given at creation time, and a
 * field still unset would be captured as null.
 */
package com.privivio.sitaware.mobile.common.services.dismount.discovery.component;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.dismount.DismountClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.dismount.DismountClientServiceImpl_Factory;
import com.privivio.sitaware.mobile.common.services.dismount.DismountModuleLoader;
import com.privivio.sitaware.mobile.common.services.dismount.DismountModuleLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.services.dismount.discovery.module.ExecutorServiceModule_ProvideScheduleExecutorServiceFactory;
import com.privivio.sitaware.mobile.common.services.dismount.model.DismountModel;
import com.privivio.sitaware.mobile.common.services.dismount.model.DismountModel_Factory;
import com.privivio.sitaware.mobile.common.services.dismount.notification.DismountNotificationProvider;
import com.privivio.sitaware.mobile.common.services.dismount.notification.DismountNotificationProvider_Factory;
import com.privivio.sitaware.mobile.common.services.dismount.service.MountTrackService;
import com.privivio.sitaware.mobile.common.services.dismount.service.MountTrackService_Factory;
import com.privivio.sitaware.tactical.comms.service.user.api.DismountService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDismountComponent implements DismountComponent {
  private Provider<TrackService> trackServiceProvider;

  private Provider<DismountModel> dismountModelProvider;

  private Provider<DismountService> dismountServiceProvider;

  private Provider<NotificationService> notificationServiceProvider;

  private Provider<DismountNotificationProvider> dismountNotificationProvider;

  private Provider<MountTrackService> mountTrackServiceProvider;

  private Provider<DismountClientServiceImpl> dismountClientServiceImplProvider;

  /**
   * Reached only through Factory.create, which has already rejected null services.
   */
  private DaggerDismountComponent(TrackService trackServiceParam,
      DismountService dismountServiceParam,
      NotificationService notificationServiceParam) {

    initialize(trackServiceParam, dismountServiceParam, notificationServiceParam);
  }

  public static DismountComponent.Factory factory() {
    return new Factory();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final TrackService trackServiceParam,
      final DismountService dismountServiceParam,
      final NotificationService notificationServiceParam) {
    this.trackServiceProvider = InstanceFactory.create(trackServiceParam);
    // DismountModel has no dependencies, and this one DoubleCheck provider is handed to both the
    // notification provider and the mount track service, so both see the same model instance.
    this.dismountModelProvider = DoubleCheck.provider(DismountModel_Factory.create());
    this.dismountServiceProvider = InstanceFactory.create(dismountServiceParam);
    this.notificationServiceProvider = InstanceFactory.create(notificationServiceParam);
    this.dismountNotificationProvider = DoubleCheck.provider(DismountNotificationProvider_Factory.create(dismountModelProvider, notificationServiceProvider));
    // The executor provider is not wrapped in DoubleCheck, so every get on it would call the
    // module method again; wrapping MountTrackService limits that to one call.
    this.mountTrackServiceProvider = DoubleCheck.provider(MountTrackService_Factory.create(trackServiceProvider, dismountModelProvider, dismountServiceProvider, ExecutorServiceModule_ProvideScheduleExecutorServiceFactory.create(), dismountNotificationProvider));
    // Depends on mountTrackServiceProvider being set above, so the client service shares the same
    // single MountTrackService that the loader receives in its own field.
    this.dismountClientServiceImplProvider = DoubleCheck.provider(DismountClientServiceImpl_Factory.create(mountTrackServiceProvider, notificationServiceProvider));
  }

  @Override
  public void inject(DismountModuleLoader moduleLoader) {
    injectDismountModuleLoader(moduleLoader);
  }

  private DismountModuleLoader injectDismountModuleLoader(DismountModuleLoader instance) {
    // The first get on mountTrackServiceProvider also creates the model and the notification
    // provider it depends on, so the later get of dismountNotificationProvider returns that
    // already-built instance.
    DismountModuleLoader_MembersInjector.injectMountTrackService(instance, mountTrackServiceProvider.get());
    DismountModuleLoader_MembersInjector.injectDismountClientService(instance, dismountClientServiceImplProvider.get());
    DismountModuleLoader_MembersInjector.injectDismountNotificationProvider(instance, dismountNotificationProvider.get());
    return instance;
  }

  private static final class Factory implements DismountComponent.Factory {
    @Override
    public DismountComponent create(TrackService trackService, DismountService dismountService,
        NotificationService notificationService) {
      // Null arguments fail here with NullPointerException, not later when a provider is first
      // read.
      Preconditions.checkNotNull(trackService);
      Preconditions.checkNotNull(dismountService);
      Preconditions.checkNotNull(notificationService);
      return new DaggerDismountComponent(trackService, dismountService, notificationService);
    }
  }
}
