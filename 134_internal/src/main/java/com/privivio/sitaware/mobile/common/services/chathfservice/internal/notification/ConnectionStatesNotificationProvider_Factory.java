/*
 * Dagger factory for ConnectionStatesNotificationProvider. create() stores a NotificationService
 * provider, and each get() takes a service from it and builds a new
 * ConnectionStatesNotificationProvider through newInstance().
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionStatesNotificationProvider_Factory implements Factory<ConnectionStatesNotificationProvider> {
  private final Provider<NotificationService> notificationServiceProvider;

  public ConnectionStatesNotificationProvider_Factory(Provider<NotificationService> notificationServiceProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public ConnectionStatesNotificationProvider get() {
    // The service is fetched per get() call, so the factory itself holds no service and can be
    // created before one exists.
    return newInstance(notificationServiceProvider.get());
  }

  public static ConnectionStatesNotificationProvider_Factory create(Provider<NotificationService> notificationServiceProvider) {
    return new ConnectionStatesNotificationProvider_Factory(notificationServiceProvider);
  }

  public static ConnectionStatesNotificationProvider newInstance(NotificationService notificationService) {
    return new ConnectionStatesNotificationProvider(notificationService);
  }
}
