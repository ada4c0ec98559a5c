/*
 * Turns message changes for one conversation into published message notifications on the topic
 * given at construction. onResult keeps only those updated messages whose conversation id equals
 * this listener's and hands them to the inherited sendUpdateIfNeeded. The overridden hooks check
 * that a message still exists, convert it to a client DTO, build a MessageUpdate and publish it.
 * Each DTO carries the message's participants, attachments and custom attributes, plus
 * acknowledgement items when the message needs them.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.message;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.MessageNotification;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.MessageUpdate;
import com.privivio.sitaware.mobile.common.services.chat.client.model.Message;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcherListener;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingResult;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.BaseNotificationListener;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AttachmentStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ConversationStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.MessageStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AttachmentEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.CustomAttributeEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageAckEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConverterUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listener for notifying new messages to the provider.
 */
public class MessageNotificationListener extends BaseNotificationListener<MessageEntity, Message, MessageUpdate>
        implements MessagingDispatcherListener {

    private final NotificationService notificationService;
    private final AttachmentStore attachmentStore;
    private final MessageStore messageStore;
    private final ConversationStore conversationStore;
    private final ConverterUtil converterUtil;
    /**
     * Fixed for the life of the listener; only messages belonging to this conversation are
     * reported.
     */
    private final long conversationId;
    /**
     * Carried into every published MessageNotification and chosen by whoever calls the factory.
     */
    private final String topic;

    public MessageNotificationListener(NotificationService notificationService, AttachmentStore attachmentStore, MessageStore messageStore, ConversationStore conversationStore,
            ConverterUtil converterUtil, long conversationId, String topic) {
        this.notificationService = notificationService;
        this.attachmentStore = attachmentStore;
        this.messageStore = messageStore;
        this.conversationStore = conversationStore;
        this.converterUtil = converterUtil;
        this.conversationId = conversationId;
        this.topic = topic;
    }

    @Override
    protected boolean isValidItem(MessageEntity item) {
        // Only existence in the message store is checked; unlike conversations, no deleted flag is
        // consulted.
        return messageStore.getWithId(item.getId()) != null;
    }

    @Override
    protected Message mapItem(MessageEntity item) {
        return toMessageDto(item);
    }

    @Override
    protected MessageUpdate createUpdate(Collection<Message> added, Collection<Message> updated, Collection<String> deleted) {
        return new MessageUpdate(added, updated, deleted);
    }

    @Override
    protected void sendUpdate(MessageUpdate update) {
        notificationService.publish(new MessageNotification(update, topic));
    }

    @Override
    public void onResult(MessagingResult result) {
        Collection<MessageEntity> messages = filterOwnMessages(result);
        sendUpdateIfNeeded(messages);
    }

    private Collection<MessageEntity> filterOwnMessages(MessagingResult result) {
        Collection<MessageEntity> messages = result.getUpdatedMessages();
        // Sized to the full input, since at most every message can belong to this conversation.
        Collection<MessageEntity> ownMessages = new ArrayList<>(messages.size());

        for (MessageEntity message : messages) {
            // Compares by value against the message's conversation id. For example, with
            // conversationId 7 and updated messages in conversations 7, 9 and 7, two messages are
            // kept.
            if (conversationId == (message.getConversation().getId())) {
                ownMessages.add(message);
            }
        }

        return ownMessages;
    }

    private Message toMessageDto(MessageEntity message) {
        long messageId = message.getId();
        // Participants are loaded from the message's own conversation, and attachments and custom
        // attributes by message id, so each mapped message costs one lookup in each store.
        Collection<AddressEntity> participants = conversationStore.getPrivateParticipants(message.getConversation().getId());
        Collection<AttachmentEntity> attachments = attachmentStore.getAttachments(messageId);


        Collection<CustomAttributeEntity> customAttributesEntities = this.messageStore.getCustomAttributes(messageId);
        // Messages that need acknowledgement also load their ack items and use the longer
        // converter overload, with null for its last two arguments; other messages use the
        // four-argument overload without ack data.
        if (message.getNeedsAck()) {
            Collection<MessageAckEntity> messageAckItems = messageStore.getMessageAckItems(messageId);

            return converterUtil.toMessageDTO(message, participants, attachments, messageAckItems,
                    customAttributesEntities, null, null);
        } else {
            return converterUtil.toMessageDTO(message, participants, attachments, customAttributesEntities);
        }
    }
}
