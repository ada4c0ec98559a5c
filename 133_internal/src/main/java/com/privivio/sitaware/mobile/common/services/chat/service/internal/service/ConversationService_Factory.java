/*
 * Supplies ConversationService objects to Dagger from nine dependency providers. The constructor,
 * or the static create method that wraps it, only stores the providers, and nothing is resolved
 * until get() is called. get() asks every provider for its current instance and hands the nine
 * values to newInstance, where the ConversationService constructor runs. The static newInstance
 * also lets code that already holds the dependencies build the service without providers. Whether
 * two get() calls share dependency objects depends on how each provider is scoped, not on this
 * class.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.service;

import com.privivio.sitaware.mobile.common.framework.classification.ClassificationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcher;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AttachmentStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ChatRoomStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ConversationStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.MessageStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConversationUtil;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConverterUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationService_Factory implements Factory<ConversationService> {
  /**
   * Holding providers rather than instances defers creation of each dependency until get(), so the
   * graph can be assembled before any dependency exists.
   */
  private final Provider<ConversationUtil> conversationUtilProvider;

  private final Provider<ConverterUtil> converterUtilProvider;

  private final Provider<MessageStore> messageStoreProvider;

  private final Provider<ChatRoomStore> chatRoomStoreProvider;

  private final Provider<AttachmentStore> attachmentStoreProvider;

  private final Provider<ConversationStore> conversationStoreProvider;

  private final Provider<AddressService> addressServiceProvider;

  private final Provider<MessagingDispatcher> messagingDispatcherProvider;

  private final Provider<ClassificationService> classificationServiceProvider;

  /**
   * No provider is called here and none is checked for null, so a null provider only fails later,
   * when get() dereferences it.
   */
  public ConversationService_Factory(Provider<ConversationUtil> conversationUtilProvider,
      Provider<ConverterUtil> converterUtilProvider, Provider<MessageStore> messageStoreProvider,
      Provider<ChatRoomStore> chatRoomStoreProvider,
      Provider<AttachmentStore> attachmentStoreProvider,
      Provider<ConversationStore> conversationStoreProvider,
      Provider<AddressService> addressServiceProvider,
      Provider<MessagingDispatcher> messagingDispatcherProvider,
      Provider<ClassificationService> classificationServiceProvider) {
    this.conversationUtilProvider = conversationUtilProvider;
    this.converterUtilProvider = converterUtilProvider;
    this.messageStoreProvider = messageStoreProvider;
    this.chatRoomStoreProvider = chatRoomStoreProvider;
    this.attachmentStoreProvider = attachmentStoreProvider;
    this.conversationStoreProvider = conversationStoreProvider;
    this.addressServiceProvider = addressServiceProvider;
    this.messagingDispatcherProvider = messagingDispatcherProvider;
    this.classificationServiceProvider = classificationServiceProvider;
  }

  @Override
  public ConversationService get() {
    // Java evaluates these arguments left to right, so providers are asked in the listed order. An
    // exception from one stops the rest, and no ConversationService is built.
    return newInstance(conversationUtilProvider.get(), converterUtilProvider.get(), messageStoreProvider.get(), chatRoomStoreProvider.get(), attachmentStoreProvider.get(), conversationStoreProvider.get(), addressServiceProvider.get(), messagingDispatcherProvider.get(), classificationServiceProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same nine providers in the same order. It
   * adds no caching, so each call yields a separate factory.
   */
  public static ConversationService_Factory create(
      Provider<ConversationUtil> conversationUtilProvider,
      Provider<ConverterUtil> converterUtilProvider, Provider<MessageStore> messageStoreProvider,
      Provider<ChatRoomStore> chatRoomStoreProvider,
      Provider<AttachmentStore> attachmentStoreProvider,
      Provider<ConversationStore> conversationStoreProvider,
      Provider<AddressService> addressServiceProvider,
      Provider<MessagingDispatcher> messagingDispatcherProvider,
      Provider<ClassificationService> classificationServiceProvider) {
    return new ConversationService_Factory(conversationUtilProvider, converterUtilProvider, messageStoreProvider, chatRoomStoreProvider, attachmentStoreProvider, conversationStoreProvider, addressServiceProvider, messagingDispatcherProvider, classificationServiceProvider);
  }

  public static ConversationService newInstance(ConversationUtil conversationUtil,
      ConverterUtil converterUtil, MessageStore messageStore, ChatRoomStore chatRoomStore,
      AttachmentStore attachmentStore, ConversationStore conversationStore,
      AddressService addressService, MessagingDispatcher messagingDispatcher,
      ClassificationService classificationService) {
    // Argument order mirrors the ConversationService constructor parameters, so a change to that
    // constructor's signature must be carried over here, in get() and in create.
    return new ConversationService(conversationUtil, converterUtil, messageStore, chatRoomStore, attachmentStore, conversationStore, addressService, messagingDispatcher, classificationService);
  }
}
