/*
 * Wires the chat client's object graph from seventeen passed-in services and ORMLite DAOs, then
 * fills a ChatClientModuleLoader with the services, notification providers, pollers and registries
 * it needs. Callers get a ChatClientServiceComponent.Factory from factory(). Its create method
 * null-checks every input and builds the component, whose constructor stores each input in a field
 * and runs initialize to build a Provider graph. The private get methods construct fresh objects
 * on every call, while DoubleCheck-wrapped providers give one instance per component. State is
 * therefore shared only through those scoped instances and the passed-in services. inject is the
 * public entry point that uses the graph.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.discovery.component;

import com.j256.ormlite.dao.Dao;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.framework.classification.ClassificationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.ChatClientModuleLoader;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.ChatClientModuleLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.ChatClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.ChatClientServiceImpl_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.ChatInternalInitializer;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.AttachmentDownloadManager;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.AttachmentStatusPoller;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.AttachmentStatusPoller_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.MessagingPoller;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.MessagingPoller_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.StcAttachmentFetchController_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.StcAttachmentResultController;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.StcAttachmentResultController_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.StcMessagingFetchController_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.StcMessagingPushController;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.StcMessagingResultController;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.StcMessagingResultController_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler.AttachmentStatusResultHandler;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler.AttachmentStatusResultHandler_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler.ChatRoomResultHandler;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler.ChatRoomResultHandler_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler.JoinLeaveMessageHandler;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler.JoinLeaveMessageHandler_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler.MessageCustomAttributeHandler_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler.MessageExtensionPointHandler_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler.MessagingResultHandler;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler.MessagingResultHandler_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.discovery.module.ExecutorServiceModule_ProvideScheduleExecutorServiceFactory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcher;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcher_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.attachment.AttachmentNotificationListenerFactory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.attachment.AttachmentNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.attachment.AttachmentSelectNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.conversation.ConversationNotificationListenerFactory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.conversation.ConversationNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.message.MessageNotificationListenerFactory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.message.MessageNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.message.UnreadMessageCountNotificationListenerFactory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.message.UnreadMessageCountNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.message.UnreadMessageNotificationListenerFactory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.message.UnreadMessageNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.topic.InMemoryTopicStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.plugin.AttachmentPluginRegistryImpl;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.plugin.AttachmentPluginRegistryImpl_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.plugin.MessagePluginRegistry;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.plugin.MessagePluginRegistry_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.provider.AttachmentProviderImpl;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.provider.AttachmentProviderImpl_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.provider.ChatProviderImpl;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.provider.ChatProviderImpl_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.provider.registry.ChatProvidersRegistry;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.provider.registry.ChatProvidersRegistry_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.AddressService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.AddressService_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.AttachmentService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.AttachmentService_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ChatRoomClassificationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ChatRoomClassificationService_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ChatRoomService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ChatRoomService_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ChatServiceImpl;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ChatServiceInternalImpl;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ConversationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ConversationService_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.MessageCustomAttributeService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.MessageCustomAttributeService_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.MessageService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.MessageService_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.converter.StcAttachmentConverter;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.converter.StcAttachmentConverter_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.converter.StcMessageConverter;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.converter.StcMessageConverter_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.factory.StcObjectFactory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.factory.StcObjectFactory_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AddressStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AddressStore_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AttachmentStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AttachmentStore_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ChatRoomStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ChatRoomStore_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ConversationStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ConversationStore_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.MessageStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.MessageStore_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressCategoryEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressConversationEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AttachmentEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.CategoryEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ChatRoomEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ConversationEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.CustomAttributeEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageAckEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.util.StoreUtil;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.util.StoreUtil_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.AttachmentUtil;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.AttachmentsStatusCache;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.AttachmentsStatusCache_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ChatRoomUtil;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ChatRoomUtil_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConversationUtil;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConversationUtil_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConverterUtil;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConverterUtil_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.JoinedChatRoomsCache;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.JoinedChatRoomsCache_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ResetTokensCache;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ResetTokensCache_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.StcFileUtil;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.StcFileUtil_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.validator.AddressValidator;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.validator.AttachmentValidatorImpl;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.validator.AttachmentValidatorImpl_Factory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.validator.ChatClientValidator;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The suppression covers the raw stcMessagingFetchControllerProvider field and the raw (Provider)
 * casts that initialize passes into several factory create calls.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerChatClientServiceComponent implements ChatClientServiceComponent {
  // The DAO and service fields hold the exact objects given to create. The get methods read these
  // fields directly, while initialize wraps the same objects in InstanceFactory providers for the
  // factory graph, so both construction paths reach the same database handles and services.
  private final Dao<AddressEntity, Long> addressDao;

  private final Dao<CategoryEntity, Long> categoryDao;

  private final Dao<AddressCategoryEntity, Long> addressCategoryDao;

  private final ConfigurationService configurationService;

  private final Dao<MessageEntity, Long> messageDao;

  private final Dao<MessageAckEntity, Long> messageAckDao;

  private final Dao<ConversationEntity, Long> conversationDao;

  private final Dao<CustomAttributeEntity, Long> customAttributeDao;

  private final Dao<ChatRoomEntity, Long> chatRoomDao;

  private final Dao<AttachmentEntity, Long> attachmentDao;

  private final SystemSettings systemSettings;

  private final MessagingService messagingService;

  private final JsonService jsonService;

  private final Dao<AddressConversationEntity, Long> addressConversationDao;

  // Read by the get methods for StcObjectFactory and MessageService. The provider graph uses
  // timeProvider2, which wraps this same object.
  private final TimeProvider timeProvider;

  private final ClassificationService classificationService;

  private final NotificationService notificationService;

  // Provider fields from here on are assigned once in initialize and never reassigned. Those
  // wrapped by DoubleCheck.provider return one shared instance for the life of this component; the
  // rest are plain factories whose get builds a new object each time.
  private Provider<AttachmentPluginRegistryImpl> attachmentPluginRegistryImplProvider;

  private Provider<ChatProvidersRegistry> chatProvidersRegistryProvider;

  // The MessagingDispatcher reached through this scoped provider is the single dispatcher handed
  // to every service, notification provider and result handler in this component, both through the
  // get methods and through the provider graph.
  private Provider<MessagingDispatcher> messagingDispatcherProvider;

  private Provider<MessagePluginRegistry> messagePluginRegistryProvider;

  private Provider<ClassificationService> classificationServiceProvider;

  private Provider<ChatRoomClassificationService> chatRoomClassificationServiceProvider;

  private Provider<ResetTokensCache> resetTokensCacheProvider;

  // Scoped, and built on top of the scoped resetTokensCacheProvider. The JoinedChatRoomsCache
  // given to every ChatRoomService and the ResetTokensCache seen by the messaging fetch controller
  // are therefore one pair of objects per component.
  private Provider<JoinedChatRoomsCache> joinedChatRoomsCacheProvider;

  private Provider<ConfigurationService> configurationServiceProvider;

  private Provider<Dao<AddressEntity, Long>> addressDaoProvider;

  private Provider<Dao<ChatRoomEntity, Long>> chatRoomDaoProvider;

  private Provider<Dao<ConversationEntity, Long>> conversationDaoProvider;

  private Provider<Dao<AddressCategoryEntity, Long>> addressCategoryDaoProvider;

  private Provider<ChatRoomStore> chatRoomStoreProvider;

  private Provider<SystemSettings> systemSettingsProvider;

  // Declared without a type argument, so its get returns Object. In this class it is only captured
  // by MessagingPoller_Factory.create.
  private Provider stcMessagingFetchControllerProvider;

  private Provider<Dao<CategoryEntity, Long>> categoryDaoProvider;

  private Provider<AddressStore> addressStoreProvider;

  private Provider<AddressService> addressServiceProvider;

  private Provider<Dao<AddressConversationEntity, Long>> addressConversationDaoProvider;

  private Provider<ConversationStore> conversationStoreProvider;

  private Provider<JsonService> jsonServiceProvider;

  private Provider<StcAttachmentConverter> stcAttachmentConverterProvider;

  private Provider<MessagingService> messagingServiceProvider;

  private Provider<Dao<AttachmentEntity, Long>> attachmentDaoProvider;

  private Provider<AttachmentStore> attachmentStoreProvider;

  private Provider<StcFileUtil> stcFileUtilProvider;

  // Wraps the same object as the timeProvider field. It is the form passed to the
  // StcObjectFactory, JoinLeaveMessageHandler and MessageService factories in initialize.
  private Provider<TimeProvider> timeProvider2;

  private Provider<StcObjectFactory> stcObjectFactoryProvider;

  private Provider<ConverterUtil> converterUtilProvider;

  private Provider<Dao<MessageEntity, Long>> messageDaoProvider;

  private Provider<Dao<MessageAckEntity, Long>> messageAckDaoProvider;

  private Provider<Dao<CustomAttributeEntity, Long>> customAttributeDaoProvider;

  private Provider<MessageStore> messageStoreProvider;

  private Provider<ConversationService> conversationServiceProvider;

  private Provider<ChatRoomService> chatRoomServiceProvider;

  private Provider<JoinLeaveMessageHandler> joinLeaveMessageHandlerProvider;

  private Provider<ChatRoomResultHandler> chatRoomResultHandlerProvider;

  private Provider<AttachmentService> attachmentServiceProvider;

  private Provider<AttachmentValidatorImpl> attachmentValidatorImplProvider;

  private Provider<StcMessageConverter> stcMessageConverterProvider;

  private Provider<MessageCustomAttributeService> messageCustomAttributeServiceProvider;

  private Provider<MessageService> messageServiceProvider;

  private Provider<MessagingResultHandler> messagingResultHandlerProvider;

  private Provider<StcMessagingResultController> stcMessagingResultControllerProvider;

  // Scoped provider. The first get builds the MessagingPoller together with everything its factory
  // draws from the fetch and result controller providers. Every later get, from inject or from
  // getChatInternalInitializer, returns that same poller.
  private Provider<MessagingPoller> messagingPollerProvider;

  // One AttachmentsStatusCache per component, shared by the attachment result handler, the
  // attachment poller, the download manager, the initializer and the loader itself.
  private Provider<AttachmentsStatusCache> attachmentsStatusCacheProvider;

  private Provider<AttachmentStatusResultHandler> attachmentStatusResultHandlerProvider;

  private Provider<StcAttachmentResultController> stcAttachmentResultControllerProvider;

  // Scoped like the messaging poller. It is read by inject, getAttachmentDownloadManager and
  // getChatInternalInitializer, and all three receive the same AttachmentStatusPoller.
  private Provider<AttachmentStatusPoller> attachmentStatusPollerProvider;

  // Private, so instances come only through Factory.create, which has already rejected null
  // arguments. The fields are assigned before initialize, but initialize works from the parameters
  // rather than the fields. The assignment order matters only to the get methods, and nothing
  // calls those before inject.
  private DaggerChatClientServiceComponent(NotificationService notificationServiceParam,
      ConfigurationService configurationServiceParam,
      ClassificationService classificationServiceParam, SystemSettings systemSettingsParam,
      MessagingService messagingServiceParam, Dao<AddressEntity, Long> addressDaoParam,
      Dao<MessageEntity, Long> messageDaoParam, Dao<ConversationEntity, Long> conversationDaoParam,
      Dao<AddressConversationEntity, Long> addressConversationDaoParam,
      Dao<AttachmentEntity, Long> attachmentDaoParam, Dao<ChatRoomEntity, Long> chatRoomDaoParam,
      Dao<CategoryEntity, Long> categoryDaoParam, Dao<AddressCategoryEntity, Long> addressCategoryDaoParam,
      Dao<MessageAckEntity, Long> messageAckDaoParam,
      Dao<CustomAttributeEntity, Long> customAttributeDaoParam, JsonService jsonServiceParam,
      TimeProvider timeProviderParam) {
    this.addressDao = addressDaoParam;
    this.categoryDao = categoryDaoParam;
    this.addressCategoryDao = addressCategoryDaoParam;
    this.configurationService = configurationServiceParam;
    this.messageDao = messageDaoParam;
    this.messageAckDao = messageAckDaoParam;
    this.conversationDao = conversationDaoParam;
    this.customAttributeDao = customAttributeDaoParam;
    this.chatRoomDao = chatRoomDaoParam;
    this.attachmentDao = attachmentDaoParam;
    this.systemSettings = systemSettingsParam;
    this.messagingService = messagingServiceParam;
    this.jsonService = jsonServiceParam;
    this.addressConversationDao = addressConversationDaoParam;
    this.timeProvider = timeProviderParam;
    this.classificationService = classificationServiceParam;
    this.notificationService = notificationServiceParam;
    // The DoubleCheck wrappers created here defer building their object until the first get.
    // Scoped objects such as the pollers and the dispatcher therefore do not exist until inject or
    // another caller first asks for them.
    initialize(notificationServiceParam, configurationServiceParam, classificationServiceParam, systemSettingsParam, messagingServiceParam, addressDaoParam, messageDaoParam, conversationDaoParam, addressConversationDaoParam, attachmentDaoParam, chatRoomDaoParam, categoryDaoParam, addressCategoryDaoParam, messageAckDaoParam, customAttributeDaoParam, jsonServiceParam, timeProviderParam);
  }

  // Returns a new Factory on every call. The Factory holds no state, so the choice of factory
  // object has no effect on the component it creates.
  public static ChatClientServiceComponent.Factory factory() {
    return new DaggerChatClientServiceComponent.Factory();
  }

  // Builds a new AddressStore with its own StoreUtil on each call. Nothing caches it, so two
  // callers within one inject pass get two store objects over the same address, category and
  // address-category DAOs.
  private AddressStore getAddressStore() {
    return new AddressStore(new StoreUtil(), addressDao, categoryDao, addressCategoryDao);
  }

  // The validator receives a store of its own from getAddressStore rather than one shared with any
  // AddressService.
  private AddressValidator getAddressValidator() {
    return new AddressValidator(getAddressStore());
  }

  // Called from getChatClientValidator, getChatClientServiceImpl, getMessageService and directly
  // from inject. Each call constructs another validator over the same ConfigurationService.
  private AttachmentValidatorImpl getAttachmentValidatorImpl() {
    return new AttachmentValidatorImpl(configurationService);
  }

  private ChatClientValidator getChatClientValidator() {
    return new ChatClientValidator(getAttachmentValidatorImpl());
  }

  // Each ConverterUtil is paired with a freshly constructed ChatRoomUtil. Neither object is shared
  // between callers.
  private ConverterUtil getConverterUtil() {
    return new ConverterUtil(new ChatRoomUtil());
  }

  // MessageStore uses five of the stored handles: the address, message, message-ack, conversation
  // and custom-attribute DAOs.
  private MessageStore getMessageStore() {
    return new MessageStore(new StoreUtil(), addressDao, messageDao, messageAckDao, conversationDao, customAttributeDao);
  }

  // ChatRoomStore is built over the address, chat-room, conversation and address-category DAOs,
  // again with a new StoreUtil.
  private ChatRoomStore getChatRoomStore() {
    return new ChatRoomStore(new StoreUtil(), addressDao, chatRoomDao, conversationDao, addressCategoryDao);
  }

  private AttachmentStore getAttachmentStore() {
    return new AttachmentStore(new StoreUtil(), attachmentDao);
  }

  // AddressService pulls in both an AddressStore and a ChatRoomStore. Anything built on top of it,
  // such as StcObjectFactory, ConversationService or MessageService, ends up holding more than one
  // ChatRoomStore object.
  private AddressService getAddressService() {
    return new AddressService(systemSettings, getAddressStore(), getChatRoomStore(), new ChatRoomUtil());
  }

  // The converter wraps the shared JsonService. A new converter is made for each caller, including
  // StcFileUtil and StcMessageConverter.
  private StcAttachmentConverter getStcAttachmentConverter() {
    return new StcAttachmentConverter(jsonService);
  }

  // Mixes both lifetimes. The converter utility, store and attachment converter are fresh, while
  // the attachment plugin registry and the providers registry come from their DoubleCheck
  // providers. Every AttachmentService therefore sees the same registrations.
  private AttachmentService getAttachmentService() {
    return new AttachmentService(getConverterUtil(), getAttachmentStore(), messagingService, getStcAttachmentConverter(), attachmentPluginRegistryImplProvider.get(), chatProvidersRegistryProvider.get());
  }

  private ConversationStore getConversationStore() {
    return new ConversationStore(new StoreUtil(), addressDao, conversationDao, addressConversationDao);
  }

  // StcFileUtil combines configuration, a new attachment converter, the messaging service and a
  // new AttachmentStore.
  private StcFileUtil getStcFileUtil() {
    return new StcFileUtil(configurationService, getStcAttachmentConverter(), messagingService, getAttachmentStore());
  }

  // Worked example: one call builds an AddressService (one AddressStore and one ChatRoomStore), a
  // second ChatRoomStore directly, a ConversationStore, and a StcFileUtil (one
  // StcAttachmentConverter and one AttachmentStore). That is two ChatRoomStore objects and five
  // StoreUtil instances for a single object factory.
  private StcObjectFactory getStcObjectFactory() {
    return new StcObjectFactory(getAddressService(), getChatRoomStore(), getConversationStore(), getStcFileUtil(), timeProvider);
  }

  // Takes the shared MessagingDispatcher from its scoped provider but the classificationService
  // field as is. The provider graph version gets the same ClassificationService object through
  // classificationServiceProvider.
  private ConversationService getConversationService() {
    return new ConversationService(new ConversationUtil(), getConverterUtil(), getMessageStore(), getChatRoomStore(), getAttachmentStore(), getConversationStore(), getAddressService(), messagingDispatcherProvider.get(), classificationService);
  }

  // Each StcMessageConverter wraps its own new StcAttachmentConverter.
  private StcMessageConverter getStcMessageConverter() {
    return new StcMessageConverter(getStcAttachmentConverter());
  }

  private MessageCustomAttributeService getMessageCustomAttributeService() {
    return new MessageCustomAttributeService(getMessageStore());
  }

  // Takes seventeen arguments. Four are scoped singletons: the MessagingDispatcher,
  // MessagePluginRegistry, AttachmentPluginRegistryImpl and ChatProvidersRegistry. Two are the
  // passed-in messagingService and timeProvider. Everything else, including a complete
  // ConversationService, AttachmentService and StcObjectFactory, is newly built for this one
  // MessageService.
  private MessageService getMessageService() {
    return new MessageService(getConverterUtil(), getMessageStore(), getChatRoomStore(), getAttachmentStore(), getAddressService(), getAttachmentService(), messagingService, getStcObjectFactory(), messagingDispatcherProvider.get(), getConversationService(), messagePluginRegistryProvider.get(), getAttachmentValidatorImpl(), getStcMessageConverter(), getMessageCustomAttributeService(), attachmentPluginRegistryImplProvider.get(), chatProvidersRegistryProvider.get(), timeProvider);
  }

  // ChatRoomService receives the scoped ChatRoomClassificationService and JoinedChatRoomsCache.
  // Because initialize passes the same DoubleCheck providers to ChatRoomService_Factory, the
  // ChatRoomService inside the poller graph shares these two objects with this one.
  private ChatRoomService getChatRoomService() {
    return new ChatRoomService(getStcObjectFactory(), new ConversationUtil(), new ChatRoomUtil(), getAddressService(), getConversationService(), getMessageStore(), getChatRoomStore(), getConversationStore(), messagingService, messagingDispatcherProvider.get(), classificationService, chatRoomClassificationServiceProvider.get(), joinedChatRoomsCacheProvider.get(), systemSettings);
  }

  // Built through the factory's static newInstance, which takes ready-made dependencies instead of
  // providers. It bundles eight freshly built collaborators, so the injected ChatClientServiceImpl
  // holds its own MessageService, ConversationService and the rest.
  private ChatClientServiceImpl getChatClientServiceImpl() {
    return ChatClientServiceImpl_Factory.newInstance(getAddressValidator(), getChatClientValidator(), getAttachmentValidatorImpl(), getMessageService(), getConversationService(), getAttachmentService(), getChatRoomService(), getAddressService());
  }

  // The listener factory gets its own ConversationStore and ConversationService, separate from the
  // ones its notification provider holds.
  private ConversationNotificationListenerFactory getConversationNotificationListenerFactory() {
    return new ConversationNotificationListenerFactory(getConversationStore(), getConversationService(), notificationService);
  }

  // Receives two separate ConversationService objects and two ConversationStore objects, one each
  // directly and one each inside the listener factory. They share only the DAOs, the dispatcher
  // and the classification service.
  private ConversationNotificationProvider getConversationNotificationProvider() {
    return new ConversationNotificationProvider(messagingDispatcherProvider.get(), getConversationStore(), getConversationService(), getConversationNotificationListenerFactory());
  }

  private MessageNotificationListenerFactory getMessageNotificationListenerFactory() {
    return new MessageNotificationListenerFactory(getConverterUtil(), getMessageStore(), getAttachmentStore(), getConversationStore(), notificationService);
  }

  private MessageNotificationProvider getMessageNotificationProvider() {
    // A new InMemoryTopicStore is created for this provider. Its topic store is not shared with
    // the attachment notification provider, which builds its own.
    return new MessageNotificationProvider(getConverterUtil(), getMessageStore(), getAttachmentStore(), getConversationStore(), messagingDispatcherProvider.get(), getMessageNotificationListenerFactory(), new InMemoryTopicStore<>());
  }

  private UnreadMessageNotificationListenerFactory getUnreadMessageNotificationListenerFactory() {
    return new UnreadMessageNotificationListenerFactory(notificationService, getAttachmentStore(), getMessageStore(), getConversationStore(), getConverterUtil());
  }

  private UnreadMessageNotificationProvider getUnreadMessageNotificationProvider() {
    // The unread-message provider and its listener factory each build their own converter utility
    // and message, attachment and conversation stores.
    return new UnreadMessageNotificationProvider(messagingDispatcherProvider.get(), getUnreadMessageNotificationListenerFactory(), getConverterUtil(), getMessageStore(), getAttachmentStore(), getConversationStore());
  }

  private UnreadMessageCountNotificationListenerFactory getUnreadMessageCountNotificationListenerFactory() {
    return new UnreadMessageCountNotificationListenerFactory(getMessageService(), notificationService);
  }

  // Worked example: this provider ends up with two distinct MessageService objects, one passed
  // directly and one inside getUnreadMessageCountNotificationListenerFactory. Each MessageService
  // brings its own full tree of stores and services.
  private UnreadMessageCountNotificationProvider getUnreadMessageCountNotificationProvider() {
    return new UnreadMessageCountNotificationProvider(messagingDispatcherProvider.get(), getMessageService(), getUnreadMessageCountNotificationListenerFactory());
  }

  private AttachmentNotificationListenerFactory getAttachmentNotificationListenerFactory() {
    return new AttachmentNotificationListenerFactory(notificationService);
  }

  private AttachmentNotificationProvider getAttachmentNotificationProvider() {
    // Uses a second, independent InMemoryTopicStore together with the shared dispatcher.
    return new AttachmentNotificationProvider(new InMemoryTopicStore<>(), getAttachmentNotificationListenerFactory(), getAttachmentStore(), getConverterUtil(), messagingDispatcherProvider.get());
  }

  private AttachmentSelectNotificationProvider getAttachmentSelectNotificationProvider() {
    // Holds a newly built AttachmentService, which still reaches the shared attachment plugin
    // registry and providers registry.
    return new AttachmentSelectNotificationProvider(getAttachmentService(), notificationService);
  }

  private ChatServiceInternalImpl getChatServiceInternalImpl() {
    // Shares no objects with getChatClientServiceImpl. The address, message, conversation,
    // chat-room and attachment services passed here are separate instances over the same DAOs and
    // the same dispatcher.
    return new ChatServiceInternalImpl(getAddressService(), getMessageService(), getConversationService(), getChatRoomService(), getAttachmentService(), getStcObjectFactory());
  }

  private StcMessagingPushController getStcMessagingPushController() {
    // Called twice per inject, through getChatServiceImpl and getChatProviderImpl. The chat
    // service and the chat provider each hold their own push controller and their own services
    // behind it.
    return new StcMessagingPushController(messagingService, getChatRoomService(), getConversationService(), getMessageService());
  }

  private ChatServiceImpl getChatServiceImpl() {
    return new ChatServiceImpl(getStcMessagingPushController());
  }

  private AttachmentDownloadManager getAttachmentDownloadManager() {
    // Holds the scoped AttachmentStatusPoller and AttachmentsStatusCache, the same objects inject
    // and the initializer receive. The store and object factory it holds are fresh.
    return new AttachmentDownloadManager(getAttachmentStore(), getStcObjectFactory(), messagingService, attachmentStatusPollerProvider.get(), attachmentsStatusCacheProvider.get());
  }

  private ChatProviderImpl getChatProviderImpl() {
    // Built through newInstance with a download manager, a second push controller, an object
    // factory, a converter utility and a new AttachmentUtil.
    return ChatProviderImpl_Factory.newInstance(getAttachmentDownloadManager(), getStcMessagingPushController(), getStcObjectFactory(), getConverterUtil(), new AttachmentUtil());
  }

  private AttachmentProviderImpl getAttachmentProviderImpl() {
    return AttachmentProviderImpl_Factory.newInstance(getAttachmentService());
  }

  private ChatInternalInitializer getChatInternalInitializer() {
    // The initializer receives the scoped MessagingPoller, AttachmentStatusPoller and
    // AttachmentsStatusCache, the same objects inject sets on the loader. Its address and
    // chat-room services are fresh.
    return new ChatInternalInitializer(getAddressService(), getChatRoomService(), notificationService, messagingPollerProvider.get(), attachmentStatusPollerProvider.get(), attachmentsStatusCacheProvider.get());
  }

  // Assigns every provider field in dependency order. Each create call receives the current value
  // of the provider fields passed to it, so a field read before its own assignment would be passed
  // as null. InstanceFactory wraps the passed-in services and DAOs, plain factory providers build
  // per get, and DoubleCheck makes an object single per component.
  private void initialize(final NotificationService notificationServiceParam,
      final ConfigurationService configurationServiceParam,
      final ClassificationService classificationServiceParam, final SystemSettings systemSettingsParam,
      final MessagingService messagingServiceParam, Dao<AddressEntity, Long> addressDaoParam,
      Dao<MessageEntity, Long> messageDaoParam, Dao<ConversationEntity, Long> conversationDaoParam,
      Dao<AddressConversationEntity, Long> addressConversationDaoParam,
      Dao<AttachmentEntity, Long> attachmentDaoParam, Dao<ChatRoomEntity, Long> chatRoomDaoParam,
      Dao<CategoryEntity, Long> categoryDaoParam, Dao<AddressCategoryEntity, Long> addressCategoryDaoParam,
      Dao<MessageAckEntity, Long> messageAckDaoParam,
      Dao<CustomAttributeEntity, Long> customAttributeDaoParam, JsonService jsonServiceParam,
      TimeProvider timeProviderParam) {
    // These four have no dependencies and are wrapped first. Later factories and the get methods
    // all reach the same plugin registries, providers registry and dispatcher.
    this.attachmentPluginRegistryImplProvider = DoubleCheck.provider(AttachmentPluginRegistryImpl_Factory.create());
    this.chatProvidersRegistryProvider = DoubleCheck.provider(ChatProvidersRegistry_Factory.create());
    this.messagingDispatcherProvider = DoubleCheck.provider(MessagingDispatcher_Factory.create());
    this.messagePluginRegistryProvider = DoubleCheck.provider(MessagePluginRegistry_Factory.create());
    // Wraps the same ClassificationService as the classificationService field, so it can be passed
    // where a factory expects a Provider.
    this.classificationServiceProvider = InstanceFactory.create(classificationServiceParam);
    this.chatRoomClassificationServiceProvider = DoubleCheck.provider(ChatRoomClassificationService_Factory.create(classificationServiceProvider));
    this.resetTokensCacheProvider = DoubleCheck.provider(ResetTokensCache_Factory.create());
    // Must follow the resetTokensCacheProvider assignment above it. The
    // StcMessagingFetchController factory below also receives this same scoped ResetTokensCache
    // provider.
    this.joinedChatRoomsCacheProvider = DoubleCheck.provider(JoinedChatRoomsCache_Factory.create(resetTokensCacheProvider));
    this.configurationServiceProvider = InstanceFactory.create(configurationServiceParam);
    this.addressDaoProvider = InstanceFactory.create(addressDaoParam);
    this.chatRoomDaoProvider = InstanceFactory.create(chatRoomDaoParam);
    this.conversationDaoProvider = InstanceFactory.create(conversationDaoParam);
    this.addressCategoryDaoProvider = InstanceFactory.create(addressCategoryDaoParam);
    // Not scoped, so the poller graph gets new ChatRoomStore objects, distinct from those the get
    // methods build. A StoreUtil factory is created inline at each store site here.
    this.chatRoomStoreProvider = ChatRoomStore_Factory.create(StoreUtil_Factory.create(), addressDaoProvider, chatRoomDaoProvider, conversationDaoProvider, addressCategoryDaoProvider);
    this.systemSettingsProvider = InstanceFactory.create(systemSettingsParam);
    // Stored in the raw field. It combines the unscoped chat-room store with system settings and
    // the shared reset-token cache.
    this.stcMessagingFetchControllerProvider = StcMessagingFetchController_Factory.create(chatRoomStoreProvider, systemSettingsProvider, resetTokensCacheProvider);
    this.categoryDaoProvider = InstanceFactory.create(categoryDaoParam);
    this.addressStoreProvider = AddressStore_Factory.create(StoreUtil_Factory.create(), addressDaoProvider, categoryDaoProvider, addressCategoryDaoProvider);
    // Needs systemSettingsProvider, addressStoreProvider and chatRoomStoreProvider, which are all
    // assigned above.
    this.addressServiceProvider = AddressService_Factory.create(systemSettingsProvider, addressStoreProvider, chatRoomStoreProvider, ChatRoomUtil_Factory.create());
    this.addressConversationDaoProvider = InstanceFactory.create(addressConversationDaoParam);
    this.conversationStoreProvider = ConversationStore_Factory.create(StoreUtil_Factory.create(), addressDaoProvider, conversationDaoProvider, addressConversationDaoProvider);
    this.jsonServiceProvider = InstanceFactory.create(jsonServiceParam);
    this.stcAttachmentConverterProvider = StcAttachmentConverter_Factory.create(jsonServiceProvider);
    this.messagingServiceProvider = InstanceFactory.create(messagingServiceParam);
    this.attachmentDaoProvider = InstanceFactory.create(attachmentDaoParam);
    this.attachmentStoreProvider = AttachmentStore_Factory.create(StoreUtil_Factory.create(), attachmentDaoProvider);
    this.stcFileUtilProvider = StcFileUtil_Factory.create(configurationServiceProvider, stcAttachmentConverterProvider, messagingServiceProvider, attachmentStoreProvider);
    this.timeProvider2 = InstanceFactory.create(timeProviderParam);
    // Needs addressServiceProvider, conversationStoreProvider, stcFileUtilProvider and
    // timeProvider2 already set. This is why the TimeProvider wrapper is assigned on the line
    // before.
    this.stcObjectFactoryProvider = StcObjectFactory_Factory.create(addressServiceProvider, chatRoomStoreProvider, conversationStoreProvider, stcFileUtilProvider, timeProvider2);
    this.converterUtilProvider = ConverterUtil_Factory.create(ChatRoomUtil_Factory.create());
    this.messageDaoProvider = InstanceFactory.create(messageDaoParam);
    this.messageAckDaoProvider = InstanceFactory.create(messageAckDaoParam);
    this.customAttributeDaoProvider = InstanceFactory.create(customAttributeDaoParam);
    this.messageStoreProvider = MessageStore_Factory.create(StoreUtil_Factory.create(), addressDaoProvider, messageDaoProvider, messageAckDaoProvider, conversationDaoProvider, customAttributeDaoProvider);
    // Receives classificationServiceProvider, the InstanceFactory wrapper. It mirrors
    // getConversationService, which passes the field directly.
    this.conversationServiceProvider = ConversationService_Factory.create(ConversationUtil_Factory.create(), converterUtilProvider, messageStoreProvider, chatRoomStoreProvider, attachmentStoreProvider, conversationStoreProvider, addressServiceProvider, messagingDispatcherProvider, classificationServiceProvider);
    // Depends on stcObjectFactoryProvider and conversationServiceProvider assigned above. Moving
    // this line earlier would pass null for either one.
    this.chatRoomServiceProvider = ChatRoomService_Factory.create(stcObjectFactoryProvider, ConversationUtil_Factory.create(), ChatRoomUtil_Factory.create(), addressServiceProvider, conversationServiceProvider, messageStoreProvider, chatRoomStoreProvider, conversationStoreProvider, messagingServiceProvider, messagingDispatcherProvider, classificationServiceProvider, chatRoomClassificationServiceProvider, joinedChatRoomsCacheProvider, systemSettingsProvider);
    this.joinLeaveMessageHandlerProvider = JoinLeaveMessageHandler_Factory.create(addressServiceProvider, messageStoreProvider, conversationStoreProvider, timeProvider2, configurationServiceProvider);
    // The chat-room result handler reaches ChatRoomService, the shared dispatcher and the
    // join/leave message handler built on the line above.
    this.chatRoomResultHandlerProvider = ChatRoomResultHandler_Factory.create(chatRoomStoreProvider, chatRoomServiceProvider, messagingDispatcherProvider, joinLeaveMessageHandlerProvider);
    // The raw (Provider) cast drops the type argument of attachmentPluginRegistryImplProvider so
    // it can be passed whatever provider type AttachmentService_Factory declares. The class-level
    // suppression silences the resulting warnings.
    this.attachmentServiceProvider = AttachmentService_Factory.create(converterUtilProvider, attachmentStoreProvider, messagingServiceProvider, stcAttachmentConverterProvider, (Provider) attachmentPluginRegistryImplProvider, chatProvidersRegistryProvider);
    this.attachmentValidatorImplProvider = AttachmentValidatorImpl_Factory.create(configurationServiceProvider);
    this.stcMessageConverterProvider = StcMessageConverter_Factory.create(stcAttachmentConverterProvider);
    this.messageCustomAttributeServiceProvider = MessageCustomAttributeService_Factory.create(messageStoreProvider);
    // The same raw cast appears twice here, for the attachment validator and the attachment plugin
    // registry providers. All other arguments are typed providers assigned earlier in this method.
    this.messageServiceProvider = MessageService_Factory.create(converterUtilProvider, messageStoreProvider, chatRoomStoreProvider, attachmentStoreProvider, addressServiceProvider, attachmentServiceProvider, messagingServiceProvider, stcObjectFactoryProvider, messagingDispatcherProvider, conversationServiceProvider, messagePluginRegistryProvider, (Provider) attachmentValidatorImplProvider, stcMessageConverterProvider, messageCustomAttributeServiceProvider, (Provider) attachmentPluginRegistryImplProvider, chatProvidersRegistryProvider, timeProvider2);
    // The extension-point and custom-attribute handler factories are created inline and not stored
    // in any field. Nothing else in this component refers to them.
    this.messagingResultHandlerProvider = MessagingResultHandler_Factory.create(messageServiceProvider, addressServiceProvider, conversationServiceProvider, MessageExtensionPointHandler_Factory.create(), MessageCustomAttributeHandler_Factory.create());
    // The result controller combines both result handlers with the scoped
    // ChatRoomClassificationService, the same one every ChatRoomService receives.
    this.stcMessagingResultControllerProvider = StcMessagingResultController_Factory.create(chatRoomResultHandlerProvider, messagingResultHandlerProvider, chatRoomClassificationServiceProvider);
    // Wrapped in DoubleCheck, so the poller is built once, on its first get. Whatever its factory
    // draws from the unscoped fetch and result controller providers is built at that moment.
    this.messagingPollerProvider = DoubleCheck.provider(MessagingPoller_Factory.create(configurationServiceProvider, stcMessagingFetchControllerProvider, stcMessagingResultControllerProvider, messagingServiceProvider));
    // Assigned before the result handler and the attachment poller, because both capture this
    // provider.
    this.attachmentsStatusCacheProvider = DoubleCheck.provider(AttachmentsStatusCache_Factory.create());
    // The scheduled executor factory is created inline and is not wrapped in DoubleCheck in this
    // component. Here too the attachment plugin registry provider passes through a raw cast.
    this.attachmentStatusResultHandlerProvider = AttachmentStatusResultHandler_Factory.create(converterUtilProvider, attachmentStoreProvider, messagingDispatcherProvider, attachmentsStatusCacheProvider, (Provider) attachmentPluginRegistryImplProvider, stcFileUtilProvider, stcAttachmentConverterProvider, ExecutorServiceModule_ProvideScheduleExecutorServiceFactory.create());
    this.stcAttachmentResultControllerProvider = StcAttachmentResultController_Factory.create(attachmentStatusResultHandlerProvider);
    // Assigned last. getAttachmentDownloadManager and getChatInternalInitializer read this field
    // only when inject runs, which is after the constructor has finished.
    this.attachmentStatusPollerProvider = DoubleCheck.provider(AttachmentStatusPoller_Factory.create(StcAttachmentFetchController_Factory.create(), stcAttachmentResultControllerProvider, attachmentsStatusCacheProvider, messagingServiceProvider));
  }

  @Override
  public void inject(ChatClientModuleLoader activator) {
    injectChatClientModuleLoader(activator);
  }

  // Worked example: one pass constructs six separate MessageService objects. One is in
  // ChatClientServiceImpl, two are for the unread-count provider, one is in
  // ChatServiceInternalImpl, and one is in each of the two push controllers. All six share the one
  // MessagingDispatcher. Returns the instance it was given.
  private ChatClientModuleLoader injectChatClientModuleLoader(ChatClientModuleLoader instance) {
    ChatClientModuleLoader_MembersInjector.injectChatClientService(instance, getChatClientServiceImpl());
    ChatClientModuleLoader_MembersInjector.injectAttachmentPluginRegistry(instance, attachmentPluginRegistryImplProvider.get());
    ChatClientModuleLoader_MembersInjector.injectAttachmentValidator(instance, getAttachmentValidatorImpl());
    // On the first inject for a component this get is what builds the MessagingPoller. The next
    // line builds the AttachmentStatusPoller the same way.
    ChatClientModuleLoader_MembersInjector.injectMessagingPoller(instance, messagingPollerProvider.get());
    ChatClientModuleLoader_MembersInjector.injectAttachmentStatusPoller(instance, attachmentStatusPollerProvider.get());
    ChatClientModuleLoader_MembersInjector.injectConversationNotificationProvider(instance, getConversationNotificationProvider());
    ChatClientModuleLoader_MembersInjector.injectMessageNotificationProvider(instance, getMessageNotificationProvider());
    ChatClientModuleLoader_MembersInjector.injectUnreadMessageNotificationProvider(instance, getUnreadMessageNotificationProvider());
    ChatClientModuleLoader_MembersInjector.injectUnreadMessageCountNotificationProvider(instance, getUnreadMessageCountNotificationProvider());
    ChatClientModuleLoader_MembersInjector.injectAttachmentNotificationProvider(instance, getAttachmentNotificationProvider());
    ChatClientModuleLoader_MembersInjector.injectAttachmentSelectNotificationProvider(instance, getAttachmentSelectNotificationProvider());
    // The same AttachmentsStatusCache object that the attachment poller chain, the download
    // manager and the initializer hold.
    ChatClientModuleLoader_MembersInjector.injectAttachmentsStatusCache(instance, attachmentsStatusCacheProvider.get());
    // injectChatStorageImpl receives the ChatServiceInternalImpl built by
    // getChatServiceInternalImpl.
    ChatClientModuleLoader_MembersInjector.injectChatStorageImpl(instance, getChatServiceInternalImpl());
    ChatClientModuleLoader_MembersInjector.injectChatServiceImpl(instance, getChatServiceImpl());
    ChatClientModuleLoader_MembersInjector.injectChatProviderImpl(instance, getChatProviderImpl());
    ChatClientModuleLoader_MembersInjector.injectAttachmentProviderImpl(instance, getAttachmentProviderImpl());
    ChatClientModuleLoader_MembersInjector.injectMessagePluginRegistry(instance, messagePluginRegistryProvider.get());
    ChatClientModuleLoader_MembersInjector.injectChatInternalInitializer(instance, getChatInternalInitializer());
    ChatClientModuleLoader_MembersInjector.injectChatProviderRegistry(instance, chatProvidersRegistryProvider.get());
    // Passes the jsonService field directly, the same object every StcAttachmentConverter in this
    // component wraps.
    ChatClientModuleLoader_MembersInjector.injectJsonService(instance, jsonService);
    return instance;
  }

  // Each create call builds a new component with its own scoped instances. Two components
  // therefore have separate dispatchers, registries, caches and pollers even when built over the
  // same DAOs.
  private static final class Factory implements ChatClientServiceComponent.Factory {
    @Override
    public ChatClientServiceComponent create(NotificationService notificationService,
        ConfigurationService configurationService, ClassificationService classificationService,
        SystemSettings systemSettings, MessagingService messagingService,
        Dao<AddressEntity, Long> addressDao, Dao<MessageEntity, Long> messageDao,
        Dao<ConversationEntity, Long> conversationDao,
        Dao<AddressConversationEntity, Long> addressConversationDao,
        Dao<AttachmentEntity, Long> attachmentDao, Dao<ChatRoomEntity, Long> chatRoomDao,
        Dao<CategoryEntity, Long> categoryDao, Dao<AddressCategoryEntity, Long> addressCategoryDao,
        Dao<MessageAckEntity, Long> messageAckDao,
        Dao<CustomAttributeEntity, Long> customAttributeDao, JsonService jsonService,
        TimeProvider timeProvider) {
      // Checks run in parameter order, and the first null argument throws a NullPointerException
      // before any component exists. Later code, including the InstanceFactory wrappers in
      // initialize, can then rely on non-null inputs.
      Preconditions.checkNotNull(notificationService);
      Preconditions.checkNotNull(configurationService);
      Preconditions.checkNotNull(classificationService);
      Preconditions.checkNotNull(systemSettings);
      Preconditions.checkNotNull(messagingService);
      Preconditions.checkNotNull(addressDao);
      Preconditions.checkNotNull(messageDao);
      Preconditions.checkNotNull(conversationDao);
      Preconditions.checkNotNull(addressConversationDao);
      Preconditions.checkNotNull(attachmentDao);
      Preconditions.checkNotNull(chatRoomDao);
      Preconditions.checkNotNull(categoryDao);
      Preconditions.checkNotNull(addressCategoryDao);
      Preconditions.checkNotNull(messageAckDao);
      Preconditions.checkNotNull(customAttributeDao);
      Preconditions.checkNotNull(jsonService);
      Preconditions.checkNotNull(timeProvider);
      // Arguments are forwarded in the private constructor's parameter order, which differs from
      // the order the fields are declared in.
      return new DaggerChatClientServiceComponent(notificationService, configurationService, classificationService, systemSettings, messagingService, addressDao, messageDao, conversationDao, addressConversationDao, attachmentDao, chatRoomDao, categoryDao, addressCategoryDao, messageAckDao, customAttributeDao, jsonService, timeProvider);
    }
  }
}
