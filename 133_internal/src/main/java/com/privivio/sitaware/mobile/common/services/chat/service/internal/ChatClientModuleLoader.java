/*
 * Starts the chat client module. It takes eight platform services from the registry and opens
 * ORMLite DAOs for ten chat entity classes. It then hands services and DAOs to a Dagger component,
 * which fills this loader's @Inject fields. Next it initializes the chat internals, adds trackers
 * for plugins and chat providers, and publishes the chat APIs and notification providers. onStart
 * fixes this order: the DAOs must exist before the component is built, and the injected objects
 * exist only after inject(this). The stopping, pause and resume callbacks, and each
 * network-adapter notification, are forwarded to the injected ChatInternalInitializer.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal;

import com.j256.ormlite.dao.Dao;
import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.sitaware.framework.ServiceRegistry;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.framework.classification.ClassificationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.api.ChatClientService;
import com.privivio.sitaware.mobile.common.services.chat.api.provider.AttachmentProvider;
import com.privivio.sitaware.mobile.common.services.chat.api.provider.AttachmentValidator;
import com.privivio.sitaware.mobile.common.services.chat.api.provider.ChatProvider;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPluginRegistry;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.message.MessagePlugin;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.service.ChatService;
import com.privivio.sitaware.mobile.common.services.chat.api.storage.ChatServiceInternal;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.AttachmentStatusPoller;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.MessagingPoller;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.discovery.component.DaggerChatClientServiceComponent;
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
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.AttachmentsStatusCache;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChatClientModuleLoader extends BaseModuleLoader {

    private static final Logger LOGGER = LoggerFactory.getLogger(ChatClientModuleLoader.class);
    @Inject
    ChatClientService chatClientService;

    @Inject
    AttachmentPluginRegistry attachmentPluginRegistry;

    @Inject
    AttachmentValidator attachmentValidator;

    @Inject
    MessagingPoller messagingPoller;

    @Inject
    AttachmentStatusPoller attachmentStatusPoller;

    @Inject
    ConversationNotificationProvider conversationNotificationProvider;

    @Inject
    MessageNotificationProvider messageNotificationProvider;

    @Inject
    UnreadMessageNotificationProvider unreadMessageNotificationProvider;

    @Inject
    UnreadMessageCountNotificationProvider unreadMessageCountNotificationProvider;

    @Inject
    AttachmentNotificationProvider attachmentNotificationProvider;

    @Inject
    AttachmentSelectNotificationProvider attachmentSelectNotificationProvider;

    @Inject
    AttachmentsStatusCache attachmentsStatusCache;

    @Inject
    ChatServiceInternalImpl chatStorageImpl;

    @Inject
    ChatServiceImpl chatServiceImpl;

    @Inject
    ChatProviderImpl chatProviderImpl;

    @Inject
    AttachmentProviderImpl attachmentProviderImpl;

    @Inject
    MessagePluginRegistry messagePluginRegistry;

    @Inject
    ChatInternalInitializer chatInternalInitializer;

    @Inject
    ChatProvidersRegistry chatProviderRegistry;

    /**
     * Assigned twice during onStart. It is first read from the registry so it can be passed to the
     * component factory. inject(this) then sets it again from the component's binding.
     */
    @Inject
    JsonService jsonService;

    /**
     * Set by onStart from the registry and passed into the Dagger component. databaseService is
     * the exception: it is used only by initDatabase to create the DAOs and is not passed to the
     * factory.
     */
    private NotificationService notificationService;

    private ConfigurationService configurationService;

    private ClassificationService classificationService;

    private SystemSettings systemSettings;

    private DatabaseService databaseService;

    private MessagingService messagingService;

    private TimeProvider timeProvider;

    /**
     * ORMLite DAOs keyed by Long ids, one per chat entity. They are created in initDatabase and
     * used here only as arguments to the component factory.
     */
    private Dao<AddressEntity, Long> addressDao;

    private Dao<MessageEntity, Long> messageDao;

    private Dao<ConversationEntity, Long> conversationDao;

    private Dao<AddressConversationEntity, Long> addressConversationDao;

    private Dao<AttachmentEntity, Long> attachmentDao;

    private Dao<ChatRoomEntity, Long> chatRoomDao;

    private Dao<CategoryEntity, Long> categoryDao;

    private Dao<AddressCategoryEntity, Long> addressCategoryDao;

    private Dao<MessageAckEntity, Long> messageAckDao;

    private Dao<CustomAttributeEntity, Long> customAttributeDao;

    public ChatClientModuleLoader() {
        LOGGER.info("Created ChatClientModuleLoader.");
    }

    @Override
    protected Class<?>[] getRequiredServices() {
        // Each class listed here is fetched with getService in onStart, so a new dependency must
        // be added in both places. DatabaseService is needed only to create the DAOs.
        return new Class<?>[] {
                NotificationService.class,
                ConfigurationService.class,
                ClassificationService.class,
                SystemSettings.class,
                DatabaseService.class,
                MessagingService.class,
                JsonService.class,
                TimeProvider.class
        };
    }

    @Override
    protected void onStart() {
        LOGGER.info("Starting ChatClientModuleLoader...");
        // These lookups must come before initDatabase and initDaggerContext, which read the fields
        // they set.
        notificationService = getService(NotificationService.class);
        configurationService = getService(ConfigurationService.class);
        classificationService = getService(ClassificationService.class);
        systemSettings = getService(SystemSettings.class);
        databaseService = getService(DatabaseService.class);
        messagingService = getService(MessagingService.class);
        jsonService = getService(JsonService.class);
        timeProvider = getService(TimeProvider.class);

        // Order matters. initDaggerContext needs the DAOs created here. initChatInternals, the
        // trackers and the registrations use injected objects that are null until inject(this) has
        // run.
        initDatabase();
        initDaggerContext();
        initChatInternals();
        // Trackers are added before this loader's own services are registered. So the ChatProvider
        // tracker already exists when chatProviderImpl is published as a ChatProvider in
        // registerServices.
        registerServiceTrackers();
        registerServices();

        LOGGER.info("Started ChatClientModuleLoader.");
    }

    /**
     * The pollers are stopped and their connect-event subscription is removed. Registered services,
     * trackers and the network-adapter subscription are not removed by this method.
     */
    @Override
    public void onStopping(ServiceRegistry serviceRegistry) {
        LOGGER.info("Stopping ChatClientModuleLoader...");
        // Relies on onStart having reached inject(this); until then chatInternalInitializer is
        // null and this call would throw a NullPointerException.
        chatInternalInitializer.stop();
    }

    @Override
    public void onResume(ServiceRegistry registry) {
        LOGGER.info("Resumed ChatClientModuleLoader.");
        // Like the pause callback below, this only delegates to the initializer and has the same
        // precondition that onStart has injected it.
        chatInternalInitializer.onResume();
    }

    @Override
    public void onPause(ServiceRegistry registry) {
        LOGGER.info("Pausing ChatClientModuleLoader...");
        chatInternalInitializer.onPause();
    }

    private void initDatabase() {
        addressDao = databaseService.createDao(AddressEntity.class);
        messageDao = databaseService.createDao(MessageEntity.class);
        conversationDao = databaseService.createDao(ConversationEntity.class);
        addressConversationDao = databaseService.createDao(AddressConversationEntity.class);
        attachmentDao = databaseService.createDao(AttachmentEntity.class);
        chatRoomDao = databaseService.createDao(ChatRoomEntity.class);
        categoryDao = databaseService.createDao(CategoryEntity.class);
        addressCategoryDao = databaseService.createDao(AddressCategoryEntity.class);
        messageAckDao = databaseService.createDao(MessageAckEntity.class);
        customAttributeDao = databaseService.createDao(CustomAttributeEntity.class);
    }

    private void initDaggerContext() {
        // The factory takes seventeen arguments in a fixed positional order that must match the
        // component's create signature. Reordering arguments of the same type, such as two DAOs,
        // could wire the wrong table into the graph. inject(this) then assigns every @Inject field
        // of this loader.
        DaggerChatClientServiceComponent.factory().create(
                        notificationService,
                        configurationService,
                        classificationService,
                        systemSettings,
                        messagingService,
                        addressDao,
                        messageDao,
                        conversationDao,
                        addressConversationDao,
                        attachmentDao,
                        chatRoomDao,
                        categoryDao,
                        addressCategoryDao,
                        messageAckDao,
                        customAttributeDao,
                        jsonService,
                        timeProvider)
                .inject(this);
    }

    private void initChatInternals() {
        // Runs after injection and before any tracker or registration. The chat internals are
        // therefore initialized before the chat APIs are published to the registry.
        chatInternalInitializer.init();
    }

    private void registerServices() {
        // Each object is published under an API interface rather than its implementation class.
        // chatStorageImpl is the implementation exposed as ChatServiceInternal, and
        // chatServiceImpl as ChatService.
        registerService(chatClientService, ChatClientService.class);
        registerService(attachmentValidator, AttachmentValidator.class);
        registerService(attachmentProviderImpl, AttachmentProvider.class);
        registerService(attachmentPluginRegistry, AttachmentPluginRegistry.class);
        registerService(chatProviderImpl, ChatProvider.class);
        registerService(chatStorageImpl, ChatServiceInternal.class);
        registerService(chatServiceImpl, ChatService.class);

        // Registers the six chat notification providers with the notification service, once for
        // each run of onStart.
        notificationService.registerNotificationProvider(conversationNotificationProvider);
        notificationService.registerNotificationProvider(messageNotificationProvider);
        notificationService.registerNotificationProvider(unreadMessageNotificationProvider);
        notificationService.registerNotificationProvider(unreadMessageCountNotificationProvider);
        notificationService.registerNotificationProvider(attachmentNotificationProvider);
        notificationService.registerNotificationProvider(attachmentSelectNotificationProvider);
        // The notification payload is ignored. Every notification on the "network-adapter" topic
        // calls initStc again, so it can run many times after start.
        notificationService.subscribe("network-adapter", notification -> chatInternalInitializer.initStc());
    }

    private void registerServiceTrackers() {
        // For each tracker, the first method reference is passed as the add callback and the
        // second as the remove callback, for services of the given type. Attachment and message
        // plugins from other modules are routed into the injected registries this way.
        addServiceTracker(attachmentPluginRegistry::registerPlugin, attachmentPluginRegistry::unregisterPlugin, AttachmentPlugin.class);
        addServiceTracker(messagePluginRegistry::registerPlugin, messagePluginRegistry::unregisterPlugin, MessagePlugin.class);
        // Chat providers reach chatProviderRegistry through this tracker, including the
        // ChatProvider registration that this loader makes itself in registerServices.
        addServiceTracker(chatProviderRegistry::addChatProvider, chatProviderRegistry::removeChatProvider, ChatProvider.class);
    }
}
