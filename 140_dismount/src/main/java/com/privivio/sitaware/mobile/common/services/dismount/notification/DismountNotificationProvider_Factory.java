/*
 * Builds DismountNotificationProvider for Dagger from two stored providers. The providers are
 * asked for their values only when get runs. Each get call fetches a DismountModel and a
 * NotificationService and passes them to newInstance. create is a static alternative to the
 * constructor.
 */
package com.privivio.sitaware.mobile.common.services.dismount.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.dismount.model.DismountModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DismountNotificationProvider_Factory implements Factory<DismountNotificationProvider> {
  private final Provider<DismountModel> dismountModelProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public DismountNotificationProvider_Factory(
      Provider<DismountModel> dismountModelProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.dismountModelProvider = dismountModelProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public DismountNotificationProvider get() {
    // Dependencies are fetched in constructor order: the model first, then the notification
    // service.
    return newInstance(dismountModelProvider.get(), notificationServiceProvider.get());
  }

  public static DismountNotificationProvider_Factory create(
      Provider<DismountModel> dismountModelProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new DismountNotificationProvider_Factory(
        dismountModelProvider, notificationServiceProvider);
  }

  /**
   * Builds the provider directly from ready dependencies, with no Provider lookups.
   */
  public static DismountNotificationProvider newInstance(
      DismountModel dismountModel, NotificationService notificationService) {
    return new DismountNotificationProvider(dismountModel, notificationService);
  }
}
