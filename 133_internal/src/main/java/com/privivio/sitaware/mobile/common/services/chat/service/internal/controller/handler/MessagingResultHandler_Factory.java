/*
 * Supplies MessagingResultHandler instances to the Dagger graph by taking each of the five
 * dependencies from its Provider and passing them to the injectable constructor. get() asks every
 * provider again on each call and returns a new handler each time. create builds the factory from
 * providers, and newInstance builds a handler directly from dependencies the caller already holds.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.AddressService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ConversationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.MessageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagingResultHandler_Factory implements Factory<MessagingResultHandler> {
  /**
   * Providers are held instead of resolved values, so the dependencies are looked up only when
   * get() runs and not when the factory is built.
   */
  private final Provider<MessageService> messageServiceProvider;

  private final Provider<AddressService> addressServiceProvider;

  private final Provider<ConversationService> conversationServiceProvider;

  private final Provider<MessageExtensionPointHandler> messageExtensionPointHandlerProvider;

  private final Provider<MessageCustomAttributeHandler> messageCustomAttributeHandlerProvider;

  public MessagingResultHandler_Factory(Provider<MessageService> messageServiceProvider,
      Provider<AddressService> addressServiceProvider,
      Provider<ConversationService> conversationServiceProvider,
      Provider<MessageExtensionPointHandler> messageExtensionPointHandlerProvider,
      Provider<MessageCustomAttributeHandler> messageCustomAttributeHandlerProvider) {
    this.messageServiceProvider = messageServiceProvider;
    this.addressServiceProvider = addressServiceProvider;
    this.conversationServiceProvider = conversationServiceProvider;
    this.messageExtensionPointHandlerProvider = messageExtensionPointHandlerProvider;
    this.messageCustomAttributeHandlerProvider = messageCustomAttributeHandlerProvider;
  }

  @Override
  public MessagingResultHandler get() {
    // Nothing here caches the result, so each call yields a new handler with freshly provided
    // dependencies.
    return newInstance(
        messageServiceProvider.get(),
        addressServiceProvider.get(),
        conversationServiceProvider.get(),
        messageExtensionPointHandlerProvider.get(),
        messageCustomAttributeHandlerProvider.get());
  }

  /**
   * Static entry point with the same effect as the constructor, taking the providers in the same
   * order.
   */
  public static MessagingResultHandler_Factory create(
      Provider<MessageService> messageServiceProvider,
      Provider<AddressService> addressServiceProvider,
      Provider<ConversationService> conversationServiceProvider,
      Provider<MessageExtensionPointHandler> messageExtensionPointHandlerProvider,
      Provider<MessageCustomAttributeHandler> messageCustomAttributeHandlerProvider) {
    return new MessagingResultHandler_Factory(messageServiceProvider, addressServiceProvider, conversationServiceProvider, messageExtensionPointHandlerProvider, messageCustomAttributeHandlerProvider);
  }

  /**
   * Bypasses the providers for callers that already hold the dependencies; the argument order
   * matches the handler constructor.
   */
  public static MessagingResultHandler newInstance(MessageService messageService,
      AddressService addressService, ConversationService conversationService,
      MessageExtensionPointHandler messageExtensionPointHandler,
      MessageCustomAttributeHandler messageCustomAttributeHandler) {
    return new MessagingResultHandler(messageService, addressService, conversationService, messageExtensionPointHandler, messageCustomAttributeHandler);
  }
}
