/*
 * Supplies MessageService objects to Dagger from seventeen providers covering stores, address and
 * attachment services, messaging, plugin and chat-provider registries, converters and a time
 * source. The constructor and the static create method only keep the providers. get() resolves
 * each one and passes the results to newInstance, which calls the MessageService constructor.
 * Because Dagger's Factory is itself a Provider, the ConversationService and
 * MessageCustomAttributeService entries can be filled by their own factories, so one get() here
 * can build those services too. Sharing of dependencies between calls is set by each provider's
 * scope.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.service;

import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.services.chat.api.provider.AttachmentValidator;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPluginRegistry;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcher;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.plugin.MessagePluginRegistry;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.provider.registry.ChatProvidersRegistry;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.converter.StcMessageConverter;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.factory.StcObjectFactory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AttachmentStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ChatRoomStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.MessageStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConverterUtil;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageService_Factory implements Factory<MessageService> {
  /**
   * Each field holds a provider rather than a dependency, so building the factory never creates a
   * MessageStore, a MessagingService or any other dependency. They are created or looked up only
   * when get() runs.
   */
  private final Provider<ConverterUtil> converterUtilProvider;

  private final Provider<MessageStore> messageStoreProvider;

  private final Provider<ChatRoomStore> chatRoomStoreProvider;

  private final Provider<AttachmentStore> attachmentStoreProvider;

  private final Provider<AddressService> addressServiceProvider;

  private final Provider<AttachmentService> attachmentServiceProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  private final Provider<StcObjectFactory> stcObjectFactoryProvider;

  private final Provider<MessagingDispatcher> messagingDispatcherProvider;

  /**
   * This is resolved on each get(), so with an unscoped provider each MessageService receives a
   * different ConversationService instance.
   */
  private final Provider<ConversationService> conversationServiceProvider;

  private final Provider<MessagePluginRegistry> messagePluginRegistryProvider;

  /**
   * Types from the chat api packages, such as this validator and the attachment plugin registry,
   * are supplied the same way as internal ones; this factory treats them no differently.
   */
  private final Provider<AttachmentValidator> attachmentValidatorProvider;

  private final Provider<StcMessageConverter> stcMessageConverterProvider;

  /**
   * Provider of the service that creates or updates a message's custom attribute entities. Like
   * the others, it is only resolved inside get().
   */
  private final Provider<MessageCustomAttributeService> messageCustomAttributeServiceProvider;

  private final Provider<AttachmentPluginRegistry> attachmentPluginRegistryProvider;

  private final Provider<ChatProvidersRegistry> chatProvidersRegistryProvider;

  /**
   * Despite its name, this field is the provider of a TimeProvider. Calling get() on it yields the
   * TimeProvider that MessageService receives, not a time value.
   */
  private final Provider<TimeProvider> timeProvider;

  /**
   * Parameter order here is the order create passes and the order get() reads the fields. All
   * three must stay aligned with the MessageService constructor when a dependency is added or
   * removed.
   */
  public MessageService_Factory(Provider<ConverterUtil> converterUtilProvider,
      Provider<MessageStore> messageStoreProvider, Provider<ChatRoomStore> chatRoomStoreProvider,
      Provider<AttachmentStore> attachmentStoreProvider,
      Provider<AddressService> addressServiceProvider,
      Provider<AttachmentService> attachmentServiceProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<StcObjectFactory> stcObjectFactoryProvider,
      Provider<MessagingDispatcher> messagingDispatcherProvider,
      Provider<ConversationService> conversationServiceProvider,
      Provider<MessagePluginRegistry> messagePluginRegistryProvider,
      Provider<AttachmentValidator> attachmentValidatorProvider,
      Provider<StcMessageConverter> stcMessageConverterProvider,
      Provider<MessageCustomAttributeService> messageCustomAttributeServiceProvider,
      Provider<AttachmentPluginRegistry> attachmentPluginRegistryProvider,
      Provider<ChatProvidersRegistry> chatProvidersRegistryProvider,
      Provider<TimeProvider> timeProvider) {
    // Plain assignment: no provider is invoked or validated at this point, so a null provider only
    // surfaces as a NullPointerException in get().
    this.converterUtilProvider = converterUtilProvider;
    this.messageStoreProvider = messageStoreProvider;
    this.chatRoomStoreProvider = chatRoomStoreProvider;
    this.attachmentStoreProvider = attachmentStoreProvider;
    this.addressServiceProvider = addressServiceProvider;
    this.attachmentServiceProvider = attachmentServiceProvider;
    this.messagingServiceProvider = messagingServiceProvider;
    this.stcObjectFactoryProvider = stcObjectFactoryProvider;
    this.messagingDispatcherProvider = messagingDispatcherProvider;
    this.conversationServiceProvider = conversationServiceProvider;
    this.messagePluginRegistryProvider = messagePluginRegistryProvider;
    this.attachmentValidatorProvider = attachmentValidatorProvider;
    this.stcMessageConverterProvider = stcMessageConverterProvider;
    this.messageCustomAttributeServiceProvider = messageCustomAttributeServiceProvider;
    this.attachmentPluginRegistryProvider = attachmentPluginRegistryProvider;
    this.chatProvidersRegistryProvider = chatProvidersRegistryProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public MessageService get() {
    // Arguments are evaluated left to right, so providers run in field order. If one throws, the
    // later ones are not called and no MessageService is built.
    return newInstance(converterUtilProvider.get(), messageStoreProvider.get(), chatRoomStoreProvider.get(), attachmentStoreProvider.get(), addressServiceProvider.get(), attachmentServiceProvider.get(), messagingServiceProvider.get(), stcObjectFactoryProvider.get(), messagingDispatcherProvider.get(), conversationServiceProvider.get(), messagePluginRegistryProvider.get(), attachmentValidatorProvider.get(), stcMessageConverterProvider.get(), messageCustomAttributeServiceProvider.get(), attachmentPluginRegistryProvider.get(), chatProvidersRegistryProvider.get(), timeProvider.get());
  }

  /**
   * Static counterpart of the constructor; each call returns a new factory holding the same
   * seventeen providers.
   */
  public static MessageService_Factory create(Provider<ConverterUtil> converterUtilProvider,
      Provider<MessageStore> messageStoreProvider, Provider<ChatRoomStore> chatRoomStoreProvider,
      Provider<AttachmentStore> attachmentStoreProvider,
      Provider<AddressService> addressServiceProvider,
      Provider<AttachmentService> attachmentServiceProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<StcObjectFactory> stcObjectFactoryProvider,
      Provider<MessagingDispatcher> messagingDispatcherProvider,
      Provider<ConversationService> conversationServiceProvider,
      Provider<MessagePluginRegistry> messagePluginRegistryProvider,
      Provider<AttachmentValidator> attachmentValidatorProvider,
      Provider<StcMessageConverter> stcMessageConverterProvider,
      Provider<MessageCustomAttributeService> messageCustomAttributeServiceProvider,
      Provider<AttachmentPluginRegistry> attachmentPluginRegistryProvider,
      Provider<ChatProvidersRegistry> chatProvidersRegistryProvider,
      Provider<TimeProvider> timeProvider) {
    return new MessageService_Factory(converterUtilProvider, messageStoreProvider, chatRoomStoreProvider, attachmentStoreProvider, addressServiceProvider, attachmentServiceProvider, messagingServiceProvider, stcObjectFactoryProvider, messagingDispatcherProvider, conversationServiceProvider, messagePluginRegistryProvider, attachmentValidatorProvider, stcMessageConverterProvider, messageCustomAttributeServiceProvider, attachmentPluginRegistryProvider, chatProvidersRegistryProvider, timeProvider);
  }

  public static MessageService newInstance(ConverterUtil converterUtil, MessageStore messageStore,
      ChatRoomStore chatRoomStore, AttachmentStore attachmentStore,
      AddressService addressService, AttachmentService attachmentService,
      MessagingService messagingService, StcObjectFactory stcObjectFactory,
      MessagingDispatcher messagingDispatcher, ConversationService conversationService,
      MessagePluginRegistry messagePluginRegistry, AttachmentValidator attachmentValidator,
      StcMessageConverter stcMessageConverter,
      MessageCustomAttributeService messageCustomAttributeService,
      AttachmentPluginRegistry attachmentPluginRegistry,
      ChatProvidersRegistry chatProvidersRegistry, TimeProvider timeProvider) {
    // The service is constructed directly from the values passed, none of which is checked here.
    // This lets code that already holds the dependencies build a MessageService without providers.
    return new MessageService(converterUtil, messageStore, chatRoomStore, attachmentStore, addressService, attachmentService, messagingService, stcObjectFactory, messagingDispatcher, conversationService, messagePluginRegistry, attachmentValidator, stcMessageConverter, messageCustomAttributeService, attachmentPluginRegistry, chatProvidersRegistry, timeProvider);
  }
}
