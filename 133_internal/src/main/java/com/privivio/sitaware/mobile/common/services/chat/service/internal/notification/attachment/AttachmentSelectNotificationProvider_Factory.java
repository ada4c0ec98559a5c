/*
 * Supplies AttachmentSelectNotificationProvider instances through Dagger's Factory interface,
 * wrapping providers for AttachmentService and NotificationService. get resolves both and passes
 * them to newInstance, which calls the constructor.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.attachment;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.AttachmentService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachmentSelectNotificationProvider_Factory implements Factory<AttachmentSelectNotificationProvider> {
  private final Provider<AttachmentService> attachmentServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public AttachmentSelectNotificationProvider_Factory(
      Provider<AttachmentService> attachmentServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.attachmentServiceProvider = attachmentServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public AttachmentSelectNotificationProvider get() {
    // Both providers are queried on each call, the attachment service first, and a new
    // AttachmentSelectNotificationProvider is returned every time.
    return newInstance(attachmentServiceProvider.get(), notificationServiceProvider.get());
  }

  public static AttachmentSelectNotificationProvider_Factory create(
      Provider<AttachmentService> attachmentServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    // A static entry point that only stores the two providers; nothing is resolved until get is
    // called.
    return new AttachmentSelectNotificationProvider_Factory(attachmentServiceProvider, notificationServiceProvider);
  }

  public static AttachmentSelectNotificationProvider newInstance(
      AttachmentService attachmentService, NotificationService notificationService) {
    // Direct construction for callers that already hold both dependencies.
    return new AttachmentSelectNotificationProvider(attachmentService, notificationService);
  }
}
