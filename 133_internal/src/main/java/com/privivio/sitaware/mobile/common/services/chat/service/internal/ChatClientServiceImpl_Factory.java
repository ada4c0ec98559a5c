/*
 * A Dagger Factory that builds ChatClientServiceImpl from eight Providers, one for each
 * constructor parameter. The constructor and create only store the providers. Every get() call
 * asks each provider for a value and passes the values in order to newInstance, which calls the
 * package-private constructor with new. Whether two results share collaborators depends only on
 * what the providers return. Because newInstance is static and public, code in this package that
 * already holds the eight instances can build the service without providers.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal;

import com.privivio.sitaware.mobile.common.services.chat.api.provider.AttachmentValidator;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.AddressService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.AttachmentService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ChatRoomService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ConversationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.MessageService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.validator.AddressValidator;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.validator.ChatClientValidator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holding providers instead of instances defers resolving the collaborators until get() is called.
 */
public final class ChatClientServiceImpl_Factory implements Factory<ChatClientServiceImpl> {
  /**
   * The provider fields are declared in the same order as the constructor parameters of
   * ChatClientServiceImpl, and get() uses that order.
   */
  private final Provider<AddressValidator> addressValidatorProvider;

  private final Provider<ChatClientValidator> chatClientValidatorProvider;

  private final Provider<AttachmentValidator> attachmentValidatorProvider;

  private final Provider<MessageService> messageServiceProvider;

  private final Provider<ConversationService> conversationServiceProvider;

  private final Provider<AttachmentService> attachmentServiceProvider;

  private final Provider<ChatRoomService> chatRoomServiceProvider;

  private final Provider<AddressService> addressServiceProvider;

  /**
   * Only stores the providers; none of them is called here, so building the factory resolves no
   * dependencies.
   */
  public ChatClientServiceImpl_Factory(Provider<AddressValidator> addressValidatorProvider,
      Provider<ChatClientValidator> chatClientValidatorProvider,
      Provider<AttachmentValidator> attachmentValidatorProvider,
      Provider<MessageService> messageServiceProvider,
      Provider<ConversationService> conversationServiceProvider,
      Provider<AttachmentService> attachmentServiceProvider,
      Provider<ChatRoomService> chatRoomServiceProvider,
      Provider<AddressService> addressServiceProvider) {
    this.addressValidatorProvider = addressValidatorProvider;
    this.chatClientValidatorProvider = chatClientValidatorProvider;
    this.attachmentValidatorProvider = attachmentValidatorProvider;
    this.messageServiceProvider = messageServiceProvider;
    this.conversationServiceProvider = conversationServiceProvider;
    this.attachmentServiceProvider = attachmentServiceProvider;
    this.chatRoomServiceProvider = chatRoomServiceProvider;
    this.addressServiceProvider = addressServiceProvider;
  }

  @Override
  public ChatClientServiceImpl get() {
    // Resolves all eight dependencies in parameter order and returns a new instance on every call;
    // get() itself caches nothing.
    return newInstance(addressValidatorProvider.get(), chatClientValidatorProvider.get(), attachmentValidatorProvider.get(), messageServiceProvider.get(), conversationServiceProvider.get(), attachmentServiceProvider.get(), chatRoomServiceProvider.get(), addressServiceProvider.get());
  }

  /**
   * Static shorthand for the constructor, with the same provider order.
   */
  public static ChatClientServiceImpl_Factory create(Provider<AddressValidator> addressValidatorProvider,
      Provider<ChatClientValidator> chatClientValidatorProvider,
      Provider<AttachmentValidator> attachmentValidatorProvider,
      Provider<MessageService> messageServiceProvider,
      Provider<ConversationService> conversationServiceProvider,
      Provider<AttachmentService> attachmentServiceProvider,
      Provider<ChatRoomService> chatRoomServiceProvider,
      Provider<AddressService> addressServiceProvider) {
    return new ChatClientServiceImpl_Factory(addressValidatorProvider, chatClientValidatorProvider, attachmentValidatorProvider, messageServiceProvider, conversationServiceProvider, attachmentServiceProvider, chatRoomServiceProvider, addressServiceProvider);
  }

  /**
   * Argument order must match the ChatClientServiceImpl constructor exactly. Several parameters
   * have distinct types, so the compiler catches most swaps.
   */
  public static ChatClientServiceImpl newInstance(AddressValidator addressValidator,
      ChatClientValidator chatClientValidator, AttachmentValidator attachmentValidator,
      MessageService messageService, ConversationService conversationService,
      AttachmentService attachmentService, ChatRoomService chatRoomService,
      AddressService addressService) {
    // Reaches the package-private constructor because this class is in the same package.
    return new ChatClientServiceImpl(addressValidator, chatClientValidator, attachmentValidator, messageService, conversationService, attachmentService, chatRoomService, addressService);
  }
}
