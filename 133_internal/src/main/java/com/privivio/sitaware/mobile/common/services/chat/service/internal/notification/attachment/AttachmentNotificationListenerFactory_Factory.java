/*
 * Supplies AttachmentNotificationListenerFactory instances through Dagger's Factory interface.
 * create wraps a NotificationService provider, and get pulls a service from it and passes it to
 * newInstance, which calls the constructor.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.attachment;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachmentNotificationListenerFactory_Factory implements Factory<AttachmentNotificationListenerFactory> {
  private final Provider<NotificationService> notificationServiceProvider;

  public AttachmentNotificationListenerFactory_Factory(
      Provider<NotificationService> notificationServiceProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public AttachmentNotificationListenerFactory get() {
    // The provider is queried on every call and a fresh factory is built each time, with no
    // caching here.
    return newInstance(notificationServiceProvider.get());
  }

  public static AttachmentNotificationListenerFactory_Factory create(
      Provider<NotificationService> notificationServiceProvider) {
    return new AttachmentNotificationListenerFactory_Factory(notificationServiceProvider);
  }

  public static AttachmentNotificationListenerFactory newInstance(
      NotificationService notificationService) {
    return new AttachmentNotificationListenerFactory(notificationService);
  }
}
