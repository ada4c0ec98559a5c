/*
 * Implements Dagger's Factory for ConversationNotificationProvider, holding a Provider for the
 * dispatcher, conversation store, conversation service and listener factory. get() pulls one value
 * from each provider and hands them to newInstance, which calls the injecting constructor. The
 * static create only wraps the four providers into a new instance of this class.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.conversation;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcher;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ConversationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ConversationStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationNotificationProvider_Factory implements Factory<ConversationNotificationProvider> {
  private final Provider<MessagingDispatcher> messagingDispatcherProvider;

  private final Provider<ConversationStore> conversationStoreProvider;

  private final Provider<ConversationService> conversationServiceProvider;

  private final Provider<ConversationNotificationListenerFactory> listenerFactoryProvider;

  public ConversationNotificationProvider_Factory(
      Provider<MessagingDispatcher> messagingDispatcherProvider,
      Provider<ConversationStore> conversationStoreProvider,
      Provider<ConversationService> conversationServiceProvider,
      Provider<ConversationNotificationListenerFactory> listenerFactoryProvider) {
    this.messagingDispatcherProvider = messagingDispatcherProvider;
    this.conversationStoreProvider = conversationStoreProvider;
    this.conversationServiceProvider = conversationServiceProvider;
    this.listenerFactoryProvider = listenerFactoryProvider;
  }

  @Override
  public ConversationNotificationProvider get() {
    // A new provider is built on every call, and the four provider lookups run in the
    // constructor's order.
    return newInstance(messagingDispatcherProvider.get(), conversationStoreProvider.get(), conversationServiceProvider.get(), listenerFactoryProvider.get());
  }

  public static ConversationNotificationProvider_Factory create(
      Provider<MessagingDispatcher> messagingDispatcherProvider,
      Provider<ConversationStore> conversationStoreProvider,
      Provider<ConversationService> conversationServiceProvider,
      Provider<ConversationNotificationListenerFactory> listenerFactoryProvider) {
    return new ConversationNotificationProvider_Factory(messagingDispatcherProvider, conversationStoreProvider, conversationServiceProvider, listenerFactoryProvider);
  }

  /**
   * Builds the provider directly from resolved dependencies; the arguments must follow the
   * constructor's order: dispatcher, store, service, then listener factory.
   */
  public static ConversationNotificationProvider newInstance(
      MessagingDispatcher messagingDispatcher, ConversationStore conversationStore,
      ConversationService conversationService,
      ConversationNotificationListenerFactory listenerFactory) {
    return new ConversationNotificationProvider(messagingDispatcher, conversationStore, conversationService, listenerFactory);
  }
}
