/*
 * Implements Dagger's Factory for MessageNotificationListenerFactory, holding a Provider for each
 * of the five constructor dependencies: converter, message store, attachment store, conversation
 * store and notification service. get() resolves all five and passes them to newInstance, which
 * calls the injecting constructor. The static create only wraps the providers into a new instance
 * of this class.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.message;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AttachmentStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ConversationStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.MessageStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConverterUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageNotificationListenerFactory_Factory implements Factory<MessageNotificationListenerFactory> {
  /**
   * Providers are stored unresolved, so nothing is fetched until get() runs.
   */
  private final Provider<ConverterUtil> converterUtilProvider;

  private final Provider<MessageStore> messageStoreProvider;

  private final Provider<AttachmentStore> attachmentStoreProvider;

  private final Provider<ConversationStore> conversationStoreProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public MessageNotificationListenerFactory_Factory(Provider<ConverterUtil> converterUtilProvider,
      Provider<MessageStore> messageStoreProvider,
      Provider<AttachmentStore> attachmentStoreProvider,
      Provider<ConversationStore> conversationStoreProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.converterUtilProvider = converterUtilProvider;
    this.messageStoreProvider = messageStoreProvider;
    this.attachmentStoreProvider = attachmentStoreProvider;
    this.conversationStoreProvider = conversationStoreProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public MessageNotificationListenerFactory get() {
    // Every call builds a new listener factory from freshly requested values; the lookups follow
    // the constructor's order, with the message store before the attachment store.
    return newInstance(converterUtilProvider.get(), messageStoreProvider.get(), attachmentStoreProvider.get(), conversationStoreProvider.get(), notificationServiceProvider.get());
  }

  public static MessageNotificationListenerFactory_Factory create(
      Provider<ConverterUtil> converterUtilProvider, Provider<MessageStore> messageStoreProvider,
      Provider<AttachmentStore> attachmentStoreProvider,
      Provider<ConversationStore> conversationStoreProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new MessageNotificationListenerFactory_Factory(converterUtilProvider, messageStoreProvider, attachmentStoreProvider, conversationStoreProvider, notificationServiceProvider);
  }

  /**
   * Arguments must match the factory's constructor, which takes the message store before the
   * attachment store and the conversation store after it, an order unlike the listener's own
   * constructor.
   */
  public static MessageNotificationListenerFactory newInstance(ConverterUtil converterUtil,
      MessageStore messageStore, AttachmentStore attachmentStore,
      ConversationStore conversationStore, NotificationService notificationService) {
    return new MessageNotificationListenerFactory(converterUtil, messageStore, attachmentStore, conversationStore, notificationService);
  }
}
