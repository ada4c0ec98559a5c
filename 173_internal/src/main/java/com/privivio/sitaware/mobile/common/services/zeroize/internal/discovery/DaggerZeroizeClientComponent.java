/*
 * Wires the zeroize client's object graph from six services supplied from outside and injects the
 * result into a ZeroizeClientModuleLoader. The nested Factory checks that every service is
 * non-null and builds the component, whose constructor runs initialize to chain the factories
 * together in dependency order. The controller, poller, connection controller and client service
 * implementation are each cached, so every injection and every object that depends on them share
 * one instance, and only the data update provider is rebuilt on each request. The inject method
 * then hands three of these shared objects to the loader.
 */
package com.privivio.sitaware.mobile.common.services.zeroize.internal.discovery;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.sitclient.SitClientService;
import com.privivio.sitaware.mobile.common.services.unitclient.UnitOrganizationService;
import com.privivio.sitaware.mobile.common.services.zeroize.ZeroizeClientService;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizeClientModuleLoader;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizeClientModuleLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizeClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizeClientServiceImpl_Factory;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizeConnectionController;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizeConnectionController_Factory;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizeController;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizeController_Factory;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizePoller;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizePoller_Factory;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.notification.ZeroizeDataUpdateProvider;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.notification.ZeroizeDataUpdateProvider_Factory;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerZeroizeClientComponent implements ZeroizeClientComponent {
  private Provider<NotificationService> notificationServiceProvider;

  private Provider<SitClientService> sitClientServiceProvider;

  private Provider<UnitOrganizationService> unitOrganizationServiceProvider;

  private Provider<ZeroizeService> zeroizeServiceProvider;

  private Provider<ConfigurationService> configurationServiceProvider;

  private Provider<ZeroizeController> zeroizeControllerProvider;

  /**
   * This provider is not cached, so each get builds a new ZeroizeDataUpdateProvider, although
   * every one of them receives the same cached controller.
   */
  private Provider<ZeroizeDataUpdateProvider> zeroizeDataUpdateProvider;

  private Provider<MissionManager> missionManagerProvider;

  private Provider<ZeroizePoller> zeroizePollerProvider;

  private Provider<ZeroizeConnectionController> zeroizeConnectionControllerProvider;

  private Provider<ZeroizeClientServiceImpl> zeroizeClientServiceImplProvider;

  private DaggerZeroizeClientComponent(NotificationService notificationServiceParam,
      SitClientService sitClientServiceParam,
      UnitOrganizationService unitOrganizationServiceParam, ZeroizeService zeroizeServiceParam,
      ConfigurationService configurationServiceParam, MissionManager missionManagerParam) {

    // All provider fields are assigned here rather than where they are declared, so they are set
    // before any call to inject can read them.
    initialize(notificationServiceParam, sitClientServiceParam, unitOrganizationServiceParam, zeroizeServiceParam, configurationServiceParam, missionManagerParam);

  }

  /**
   * Callers get the component by passing the six services to create on the returned factory.
   */
  public static ZeroizeClientComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final NotificationService notificationServiceParam,
      final SitClientService sitClientServiceParam,
      final UnitOrganizationService unitOrganizationServiceParam,
      final ZeroizeService zeroizeServiceParam,
      final ConfigurationService configurationServiceParam,
      final MissionManager missionManagerParam) {
    // InstanceFactory hands back the very object passed in on every get.
    this.notificationServiceProvider = InstanceFactory.create(notificationServiceParam);
    this.sitClientServiceProvider = InstanceFactory.create(sitClientServiceParam);
    this.unitOrganizationServiceProvider = InstanceFactory.create(unitOrganizationServiceParam);
    this.zeroizeServiceProvider = InstanceFactory.create(zeroizeServiceParam);
    this.configurationServiceProvider = InstanceFactory.create(configurationServiceParam);
    // DoubleCheck caches the first controller built, so the poller, the connection controller, the
    // data update providers and the client service all work on one controller. This line must run
    // before the lines below, because each factory captures the field's value when create runs,
    // and a field that is still null would be captured as null.
    this.zeroizeControllerProvider = DoubleCheck.provider(ZeroizeController_Factory.create(notificationServiceProvider, sitClientServiceProvider, unitOrganizationServiceProvider, zeroizeServiceProvider, configurationServiceProvider));
    this.zeroizeDataUpdateProvider = ZeroizeDataUpdateProvider_Factory.create(zeroizeControllerProvider);
    // Assigned just before the poller, which is its only user in this graph.
    this.missionManagerProvider = InstanceFactory.create(missionManagerParam);
    // The cached poller is built from the shared service and controller, and the loader and the
    // connection controller both receive this same instance.
    this.zeroizePollerProvider = DoubleCheck.provider(ZeroizePoller_Factory.create(zeroizeServiceProvider, zeroizeControllerProvider, missionManagerProvider));
    // This depends on the four providers above, so it can only be created after all of them are
    // set.
    this.zeroizeConnectionControllerProvider = DoubleCheck.provider(ZeroizeConnectionController_Factory.create(notificationServiceProvider, zeroizeDataUpdateProvider, zeroizeControllerProvider, zeroizePollerProvider));
    // Comes last in the chain because it needs both the cached controller and the cached
    // connection controller.
    this.zeroizeClientServiceImplProvider = DoubleCheck.provider(ZeroizeClientServiceImpl_Factory.create(zeroizeControllerProvider, zeroizeConnectionControllerProvider));
  }

  @Override
  public void inject(ZeroizeClientModuleLoader loader) {
    injectZeroizeClientModuleLoader(loader);
  }

  private ZeroizeClientModuleLoader injectZeroizeClientModuleLoader(
      ZeroizeClientModuleLoader instance) {
    // Each get here returns the cached instance, so injecting into several loaders would give them
    // all the same objects.
    ZeroizeClientModuleLoader_MembersInjector.injectZeroizeConnectionController(instance, zeroizeConnectionControllerProvider.get());
    // The cast reflects the module's binding of the implementation to the ZeroizeClientService
    // interface.
    ZeroizeClientModuleLoader_MembersInjector.injectZeroizeClientService(instance, (ZeroizeClientService) zeroizeClientServiceImplProvider.get());
    ZeroizeClientModuleLoader_MembersInjector.injectZeroizePoller(instance, zeroizePollerProvider.get());
    return instance;
  }

  private static final class Factory implements ZeroizeClientComponent.Factory {
    @Override
    public ZeroizeClientComponent create(NotificationService notificationService,
        SitClientService sitClientService, UnitOrganizationService unitOrganizationService,
        ZeroizeService zeroizeService, ConfigurationService configurationService,
        MissionManager missionManager) {
      // The checks run before construction, so a null argument throws NullPointerException here
      // instead of later inside a provider's get.
      Preconditions.checkNotNull(notificationService);
      Preconditions.checkNotNull(sitClientService);
      Preconditions.checkNotNull(unitOrganizationService);
      Preconditions.checkNotNull(zeroizeService);
      Preconditions.checkNotNull(configurationService);
      Preconditions.checkNotNull(missionManager);
      return new DaggerZeroizeClientComponent(notificationService, sitClientService, unitOrganizationService, zeroizeService, configurationService, missionManager);
    }
  }
}
