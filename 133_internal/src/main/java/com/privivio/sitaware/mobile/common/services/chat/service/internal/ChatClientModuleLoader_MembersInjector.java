/*
 * Fills the dependency fields of a ChatClientModuleLoader as a Dagger MembersInjector. The
 * constructor, reached through create, keeps one javax.inject Provider per dependency, twenty in
 * all, and calls none of them. When injectMembers runs, it asks each provider for a value in a
 * fixed order. It hands each value to a matching static inject method, which writes it straight
 * into the loader's field. Those static methods take the instance and the value as arguments, so
 * they can also set a single field without going through any provider.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal;

import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.services.chat.api.ChatClientService;
import com.privivio.sitaware.mobile.common.services.chat.api.provider.AttachmentValidator;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPluginRegistry;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.AttachmentStatusPoller;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.MessagingPoller;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.attachment.AttachmentNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.attachment.AttachmentSelectNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.conversation.ConversationNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.message.MessageNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.message.UnreadMessageCountNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.message.UnreadMessageNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.plugin.MessagePluginRegistry;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.provider.AttachmentProviderImpl;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.provider.ChatProviderImpl;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.provider.registry.ChatProvidersRegistry;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ChatServiceImpl;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ChatServiceInternalImpl;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.AttachmentsStatusCache;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The only state is the twenty final provider references, so one injector can be reused for any
 * number of loader instances. Each call to injectMembers pulls fresh values from the providers,
 * and whether those values are shared objects depends only on how each provider is scoped.
 */
public final class ChatClientModuleLoader_MembersInjector implements MembersInjector<ChatClientModuleLoader> {
  /**
   * Supplies the loader's chatClientService field. Like every provider field here, it is assigned
   * once in the constructor and only read in injectMembers.
   */
  private final Provider<ChatClientService> chatClientServiceProvider;

  private final Provider<AttachmentPluginRegistry> attachmentPluginRegistryProvider;

  private final Provider<AttachmentValidator> attachmentValidatorProvider;

  private final Provider<MessagingPoller> messagingPollerProvider;

  private final Provider<AttachmentStatusPoller> attachmentStatusPollerProvider;

  private final Provider<ConversationNotificationProvider> conversationNotificationProvider;

  private final Provider<MessageNotificationProvider> messageNotificationProvider;

  private final Provider<UnreadMessageNotificationProvider> unreadMessageNotificationProvider;

  private final Provider<UnreadMessageCountNotificationProvider> unreadMessageCountNotificationProvider;

  private final Provider<AttachmentNotificationProvider> attachmentNotificationProvider;

  private final Provider<AttachmentSelectNotificationProvider> attachmentSelectNotificationProvider;

  private final Provider<AttachmentsStatusCache> attachmentsStatusCacheProvider;

  /**
   * The field name says storage while the type is ChatServiceInternalImpl. The value it supplies
   * lands in the loader's chatStorageImpl field through injectChatStorageImpl.
   */
  private final Provider<ChatServiceInternalImpl> chatStorageImplProvider;

  private final Provider<ChatServiceImpl> chatServiceImplProvider;

  private final Provider<ChatProviderImpl> chatProviderImplProvider;

  private final Provider<AttachmentProviderImpl> attachmentProviderImplProvider;

  private final Provider<MessagePluginRegistry> messagePluginRegistryProvider;

  private final Provider<ChatInternalInitializer> chatInternalInitializerProvider;

  /**
   * The name is singular although the type is ChatProvidersRegistry. It feeds the loader's
   * chatProviderRegistry field.
   */
  private final Provider<ChatProvidersRegistry> chatProviderRegistryProvider;

  private final Provider<JsonService> jsonServiceProvider;

  /**
   * Only stores the references and calls no get(), so no dependency is created until injectMembers
   * runs. Nothing checks for null, so a null provider goes unnoticed until injectMembers reaches
   * it and calling get() on it throws a NullPointerException.
   */
  public ChatClientModuleLoader_MembersInjector(Provider<ChatClientService> chatClientServiceProvider,
      Provider<AttachmentPluginRegistry> attachmentPluginRegistryProvider,
      Provider<AttachmentValidator> attachmentValidatorProvider,
      Provider<MessagingPoller> messagingPollerProvider,
      Provider<AttachmentStatusPoller> attachmentStatusPollerProvider,
      Provider<ConversationNotificationProvider> conversationNotificationProvider,
      Provider<MessageNotificationProvider> messageNotificationProvider,
      Provider<UnreadMessageNotificationProvider> unreadMessageNotificationProvider,
      Provider<UnreadMessageCountNotificationProvider> unreadMessageCountNotificationProvider,
      Provider<AttachmentNotificationProvider> attachmentNotificationProvider,
      Provider<AttachmentSelectNotificationProvider> attachmentSelectNotificationProvider,
      Provider<AttachmentsStatusCache> attachmentsStatusCacheProvider,
      Provider<ChatServiceInternalImpl> chatStorageImplProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider,
      Provider<ChatProviderImpl> chatProviderImplProvider,
      Provider<AttachmentProviderImpl> attachmentProviderImplProvider,
      Provider<MessagePluginRegistry> messagePluginRegistryProvider,
      Provider<ChatInternalInitializer> chatInternalInitializerProvider,
      Provider<ChatProvidersRegistry> chatProviderRegistryProvider,
      Provider<JsonService> jsonServiceProvider) {
    // All twenty parameter types are distinct Provider types, so pairing a parameter with the
    // wrong field would fail to compile rather than silently mix up dependencies.
    this.chatClientServiceProvider = chatClientServiceProvider;
    this.attachmentPluginRegistryProvider = attachmentPluginRegistryProvider;
    this.attachmentValidatorProvider = attachmentValidatorProvider;
    this.messagingPollerProvider = messagingPollerProvider;
    this.attachmentStatusPollerProvider = attachmentStatusPollerProvider;
    this.conversationNotificationProvider = conversationNotificationProvider;
    this.messageNotificationProvider = messageNotificationProvider;
    this.unreadMessageNotificationProvider = unreadMessageNotificationProvider;
    this.unreadMessageCountNotificationProvider = unreadMessageCountNotificationProvider;
    this.attachmentNotificationProvider = attachmentNotificationProvider;
    this.attachmentSelectNotificationProvider = attachmentSelectNotificationProvider;
    this.attachmentsStatusCacheProvider = attachmentsStatusCacheProvider;
    this.chatStorageImplProvider = chatStorageImplProvider;
    this.chatServiceImplProvider = chatServiceImplProvider;
    this.chatProviderImplProvider = chatProviderImplProvider;
    this.attachmentProviderImplProvider = attachmentProviderImplProvider;
    this.messagePluginRegistryProvider = messagePluginRegistryProvider;
    this.chatInternalInitializerProvider = chatInternalInitializerProvider;
    this.chatProviderRegistryProvider = chatProviderRegistryProvider;
    this.jsonServiceProvider = jsonServiceProvider;
  }

  /**
   * Static factory that passes its twenty providers to the constructor unchanged and in the same
   * order. It returns the MembersInjector interface type, so callers need not refer to this class.
   */
  public static MembersInjector<ChatClientModuleLoader> create(
      Provider<ChatClientService> chatClientServiceProvider,
      Provider<AttachmentPluginRegistry> attachmentPluginRegistryProvider,
      Provider<AttachmentValidator> attachmentValidatorProvider,
      Provider<MessagingPoller> messagingPollerProvider,
      Provider<AttachmentStatusPoller> attachmentStatusPollerProvider,
      Provider<ConversationNotificationProvider> conversationNotificationProvider,
      Provider<MessageNotificationProvider> messageNotificationProvider,
      Provider<UnreadMessageNotificationProvider> unreadMessageNotificationProvider,
      Provider<UnreadMessageCountNotificationProvider> unreadMessageCountNotificationProvider,
      Provider<AttachmentNotificationProvider> attachmentNotificationProvider,
      Provider<AttachmentSelectNotificationProvider> attachmentSelectNotificationProvider,
      Provider<AttachmentsStatusCache> attachmentsStatusCacheProvider,
      Provider<ChatServiceInternalImpl> chatStorageImplProvider,
      Provider<ChatServiceImpl> chatServiceImplProvider,
      Provider<ChatProviderImpl> chatProviderImplProvider,
      Provider<AttachmentProviderImpl> attachmentProviderImplProvider,
      Provider<MessagePluginRegistry> messagePluginRegistryProvider,
      Provider<ChatInternalInitializer> chatInternalInitializerProvider,
      Provider<ChatProvidersRegistry> chatProviderRegistryProvider,
      Provider<JsonService> jsonServiceProvider) {
    return new ChatClientModuleLoader_MembersInjector(chatClientServiceProvider, attachmentPluginRegistryProvider, attachmentValidatorProvider, messagingPollerProvider, attachmentStatusPollerProvider, conversationNotificationProvider, messageNotificationProvider, unreadMessageNotificationProvider, unreadMessageCountNotificationProvider, attachmentNotificationProvider, attachmentSelectNotificationProvider, attachmentsStatusCacheProvider, chatStorageImplProvider, chatServiceImplProvider, chatProviderImplProvider, attachmentProviderImplProvider, messagePluginRegistryProvider, chatInternalInitializerProvider, chatProviderRegistryProvider, jsonServiceProvider);
  }

  /**
   * Calls get() on every provider exactly once per invocation, so injecting two loaders makes
   * forty get() calls. If a provider throws, the exception propagates. Fields assigned earlier in
   * the sequence stay set, and later ones keep their previous values. A null instance causes a
   * NullPointerException in the first inject method, after chatClientServiceProvider.get() has
   * already been evaluated.
   */
  @Override
  public void injectMembers(ChatClientModuleLoader instance) {
    // Fields are filled in the order they are declared above, from chatClientService to
    // jsonService. Any provider that builds its value on demand is therefore invoked in this order
    // too.
    injectChatClientService(instance, chatClientServiceProvider.get());
    injectAttachmentPluginRegistry(instance, attachmentPluginRegistryProvider.get());
    injectAttachmentValidator(instance, attachmentValidatorProvider.get());
    injectMessagingPoller(instance, messagingPollerProvider.get());
    injectAttachmentStatusPoller(instance, attachmentStatusPollerProvider.get());
    injectConversationNotificationProvider(instance, conversationNotificationProvider.get());
    injectMessageNotificationProvider(instance, messageNotificationProvider.get());
    injectUnreadMessageNotificationProvider(instance, unreadMessageNotificationProvider.get());
    injectUnreadMessageCountNotificationProvider(instance, unreadMessageCountNotificationProvider.get());
    injectAttachmentNotificationProvider(instance, attachmentNotificationProvider.get());
    injectAttachmentSelectNotificationProvider(instance, attachmentSelectNotificationProvider.get());
    injectAttachmentsStatusCache(instance, attachmentsStatusCacheProvider.get());
    // The provider field and the loader field both use the storage name, even though the value is
    // a ChatServiceInternalImpl.
    injectChatStorageImpl(instance, chatStorageImplProvider.get());
    injectChatServiceImpl(instance, chatServiceImplProvider.get());
    injectChatProviderImpl(instance, chatProviderImplProvider.get());
    injectAttachmentProviderImpl(instance, attachmentProviderImplProvider.get());
    injectMessagePluginRegistry(instance, messagePluginRegistryProvider.get());
    injectChatInternalInitializer(instance, chatInternalInitializerProvider.get());
    injectChatProviderRegistry(instance, chatProviderRegistryProvider.get());
    // Last step of the sequence. When it returns without an exception, all twenty fields of the
    // loader have been assigned from this injector.
    injectJsonService(instance, jsonServiceProvider.get());
  }

  /**
   * Writes directly to the loader's field, so that field must be accessible from this package. Any
   * existing value is overwritten, and a null argument is stored as given.
   */
  public static void injectChatClientService(ChatClientModuleLoader instance,
      ChatClientService chatClientService) {
    instance.chatClientService = chatClientService;
  }

  /**
   * Same direct-assignment pattern as every other static inject method here. It performs no
   * validation and no copying of the registry reference.
   */
  public static void injectAttachmentPluginRegistry(ChatClientModuleLoader instance,
      AttachmentPluginRegistry attachmentPluginRegistry) {
    instance.attachmentPluginRegistry = attachmentPluginRegistry;
  }

  public static void injectAttachmentValidator(ChatClientModuleLoader instance,
      AttachmentValidator attachmentValidator) {
    instance.attachmentValidator = attachmentValidator;
  }

  /**
   * Sets only the loader's messagingPoller reference; nothing here starts or configures the
   * poller.
   */
  public static void injectMessagingPoller(ChatClientModuleLoader instance,
      MessagingPoller messagingPoller) {
    instance.messagingPoller = messagingPoller;
  }

  /**
   * Assigns the attachment status poller separately from the messaging poller, which is set just
   * before it in injectMembers.
   */
  public static void injectAttachmentStatusPoller(ChatClientModuleLoader instance,
      AttachmentStatusPoller attachmentStatusPoller) {
    instance.attachmentStatusPoller = attachmentStatusPoller;
  }

  /**
   * The five notification-provider setters from here on differ only in the field they write. Each
   * takes the object passed in and does not consult the matching Provider field.
   */
  public static void injectConversationNotificationProvider(ChatClientModuleLoader instance,
      ConversationNotificationProvider conversationNotificationProvider) {
    instance.conversationNotificationProvider = conversationNotificationProvider;
  }

  public static void injectMessageNotificationProvider(ChatClientModuleLoader instance,
      MessageNotificationProvider messageNotificationProvider) {
    instance.messageNotificationProvider = messageNotificationProvider;
  }

  public static void injectUnreadMessageNotificationProvider(ChatClientModuleLoader instance,
      UnreadMessageNotificationProvider unreadMessageNotificationProvider) {
    instance.unreadMessageNotificationProvider = unreadMessageNotificationProvider;
  }

  /**
   * Writes the unread-count provider, a separate field and type from the unread-message provider
   * set immediately before it.
   */
  public static void injectUnreadMessageCountNotificationProvider(ChatClientModuleLoader instance,
      UnreadMessageCountNotificationProvider unreadMessageCountNotificationProvider) {
    instance.unreadMessageCountNotificationProvider = unreadMessageCountNotificationProvider;
  }

  public static void injectAttachmentNotificationProvider(ChatClientModuleLoader instance,
      AttachmentNotificationProvider attachmentNotificationProvider) {
    instance.attachmentNotificationProvider = attachmentNotificationProvider;
  }

  public static void injectAttachmentSelectNotificationProvider(ChatClientModuleLoader instance,
      AttachmentSelectNotificationProvider attachmentSelectNotificationProvider) {
    instance.attachmentSelectNotificationProvider = attachmentSelectNotificationProvider;
  }

  /**
   * Stores the attachments status cache reference as given. Several loaders injected by this
   * injector may or may not share one cache, depending on how its provider is scoped.
   */
  public static void injectAttachmentsStatusCache(ChatClientModuleLoader instance,
      AttachmentsStatusCache attachmentsStatusCache) {
    instance.attachmentsStatusCache = attachmentsStatusCache;
  }

  /**
   * Stores a ChatServiceInternalImpl under the loader's chatStorageImpl field. The parameter keeps
   * the storage name rather than the type's.
   */
  public static void injectChatStorageImpl(ChatClientModuleLoader instance,
      ChatServiceInternalImpl chatStorageImpl) {
    instance.chatStorageImpl = chatStorageImpl;
  }

  /**
   * Assigns the concrete ChatServiceImpl. It is a separate field from chatClientService, even if
   * both providers happen to yield the same object.
   */
  public static void injectChatServiceImpl(ChatClientModuleLoader instance,
      ChatServiceImpl chatServiceImpl) {
    instance.chatServiceImpl = chatServiceImpl;
  }

  public static void injectChatProviderImpl(ChatClientModuleLoader instance,
      ChatProviderImpl chatProviderImpl) {
    instance.chatProviderImpl = chatProviderImpl;
  }

  public static void injectAttachmentProviderImpl(ChatClientModuleLoader instance,
      AttachmentProviderImpl attachmentProviderImpl) {
    instance.attachmentProviderImpl = attachmentProviderImpl;
  }

  /**
   * Only assigns the message plugin registry; registering any plugins is left to code outside this
   * method.
   */
  public static void injectMessagePluginRegistry(ChatClientModuleLoader instance,
      MessagePluginRegistry messagePluginRegistry) {
    instance.messagePluginRegistry = messagePluginRegistry;
  }

  /**
   * In injectMembers the initializer is obtained and assigned after the services, providers and
   * registries listed before it, and before the provider registry and JSON service.
   */
  public static void injectChatInternalInitializer(ChatClientModuleLoader instance,
      ChatInternalInitializer chatInternalInitializer) {
    instance.chatInternalInitializer = chatInternalInitializer;
  }

  /**
   * Takes a ChatProvidersRegistry and writes it to the loader's singular-named
   * chatProviderRegistry field.
   */
  public static void injectChatProviderRegistry(ChatClientModuleLoader instance,
      ChatProvidersRegistry chatProviderRegistry) {
    instance.chatProviderRegistry = chatProviderRegistry;
  }

  /**
   * Sets the loader's jsonService field directly. When called through injectMembers, it is the
   * final field written.
   */
  public static void injectJsonService(ChatClientModuleLoader instance, JsonService jsonService) {
    instance.jsonService = jsonService;
  }
}
