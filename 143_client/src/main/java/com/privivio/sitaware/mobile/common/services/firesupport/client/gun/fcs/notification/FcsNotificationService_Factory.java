/*
 * Injection factory for FcsNotificationService. It holds a provider of NotificationService, and
 * get resolves that dependency at call time and constructs a new service each time.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FcsNotificationService_Factory implements Factory<FcsNotificationService> {
  private final Provider<NotificationService> notificationServiceProvider;

  public FcsNotificationService_Factory(Provider<NotificationService> notificationServiceProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public FcsNotificationService get() {
    // provider.get runs on every get, so the provider's own scoping decides which
    // NotificationService each new service receives.
    return newInstance(notificationServiceProvider.get());
  }

  public static FcsNotificationService_Factory create(
      Provider<NotificationService> notificationServiceProvider) {
    return new FcsNotificationService_Factory(notificationServiceProvider);
  }

  public static FcsNotificationService newInstance(NotificationService notificationService) {
    return new FcsNotificationService(notificationService);
  }
}
