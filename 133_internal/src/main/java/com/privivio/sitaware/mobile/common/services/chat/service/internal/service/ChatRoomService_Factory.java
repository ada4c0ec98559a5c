/*
 * Builds ChatRoomService instances for Dagger from fourteen providers, one per constructor
 * argument. The constructor and the static create() only store the providers; get() resolves all
 * fourteen, each once, in constructor order, and passes the results to newInstance, which calls
 * the ChatRoomService constructor. Nothing is cached, so each get() call produces a new service,
 * and whether it shares stores, caches or services with other objects depends only on what each
 * provider returns. newInstance can also be used on its own when the caller already holds every
 * dependency.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.service;

import com.privivio.sitaware.mobile.common.framework.classification.ClassificationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcher;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.factory.StcObjectFactory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ChatRoomStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ConversationStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.MessageStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ChatRoomUtil;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConversationUtil;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.JoinedChatRoomsCache;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatRoomService_Factory implements Factory<ChatRoomService> {
  /**
   * Providers rather than resolved values are kept so that creating this factory resolves none of
   * the dependencies; each one is pulled only when get() runs.
   */
  private final Provider<StcObjectFactory> stcObjectFactoryProvider;

  private final Provider<ConversationUtil> conversationUtilProvider;

  private final Provider<ChatRoomUtil> chatRoomUtilProvider;

  private final Provider<AddressService> addressServiceProvider;

  private final Provider<ConversationService> conversationServiceProvider;

  private final Provider<MessageStore> messageStoreProvider;

  private final Provider<ChatRoomStore> chatRoomStoreProvider;

  private final Provider<ConversationStore> conversationStoreProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  private final Provider<MessagingDispatcher> messagingDispatcherProvider;

  /**
   * ChatRoomClassificationService is itself constructed from a ClassificationService, but this
   * factory passes the value of its own ClassificationService provider; the two need not be the
   * same instance unless the providers make them so.
   */
  private final Provider<ClassificationService> classificationServiceProvider;

  private final Provider<ChatRoomClassificationService> chatRoomClassificationServiceProvider;

  /**
   * Whether joined-room state is shared between ChatRoomService instances depends on this
   * provider: if it returns a new cache on each get(), every service gets its own.
   */
  private final Provider<JoinedChatRoomsCache> joinedChatRoomsCacheProvider;

  private final Provider<SystemSettings> systemSettingsProvider;

  /**
   * Only assigns the fields; no provider is checked or called, so a missing or failing binding
   * shows up at the first get(), not here.
   */
  public ChatRoomService_Factory(Provider<StcObjectFactory> stcObjectFactoryProvider,
      Provider<ConversationUtil> conversationUtilProvider,
      Provider<ChatRoomUtil> chatRoomUtilProvider, Provider<AddressService> addressServiceProvider,
      Provider<ConversationService> conversationServiceProvider,
      Provider<MessageStore> messageStoreProvider,
      Provider<ChatRoomStore> chatRoomStoreProvider,
      Provider<ConversationStore> conversationStoreProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<MessagingDispatcher> messagingDispatcherProvider,
      Provider<ClassificationService> classificationServiceProvider,
      Provider<ChatRoomClassificationService> chatRoomClassificationServiceProvider,
      Provider<JoinedChatRoomsCache> joinedChatRoomsCacheProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    this.stcObjectFactoryProvider = stcObjectFactoryProvider;
    this.conversationUtilProvider = conversationUtilProvider;
    this.chatRoomUtilProvider = chatRoomUtilProvider;
    this.addressServiceProvider = addressServiceProvider;
    this.conversationServiceProvider = conversationServiceProvider;
    this.messageStoreProvider = messageStoreProvider;
    this.chatRoomStoreProvider = chatRoomStoreProvider;
    this.conversationStoreProvider = conversationStoreProvider;
    this.messagingServiceProvider = messagingServiceProvider;
    this.messagingDispatcherProvider = messagingDispatcherProvider;
    this.classificationServiceProvider = classificationServiceProvider;
    this.chatRoomClassificationServiceProvider = chatRoomClassificationServiceProvider;
    this.joinedChatRoomsCacheProvider = joinedChatRoomsCacheProvider;
    this.systemSettingsProvider = systemSettingsProvider;
  }

  @Override
  public ChatRoomService get() {
    // The fourteen providers are resolved left to right in constructor order; if one throws, those
    // before it have already been resolved and no service is built.
    return newInstance(stcObjectFactoryProvider.get(), conversationUtilProvider.get(), chatRoomUtilProvider.get(), addressServiceProvider.get(), conversationServiceProvider.get(), messageStoreProvider.get(), chatRoomStoreProvider.get(), conversationStoreProvider.get(), messagingServiceProvider.get(), messagingDispatcherProvider.get(), classificationServiceProvider.get(), chatRoomClassificationServiceProvider.get(), joinedChatRoomsCacheProvider.get(), systemSettingsProvider.get());
  }

  /**
   * Static equivalent of the constructor, storing the same fourteen providers without resolving
   * them.
   */
  public static ChatRoomService_Factory create(
      Provider<StcObjectFactory> stcObjectFactoryProvider,
      Provider<ConversationUtil> conversationUtilProvider,
      Provider<ChatRoomUtil> chatRoomUtilProvider,
      Provider<AddressService> addressServiceProvider,
      Provider<ConversationService> conversationServiceProvider,
      Provider<MessageStore> messageStoreProvider,
      Provider<ChatRoomStore> chatRoomStoreProvider,
      Provider<ConversationStore> conversationStoreProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<MessagingDispatcher> messagingDispatcherProvider,
      Provider<ClassificationService> classificationServiceProvider,
      Provider<ChatRoomClassificationService> chatRoomClassificationServiceProvider,
      Provider<JoinedChatRoomsCache> joinedChatRoomsCacheProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    // Returns a fresh factory on each call; two factories built from the same providers still
    // share whatever those providers share.
    return new ChatRoomService_Factory(stcObjectFactoryProvider, conversationUtilProvider, chatRoomUtilProvider, addressServiceProvider, conversationServiceProvider, messageStoreProvider, chatRoomStoreProvider, conversationStoreProvider, messagingServiceProvider, messagingDispatcherProvider, classificationServiceProvider, chatRoomClassificationServiceProvider, joinedChatRoomsCacheProvider, systemSettingsProvider);
  }

  /**
   * All fourteen parameter types are distinct, so a swapped argument fails to compile instead of
   * silently passing one dependency in place of another.
   */
  public static ChatRoomService newInstance(StcObjectFactory stcObjectFactory,
      ConversationUtil conversationUtil, ChatRoomUtil chatRoomUtil, AddressService addressService,
      ConversationService conversationService, MessageStore messageStore,
      ChatRoomStore chatRoomStore, ConversationStore conversationStore,
      MessagingService messagingService, MessagingDispatcher messagingDispatcher,
      ClassificationService classificationService,
      ChatRoomClassificationService chatRoomClassificationService,
      JoinedChatRoomsCache joinedChatRoomsCache, SystemSettings systemSettings) {
    // Calls the constructor directly with whatever it is given; a null argument is passed on
    // unchanged.
    return new ChatRoomService(stcObjectFactory, conversationUtil, chatRoomUtil, addressService, conversationService, messageStore, chatRoomStore, conversationStore, messagingService, messagingDispatcher, classificationService, chatRoomClassificationService, joinedChatRoomsCache, systemSettings);
  }
}
