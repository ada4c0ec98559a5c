/*
 * Dagger factory for AttachmentStatusResultController, built from providers for the notification
 * service and the attachment status cache. Each get call resolves both providers and constructs a
 * new controller through newInstance. The result controller removes keys from the cache it is
 * given. The fetch controller only sees those removals when both providers supply the same cache
 * instance.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.model.AttachmentStatusCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachmentStatusResultController_Factory implements Factory<AttachmentStatusResultController> {
  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<AttachmentStatusCache> attachmentStatusCacheProvider;

  public AttachmentStatusResultController_Factory(
      Provider<NotificationService> notificationServiceProvider,
      Provider<AttachmentStatusCache> attachmentStatusCacheProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
    this.attachmentStatusCacheProvider = attachmentStatusCacheProvider;
  }

  @Override
  public AttachmentStatusResultController get() {
    // Resolves the notification service first and then the cache, in the constructor's order.
    return newInstance(notificationServiceProvider.get(), attachmentStatusCacheProvider.get());
  }

  public static AttachmentStatusResultController_Factory create(
      Provider<NotificationService> notificationServiceProvider,
      Provider<AttachmentStatusCache> attachmentStatusCacheProvider) {
    return new AttachmentStatusResultController_Factory(notificationServiceProvider, attachmentStatusCacheProvider);
  }

  public static AttachmentStatusResultController newInstance(
      NotificationService notificationService, AttachmentStatusCache attachmentStatusCache) {
    return new AttachmentStatusResultController(notificationService, attachmentStatusCache);
  }
}
