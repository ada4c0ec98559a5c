/*
 * Dagger factory for AcknowledgedTransmissionsProvider. create() wraps a NotificationService
 * provider, and each get() asks that provider for a service and builds a new
 * AcknowledgedTransmissionsProvider around it through newInstance().
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AcknowledgedTransmissionsProvider_Factory implements Factory<AcknowledgedTransmissionsProvider> {
  private final Provider<NotificationService> notificationServiceProvider;

  public AcknowledgedTransmissionsProvider_Factory(Provider<NotificationService> notificationServiceProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public AcknowledgedTransmissionsProvider get() {
    // The service is fetched on each get(), not when the factory is built, so the binding of
    // NotificationService decides whether instances share one.
    return newInstance(notificationServiceProvider.get());
  }

  public static AcknowledgedTransmissionsProvider_Factory create(Provider<NotificationService> notificationServiceProvider) {
    return new AcknowledgedTransmissionsProvider_Factory(notificationServiceProvider);
  }

  public static AcknowledgedTransmissionsProvider newInstance(NotificationService notificationService) {
    return new AcknowledgedTransmissionsProvider(notificationService);
  }
}
