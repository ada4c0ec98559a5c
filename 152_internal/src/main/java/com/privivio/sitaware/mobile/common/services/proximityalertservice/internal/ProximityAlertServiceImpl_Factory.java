/*
 * Builds alert service instances for Dagger. The four providers are kept from construction. Each
 * get call asks every provider for a value and passes the results to the service constructor
 * through newInstance. create wraps providers into a factory, while newInstance lets a caller that
 * already holds the four dependencies build the service directly.
 */
package com.privivio.sitaware.mobile.common.services.proximityalertservice.internal;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.controller.ProximityAlertController;
import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.notifications.PositionNotificationListener;
import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.notifications.SitNotificationListener;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProximityAlertServiceImpl_Factory implements Factory<ProximityAlertServiceImpl> {
  // Providers are kept unresolved, so each dependency is looked up only when get runs, not when
  // the factory is built.
  private final Provider<ProximityAlertController> proximityAlertControllerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<SitNotificationListener> sitNotificationListenerProvider;

  private final Provider<PositionNotificationListener> positionNotificationListenerProvider;

  public ProximityAlertServiceImpl_Factory(
      Provider<ProximityAlertController> proximityAlertControllerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<SitNotificationListener> sitNotificationListenerProvider,
      Provider<PositionNotificationListener> positionNotificationListenerProvider) {
    this.proximityAlertControllerProvider = proximityAlertControllerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.sitNotificationListenerProvider = sitNotificationListenerProvider;
    this.positionNotificationListenerProvider = positionNotificationListenerProvider;
  }

  @Override
  public ProximityAlertServiceImpl get() {
    // Nothing is cached here: each get call constructs a new service whose two subscription ids
    // start out null.
    return newInstance(proximityAlertControllerProvider.get(), notificationServiceProvider.get(), sitNotificationListenerProvider.get(), positionNotificationListenerProvider.get());
  }

  public static ProximityAlertServiceImpl_Factory create(
      Provider<ProximityAlertController> proximityAlertControllerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<SitNotificationListener> sitNotificationListenerProvider,
      Provider<PositionNotificationListener> positionNotificationListenerProvider) {
    // The providers are not checked here; a null provider only fails later, when get calls it.
    return new ProximityAlertServiceImpl_Factory(proximityAlertControllerProvider, notificationServiceProvider, sitNotificationListenerProvider, positionNotificationListenerProvider);
  }

  public static ProximityAlertServiceImpl newInstance(
      ProximityAlertController proximityAlertController,
      NotificationService notificationService,
      SitNotificationListener sitNotificationListener,
      PositionNotificationListener positionNotificationListener) {
    // Arguments go in constructor order: controller, notification service, sit listener, then
    // position listener.
    return new ProximityAlertServiceImpl(proximityAlertController, notificationService, sitNotificationListener, positionNotificationListener);
  }
}
