/*
 * Dagger factory for ChatServiceInternalImpl that holds one provider per constructor dependency.
 * get() pulls a value from each of the six providers and builds a new instance. create wraps
 * providers into a factory, and newInstance accepts already resolved dependencies. All three paths
 * pass arguments in the constructor's order: address, message, conversation, chat room,
 * attachment, then object factory.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.service;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.factory.StcObjectFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatServiceInternalImpl_Factory implements Factory<ChatServiceInternalImpl> {
  /**
   * Providers are stored rather than resolved so that each get() call obtains its dependencies
   * from the graph at that moment.
   */
  private final Provider<AddressService> addressServiceProvider;

  private final Provider<MessageService> messageServiceProvider;

  private final Provider<ConversationService> conversationServiceProvider;

  private final Provider<ChatRoomService> chatRoomServiceProvider;

  private final Provider<AttachmentService> attachmentServiceProvider;

  private final Provider<StcObjectFactory> stcObjectFactoryProvider;

  public ChatServiceInternalImpl_Factory(
      Provider<AddressService> addressServiceProvider,
      Provider<MessageService> messageServiceProvider,
      Provider<ConversationService> conversationServiceProvider,
      Provider<ChatRoomService> chatRoomServiceProvider,
      Provider<AttachmentService> attachmentServiceProvider,
      Provider<StcObjectFactory> stcObjectFactoryProvider) {
    this.addressServiceProvider = addressServiceProvider;
    this.messageServiceProvider = messageServiceProvider;
    this.conversationServiceProvider = conversationServiceProvider;
    this.chatRoomServiceProvider = chatRoomServiceProvider;
    this.attachmentServiceProvider = attachmentServiceProvider;
    this.stcObjectFactoryProvider = stcObjectFactoryProvider;
  }

  /**
   * Each provider is queried once per call. Whether repeated calls reuse the same dependency
   * instances depends on each provider's binding.
   */
  @Override
  public ChatServiceInternalImpl get() {
    return newInstance(
        addressServiceProvider.get(),
        messageServiceProvider.get(),
        conversationServiceProvider.get(),
        chatRoomServiceProvider.get(),
        attachmentServiceProvider.get(),
        stcObjectFactoryProvider.get());
  }

  /**
   * Static equivalent of the constructor. It returns a factory that defers resolving dependencies
   * until get() is called.
   */
  public static ChatServiceInternalImpl_Factory create(
      Provider<AddressService> addressServiceProvider,
      Provider<MessageService> messageServiceProvider,
      Provider<ConversationService> conversationServiceProvider,
      Provider<ChatRoomService> chatRoomServiceProvider,
      Provider<AttachmentService> attachmentServiceProvider,
      Provider<StcObjectFactory> stcObjectFactoryProvider) {
    return new ChatServiceInternalImpl_Factory(
        addressServiceProvider,
        messageServiceProvider,
        conversationServiceProvider,
        chatRoomServiceProvider,
        attachmentServiceProvider,
        stcObjectFactoryProvider);
  }

  /**
   * Shared by get() and by any caller that already holds the resolved dependencies.
   */
  public static ChatServiceInternalImpl newInstance(
      AddressService addressService,
      MessageService messageService,
      ConversationService conversationService,
      ChatRoomService chatRoomService,
      AttachmentService attachmentService,
      StcObjectFactory stcObjectFactory) {
    return new ChatServiceInternalImpl(
        addressService,
        messageService,
        conversationService,
        chatRoomService,
        attachmentService,
        stcObjectFactory);
  }
}
