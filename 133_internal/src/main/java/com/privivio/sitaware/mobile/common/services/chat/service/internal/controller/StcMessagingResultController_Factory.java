/*
 * Dagger factory that builds StcMessagingResultController from providers of the chat room result
 * handler, the messaging result handler and the classification service.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler.ChatRoomResultHandler;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler.MessagingResultHandler;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ChatRoomClassificationService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one provider per constructor argument and keeps no reference to the controllers it builds.
 */
public final class StcMessagingResultController_Factory implements Factory<StcMessagingResultController> {
  private final Provider<ChatRoomResultHandler> chatRoomResultHandlerProvider;

  private final Provider<MessagingResultHandler> messagingResultHandlerProvider;

  private final Provider<ChatRoomClassificationService> classificationServiceProvider;

  public StcMessagingResultController_Factory(
      Provider<ChatRoomResultHandler> chatRoomResultHandlerProvider,
      Provider<MessagingResultHandler> messagingResultHandlerProvider,
      Provider<ChatRoomClassificationService> classificationServiceProvider) {
    this.chatRoomResultHandlerProvider = chatRoomResultHandlerProvider;
    this.messagingResultHandlerProvider = messagingResultHandlerProvider;
    this.classificationServiceProvider = classificationServiceProvider;
  }

  @Override
  public StcMessagingResultController get() {
    // Asks each provider for a value on every call and builds a new controller. Any reuse of
    // handlers depends on how those providers are scoped.
    return newInstance(chatRoomResultHandlerProvider.get(), messagingResultHandlerProvider.get(), classificationServiceProvider.get());
  }

  /**
   * Static entry point used by generated component code to wrap the three providers into a
   * factory.
   */
  public static StcMessagingResultController_Factory create(
      Provider<ChatRoomResultHandler> chatRoomResultHandlerProvider,
      Provider<MessagingResultHandler> messagingResultHandlerProvider,
      Provider<ChatRoomClassificationService> classificationServiceProvider) {
    return new StcMessagingResultController_Factory(chatRoomResultHandlerProvider, messagingResultHandlerProvider, classificationServiceProvider);
  }

  /**
   * Builds the controller directly from ready-made handlers and the classification service,
   * without providers.
   */
  public static StcMessagingResultController newInstance(
      ChatRoomResultHandler chatRoomResultHandler,
      MessagingResultHandler messagingResultHandler,
      ChatRoomClassificationService classificationService) {
    return new StcMessagingResultController(chatRoomResultHandler, messagingResultHandler, classificationService);
  }
}
