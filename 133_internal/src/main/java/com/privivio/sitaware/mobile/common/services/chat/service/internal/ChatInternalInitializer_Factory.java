/*
 * A Dagger Factory that builds ChatInternalInitializer from six Providers, one for each
 * constructor parameter. The constructor and create only keep the providers. Every get() call
 * resolves all six and passes them in order to newInstance, which calls the public constructor.
 * This includes the status cache, even though the initializer's shown methods never read it.
 * Whether results share pollers or services depends only on what the providers return, since get()
 * caches nothing.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.AttachmentStatusPoller;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.MessagingPoller;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.AddressService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ChatRoomService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.AttachmentsStatusCache;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps Providers rather than instances, so no dependency is built until get() is called.
 */
public final class ChatInternalInitializer_Factory implements Factory<ChatInternalInitializer> {
  private final Provider<AddressService> addressServiceProvider;

  private final Provider<ChatRoomService> chatRoomServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<MessagingPoller> messagingPollerProvider;

  private final Provider<AttachmentStatusPoller> attachmentStatusPollerProvider;

  private final Provider<AttachmentsStatusCache> attachmentsStatusCacheProvider;

  /**
   * Stores the providers in constructor-parameter order without calling any of them.
   */
  public ChatInternalInitializer_Factory(Provider<AddressService> addressServiceProvider,
      Provider<ChatRoomService> chatRoomServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<MessagingPoller> messagingPollerProvider,
      Provider<AttachmentStatusPoller> attachmentStatusPollerProvider,
      Provider<AttachmentsStatusCache> attachmentsStatusCacheProvider) {
    this.addressServiceProvider = addressServiceProvider;
    this.chatRoomServiceProvider = chatRoomServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.messagingPollerProvider = messagingPollerProvider;
    this.attachmentStatusPollerProvider = attachmentStatusPollerProvider;
    this.attachmentsStatusCacheProvider = attachmentsStatusCacheProvider;
  }

  @Override
  public ChatInternalInitializer get() {
    // Asks each provider once per call and returns a new initializer each time. Two get() calls
    // give two initializers with separate flags and separate subscriptions.
    return newInstance(addressServiceProvider.get(), chatRoomServiceProvider.get(), notificationServiceProvider.get(), messagingPollerProvider.get(), attachmentStatusPollerProvider.get(), attachmentsStatusCacheProvider.get());
  }

  /**
   * Static equivalent of the constructor, with the same parameter order.
   */
  public static ChatInternalInitializer_Factory create(Provider<AddressService> addressServiceProvider,
      Provider<ChatRoomService> chatRoomServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<MessagingPoller> messagingPollerProvider,
      Provider<AttachmentStatusPoller> attachmentStatusPollerProvider,
      Provider<AttachmentsStatusCache> attachmentsStatusCacheProvider) {
    return new ChatInternalInitializer_Factory(addressServiceProvider, chatRoomServiceProvider, notificationServiceProvider, messagingPollerProvider, attachmentStatusPollerProvider, attachmentsStatusCacheProvider);
  }

  /**
   * Argument order must match the ChatInternalInitializer constructor. Code that already holds the
   * six instances can call this directly without providers.
   */
  public static ChatInternalInitializer newInstance(AddressService addressService,
      ChatRoomService chatRoomService, NotificationService notificationService,
      MessagingPoller messagingPoller, AttachmentStatusPoller attachmentStatusPoller,
      AttachmentsStatusCache attachmentsStatusCache) {
    return new ChatInternalInitializer(addressService, chatRoomService, notificationService, messagingPoller, attachmentStatusPoller, attachmentsStatusCache);
  }
}
