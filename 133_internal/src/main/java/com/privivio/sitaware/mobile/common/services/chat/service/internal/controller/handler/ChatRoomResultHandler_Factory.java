/*
 * Builds ChatRoomResultHandler objects for Dagger from four providers: the store, the chat room
 * service, the messaging dispatcher and the JoinLeaveMessageHandler. Each get() call pulls one
 * value from every provider and passes the values to newInstance, which calls the handler's
 * constructor in the same parameter order.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcher;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ChatRoomService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ChatRoomStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatRoomResultHandler_Factory implements Factory<ChatRoomResultHandler> {
  private final Provider<ChatRoomStore> chatRoomStoreProvider;

  private final Provider<ChatRoomService> chatRoomServiceProvider;

  private final Provider<MessagingDispatcher> messagingDispatcherProvider;

  private final Provider<JoinLeaveMessageHandler> joinLeaveMessageHandlerProvider;

  /**
   * Only stores the providers. Nothing is resolved until get(), and null providers are not
   * rejected here.
   */
  public ChatRoomResultHandler_Factory(Provider<ChatRoomStore> chatRoomStoreProvider,
      Provider<ChatRoomService> chatRoomServiceProvider,
      Provider<MessagingDispatcher> messagingDispatcherProvider,
      Provider<JoinLeaveMessageHandler> joinLeaveMessageHandlerProvider) {
    this.chatRoomStoreProvider = chatRoomStoreProvider;
    this.chatRoomServiceProvider = chatRoomServiceProvider;
    this.messagingDispatcherProvider = messagingDispatcherProvider;
    this.joinLeaveMessageHandlerProvider = joinLeaveMessageHandlerProvider;
  }

  @Override
  public ChatRoomResultHandler get() {
    // Every call builds a new handler, so whether handlers share a store or dispatcher depends on
    // what the providers return.
    return newInstance(chatRoomStoreProvider.get(), chatRoomServiceProvider.get(), messagingDispatcherProvider.get(), joinLeaveMessageHandlerProvider.get());
  }

  public static ChatRoomResultHandler_Factory create(Provider<ChatRoomStore> chatRoomStoreProvider,
      Provider<ChatRoomService> chatRoomServiceProvider,
      Provider<MessagingDispatcher> messagingDispatcherProvider,
      Provider<JoinLeaveMessageHandler> joinLeaveMessageHandlerProvider) {
    return new ChatRoomResultHandler_Factory(chatRoomStoreProvider, chatRoomServiceProvider, messagingDispatcherProvider, joinLeaveMessageHandlerProvider);
  }

  /**
   * Direct construction path for callers that already hold the four values. The arguments map one
   * to one onto the handler's constructor, so changes to that constructor must be mirrored here
   * and in get().
   */
  public static ChatRoomResultHandler newInstance(ChatRoomStore chatRoomStore,
      ChatRoomService chatRoomService, MessagingDispatcher messagingDispatcher,
      JoinLeaveMessageHandler joinLeaveMessageHandler) {
    return new ChatRoomResultHandler(chatRoomStore, chatRoomService, messagingDispatcher, joinLeaveMessageHandler);
  }
}
