/*
 * Turns conversation changes reported by the messaging dispatcher into published conversation
 * notifications. onResult takes the updated conversation entities from each MessagingResult and
 * passes them to the inherited sendUpdateIfNeeded. The overridden hooks supply what that base
 * listener works with: a validity check against the store, mapping to client DTOs, assembling a
 * ConversationUpdate, and publishing it on the "chat/conversation" topic.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.conversation;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.ConversationNotification;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.ConversationUpdate;
import com.privivio.sitaware.mobile.common.services.chat.client.model.Conversation;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcherListener;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingResult;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.BaseNotificationListener;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ConversationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ConversationStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ConversationEntity;

import java.util.Collection;

/**
 * Listener for notifying conversation updates to the provider.
 */
public class ConversationNotificationListener extends BaseNotificationListener<ConversationEntity, Conversation, ConversationUpdate> implements
        MessagingDispatcherListener {
    /**
     * Re-read by id in isValidItem, so validity depends on what the store currently holds and not
     * only on the entity passed in.
     */
    private final ConversationStore conversationStore;
    private final ConversationService conversationService;
    private final NotificationService notificationService;

    public ConversationNotificationListener(ConversationStore conversationStore, ConversationService conversationService, NotificationService notificationService) {
        this.conversationStore = conversationStore;
        this.conversationService = conversationService;
        this.notificationService = notificationService;
    }

    @Override
    protected boolean isValidItem(ConversationEntity item) {
        // An item counts as valid only if a conversation with its id is still in the store and the
        // item itself is not flagged deleted; for example, an entity found in the store but with
        // isDeleted() true yields false.
        boolean exists = conversationStore.getWithId(item.getId()) != null;
        return exists && !item.isDeleted();
    }

    @Override
    protected Conversation mapItem(ConversationEntity item) {
        return conversationService.createConversationDTO(item);
    }

    @Override
    protected ConversationUpdate createUpdate(Collection<Conversation> added, Collection<Conversation> updated, Collection<String> deleted) {
        return new ConversationUpdate(added, updated, deleted);
    }

    @Override
    protected void sendUpdate(ConversationUpdate update) {
        // The topic literal must stay equal to the one ConversationNotificationProvider accepts in
        // canHandle and uses for full notifications, so incremental and full conversation
        // notifications share one topic.
        notificationService.publish(new ConversationNotification(update, "chat/conversation"));
    }

    @Override
    public void onResult(MessagingResult result) {
        // No per-conversation filtering is applied here, unlike the message listener, which keeps
        // only its own conversation's messages before handing them on.
        Collection<ConversationEntity> conversations = result.getUpdatedConversations();
        sendUpdateIfNeeded(conversations);
    }
}
