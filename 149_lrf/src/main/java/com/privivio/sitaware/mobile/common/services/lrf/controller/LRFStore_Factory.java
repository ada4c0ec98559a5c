/*
 * Builds LRFStore instances from a notification-service provider: get fetches the service and
 * calls the constructor, and create only wraps the provider. The service passed in is the one each
 * store uses to publish LRF update notifications.
 */
package com.privivio.sitaware.mobile.common.services.lrf.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LRFStore_Factory implements Factory<LRFStore> {
  private final Provider<NotificationService> notificationServiceProvider;

  public LRFStore_Factory(Provider<NotificationService> notificationServiceProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public LRFStore get() {
    return newInstance(notificationServiceProvider.get());
  }

  public static LRFStore_Factory create(Provider<NotificationService> notificationServiceProvider) {
    return new LRFStore_Factory(notificationServiceProvider);
  }

  public static LRFStore newInstance(NotificationService notificationService) {
    return new LRFStore(notificationService);
  }
}
