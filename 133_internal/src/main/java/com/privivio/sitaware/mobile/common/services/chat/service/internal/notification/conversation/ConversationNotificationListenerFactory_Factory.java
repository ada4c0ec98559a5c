/*
 * Implements Dagger's Factory for ConversationNotificationListenerFactory. It keeps one Provider
 * per constructor dependency, and on each get() it asks every provider for a value and passes the
 * values to the injecting constructor through newInstance. The static create only wraps the three
 * providers, while newInstance builds an instance directly from already resolved dependencies.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.conversation;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ConversationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ConversationStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationNotificationListenerFactory_Factory implements Factory<ConversationNotificationListenerFactory> {
  /**
   * Providers are kept rather than values, so the dependencies are only resolved when get() runs.
   */
  private final Provider<ConversationStore> conversationStoreProvider;

  private final Provider<ConversationService> conversationServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public ConversationNotificationListenerFactory_Factory(
      Provider<ConversationStore> conversationStoreProvider,
      Provider<ConversationService> conversationServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.conversationStoreProvider = conversationStoreProvider;
    this.conversationServiceProvider = conversationServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public ConversationNotificationListenerFactory get() {
    // Each call fetches from all three providers and builds a new factory; whether the
    // dependencies themselves are shared depends on what the providers return.
    return newInstance(conversationStoreProvider.get(), conversationServiceProvider.get(), notificationServiceProvider.get());
  }

  public static ConversationNotificationListenerFactory_Factory create(
      Provider<ConversationStore> conversationStoreProvider,
      Provider<ConversationService> conversationServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new ConversationNotificationListenerFactory_Factory(conversationStoreProvider, conversationServiceProvider, notificationServiceProvider);
  }

  /**
   * Arguments must follow the constructor's order: conversation store, conversation service, then
   * notification service.
   */
  public static ConversationNotificationListenerFactory newInstance(
      ConversationStore conversationStore, ConversationService conversationService,
      NotificationService notificationService) {
    return new ConversationNotificationListenerFactory(conversationStore, conversationService, notificationService);
  }
}
