/*
 * Dagger factory that builds StcMessagingPushController from providers of the messaging service
 * and the chat room, conversation and message services, either through get() or through the static
 * newInstance.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ChatRoomService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ConversationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.MessageService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one provider per constructor argument and does not keep the instances it builds.
 */
public final class StcMessagingPushController_Factory implements Factory<StcMessagingPushController> {
  private final Provider<MessagingService> messagingServiceProvider;

  private final Provider<ChatRoomService> chatRoomServiceProvider;

  private final Provider<ConversationService> conversationServiceProvider;

  private final Provider<MessageService> messageServiceProvider;

  public StcMessagingPushController_Factory(Provider<MessagingService> messagingServiceProvider,
      Provider<ChatRoomService> chatRoomServiceProvider,
      Provider<ConversationService> conversationServiceProvider,
      Provider<MessageService> messageServiceProvider) {
    this.messagingServiceProvider = messagingServiceProvider;
    this.chatRoomServiceProvider = chatRoomServiceProvider;
    this.conversationServiceProvider = conversationServiceProvider;
    this.messageServiceProvider = messageServiceProvider;
  }

  @Override
  public StcMessagingPushController get() {
    // Asks every provider for a value and builds a new controller on each call. Any sharing of
    // instances depends on the providers themselves.
    return newInstance(messagingServiceProvider.get(), chatRoomServiceProvider.get(), conversationServiceProvider.get(), messageServiceProvider.get());
  }

  /**
   * Static entry point used by generated component code to wrap the four providers into a factory.
   */
  public static StcMessagingPushController_Factory create(
      Provider<MessagingService> messagingServiceProvider,
      Provider<ChatRoomService> chatRoomServiceProvider,
      Provider<ConversationService> conversationServiceProvider,
      Provider<MessageService> messageServiceProvider) {
    return new StcMessagingPushController_Factory(messagingServiceProvider, chatRoomServiceProvider, conversationServiceProvider, messageServiceProvider);
  }

  /**
   * Builds the controller from ready-made dependencies without going through providers.
   */
  public static StcMessagingPushController newInstance(MessagingService messagingService,
      ChatRoomService chatRoomService, ConversationService conversationService,
      MessageService messageService) {
    return new StcMessagingPushController(messagingService, chatRoomService, conversationService, messageService);
  }
}
