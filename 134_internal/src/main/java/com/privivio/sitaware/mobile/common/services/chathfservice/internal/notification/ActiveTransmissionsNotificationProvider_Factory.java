/*
 * Dagger factory for ActiveTransmissionsNotificationProvider. create() stores the
 * NotificationService provider, and each get() pulls a service from it and passes it to
 * newInstance(), which builds a new provider object.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActiveTransmissionsNotificationProvider_Factory implements Factory<ActiveTransmissionsNotificationProvider> {
  private final Provider<NotificationService> notificationServiceProvider;

  public ActiveTransmissionsNotificationProvider_Factory(Provider<NotificationService> notificationServiceProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public ActiveTransmissionsNotificationProvider get() {
    // The service is looked up at this moment rather than at factory creation, so each returned
    // object gets whatever the NotificationService binding yields now.
    return newInstance(notificationServiceProvider.get());
  }

  public static ActiveTransmissionsNotificationProvider_Factory create(Provider<NotificationService> notificationServiceProvider) {
    return new ActiveTransmissionsNotificationProvider_Factory(notificationServiceProvider);
  }

  public static ActiveTransmissionsNotificationProvider newInstance(NotificationService notificationService) {
    return new ActiveTransmissionsNotificationProvider(notificationService);
  }
}
