/*
 * Declares the Dagger object graph for the chat client service, assembled from the executor,
 * provider and service modules. Platform services, the data-access objects for each stored entity
 * type, and the JSON and time helpers are not built by the graph. They are handed in through the
 * nested factory when the component is created, and inject then fills the loader's injected
 * members. A single component instance holds all singleton-scoped bindings, so objects marked that
 * way are shared by everything injected from that instance.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.discovery.component;

import com.j256.ormlite.dao.Dao;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.framework.classification.ClassificationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.ChatClientModuleLoader;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.discovery.module.ExecutorServiceModule;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.discovery.module.ProviderModule;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.discovery.module.ServiceModule;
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
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ExecutorServiceModule.class, ProviderModule.class, ServiceModule.class})
public interface ChatClientServiceComponent {

    // Fills the injectable fields and methods of a loader that already exists; the graph does not
    // construct the loader itself.
    void inject(ChatClientModuleLoader chatClientModuleLoader);

    // Every argument must be supplied on each create call, and Dagger rejects null for
    // @BindsInstance parameters that are not marked nullable.
    @Component.Factory
    interface Factory {
        /**
         * Each argument becomes a binding of its declared type. The ten Dao parameters are told
         * apart only by their entity type argument, so two Dao of the same entity type could not
         * both be bound. markingService is bound as ClassificationService, whatever its name.
         */
        ChatClientServiceComponent create(@BindsInstance NotificationService notificationService,
                @BindsInstance ConfigurationService configurationService,
                @BindsInstance ClassificationService markingService,
                @BindsInstance SystemSettings systemSettings,
                @BindsInstance MessagingService messagingService,
                @BindsInstance Dao<AddressEntity, Long> addressDao,
                @BindsInstance Dao<MessageEntity, Long> messageDao,
                @BindsInstance Dao<ConversationEntity, Long> conversationDao,
                @BindsInstance Dao<AddressConversationEntity, Long> addressConversationDao,
                @BindsInstance Dao<AttachmentEntity, Long> attachmentDao,
                @BindsInstance Dao<ChatRoomEntity, Long> chatRoomDao,
                @BindsInstance Dao<CategoryEntity, Long> categoryDao,
                @BindsInstance Dao<AddressCategoryEntity, Long> addressCategoryDao,
                @BindsInstance Dao<MessageAckEntity, Long> messageAckDao,
                @BindsInstance Dao<CustomAttributeEntity, Long> customAttributeDao,
                @BindsInstance JsonService jsonService,
                @BindsInstance TimeProvider timeProvider);
    }

}
