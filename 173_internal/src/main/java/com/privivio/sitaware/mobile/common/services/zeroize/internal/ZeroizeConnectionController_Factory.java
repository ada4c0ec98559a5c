/*
 * Builds ZeroizeConnectionController instances from four providers. On each call, get pulls the
 * notification service, data-update provider, zeroize controller and poller from their providers
 * and passes them to the constructor in that order. newInstance does the construction directly
 * from values the caller already has.
 */
package com.privivio.sitaware.mobile.common.services.zeroize.internal;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.notification.ZeroizeDataUpdateProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZeroizeConnectionController_Factory implements Factory<ZeroizeConnectionController> {
  private final Provider<NotificationService> notificationServiceProvider;

  /**
   * Despite its name, this field holds a provider of the data-update provider, not the data-update
   * provider itself.
   */
  private final Provider<ZeroizeDataUpdateProvider> zeroizeDataUpdateProvider;

  private final Provider<ZeroizeController> zeroizeControllerProvider;

  private final Provider<ZeroizePoller> zeroizePollerProvider;

  public ZeroizeConnectionController_Factory(
      Provider<NotificationService> notificationServiceProvider,
      Provider<ZeroizeDataUpdateProvider> zeroizeDataUpdateProvider,
      Provider<ZeroizeController> zeroizeControllerProvider,
      Provider<ZeroizePoller> zeroizePollerProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
    this.zeroizeDataUpdateProvider = zeroizeDataUpdateProvider;
    this.zeroizeControllerProvider = zeroizeControllerProvider;
    this.zeroizePollerProvider = zeroizePollerProvider;
  }

  @Override
  public ZeroizeConnectionController get() {
    // Every call constructs a new controller, and each construction subscribes to the stc/services
    // topic again. Repeated calls without caching therefore produce several listeners that react
    // to the same event.
    return newInstance(notificationServiceProvider.get(), zeroizeDataUpdateProvider.get(), zeroizeControllerProvider.get(), zeroizePollerProvider.get());
  }

  /**
   * Equivalent to the constructor; no provider is called until get runs.
   */
  public static ZeroizeConnectionController_Factory create(
      Provider<NotificationService> notificationServiceProvider,
      Provider<ZeroizeDataUpdateProvider> zeroizeDataUpdateProvider,
      Provider<ZeroizeController> zeroizeControllerProvider,
      Provider<ZeroizePoller> zeroizePollerProvider) {
    return new ZeroizeConnectionController_Factory(notificationServiceProvider, zeroizeDataUpdateProvider, zeroizeControllerProvider, zeroizePollerProvider);
  }

  public static ZeroizeConnectionController newInstance(NotificationService notificationService,
      ZeroizeDataUpdateProvider zeroizeDataUpdateProvider, ZeroizeController zeroizeController,
      ZeroizePoller zeroizePoller) {
    return new ZeroizeConnectionController(notificationService, zeroizeDataUpdateProvider, zeroizeController, zeroizePoller);
  }
}
