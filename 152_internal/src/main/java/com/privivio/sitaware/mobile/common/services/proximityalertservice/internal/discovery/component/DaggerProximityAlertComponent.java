/*
 * Builds the proximity alert object graph from two externally supplied objects, system settings
 * and a notification service, and injects it into a ProximityAlertModuleLoader. Callers go through
 * factory().create(...), which rejects nulls before the private constructor stores the
 * notification service and runs initialize to set up the providers. After that, inject hands the
 * loader a fresh ProximityAlertServiceImpl and the controller. A single ProximityAlertController,
 * cached by DoubleCheck, is shared by the service, both notification listeners and the loader, so
 * all of them see the same controller state.
 */
package com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.discovery.component;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.ProximityAlertModuleLoader;
import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.ProximityAlertModuleLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.ProximityAlertServiceImpl;
import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.controller.ProximityAlertController;
import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.controller.ProximityAlertController_Factory;
import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.notifications.PositionNotificationListener;
import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.notifications.SitNotificationListener;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger implementation of @{@link ProximityAlertComponent}
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerProximityAlertComponent implements ProximityAlertComponent {
  // Held directly, not only through its provider, because getProximityAlertServiceImpl passes the
  // raw instance to the service constructor.
  private final NotificationService notificationService;

  private Provider<SystemSettings> systemSettingsProvider;

  private Provider<NotificationService> notificationServiceProvider;

  // Assigned in initialize; every get() before that would fail, so initialize must run in the
  // constructor before any other method.
  private Provider<ProximityAlertController> proximityAlertControllerProvider;

  private DaggerProximityAlertComponent(SystemSettings systemSettingsParam,
      NotificationService notificationServiceParam) {
    this.notificationService = notificationServiceParam;
    initialize(systemSettingsParam, notificationServiceParam);

  }

  public static ProximityAlertComponent.Factory factory() {
    return new Factory();
  }

  // A new listener is built on each call, but it wraps the one cached controller.
  private SitNotificationListener getSitNotificationListener() {
    return new SitNotificationListener(proximityAlertControllerProvider.get());
  }

  private PositionNotificationListener getPositionNotificationListener() {
    return new PositionNotificationListener(proximityAlertControllerProvider.get());
  }

  // Not cached: each injection builds a new service with two new listeners, all sharing the same
  // controller.
  private ProximityAlertServiceImpl getProximityAlertServiceImpl() {
    return new ProximityAlertServiceImpl(proximityAlertControllerProvider.get(), notificationService, getSitNotificationListener(), getPositionNotificationListener());
  }

  private void initialize(final SystemSettings systemSettingsParam,
      final NotificationService notificationServiceParam) {
    this.systemSettingsProvider = InstanceFactory.create(systemSettingsParam);
    this.notificationServiceProvider = InstanceFactory.create(notificationServiceParam);
    // DoubleCheck makes the factory run once, lazily, on the first get(); later calls return that
    // same controller, which is what makes the controller shared.
    this.proximityAlertControllerProvider = DoubleCheck.provider(ProximityAlertController_Factory.create(systemSettingsProvider, notificationServiceProvider));
  }

  @Override
  public void inject(ProximityAlertModuleLoader activator) {
    injectProximityAlertModuleLoader(activator);
  }

  private ProximityAlertModuleLoader injectProximityAlertModuleLoader(
      ProximityAlertModuleLoader instance) {
    // Both members receive the same controller instance, because the service and the controller
    // get come from the cached provider.
    ProximityAlertModuleLoader_MembersInjector.injectProximityAlertService(instance, getProximityAlertServiceImpl());
    ProximityAlertModuleLoader_MembersInjector.injectProximityAlertController(instance, proximityAlertControllerProvider.get());
    return instance;
  }

  private static final class Factory implements ProximityAlertComponent.Factory {
    @Override
    public ProximityAlertComponent create(SystemSettings systemSettings,
        NotificationService notificationService) {
      // Dagger's checkNotNull throws NullPointerException here, so a null argument never reaches
      // the component.
      Preconditions.checkNotNull(systemSettings);
      Preconditions.checkNotNull(notificationService);
      return new DaggerProximityAlertComponent(systemSettings, notificationService);
    }
  }
}
