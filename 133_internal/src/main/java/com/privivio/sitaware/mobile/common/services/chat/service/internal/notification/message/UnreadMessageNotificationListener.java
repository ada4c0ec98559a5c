/*
 * After each dispatcher result that contains updated messages, rebuilds the complete list of
 * unread messages from the message store and publishes it on the unread-message topic. Each unread
 * message is converted together with the private participants of its own conversation, its
 * attachments and its custom attributes. The same getUnreadMessages call also supplies the full
 * notification for subscribers.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.message;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.UnreadMessageNotification;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.UnreadMessageUpdate;
import com.privivio.sitaware.mobile.common.services.chat.client.model.Message;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcherListener;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingResult;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AttachmentStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ConversationStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.MessageStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConverterUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Publishes all unread messages whenever messages are stored or updated.
 */
public class UnreadMessageNotificationListener implements MessagingDispatcherListener {

    private final NotificationService notificationService;
    private final AttachmentStore attachmentStore;
    private final MessageStore messageStore;
    private final ConversationStore conversationStore;
    private final ConverterUtil converterUtil;

    public UnreadMessageNotificationListener(NotificationService notificationService, AttachmentStore attachmentStore, MessageStore messageStore,
                                             ConversationStore conversationStore, ConverterUtil converterUtil) {
        this.notificationService = notificationService;
        this.attachmentStore = attachmentStore;
        this.messageStore = messageStore;
        this.conversationStore = conversationStore;
        this.converterUtil = converterUtil;
    }

    @Override
    public void onResult(MessagingResult result) {
        // Only updated messages trigger a publish, so results that change only conversations are
        // ignored, unlike in the unread-count listener. Each publish carries the whole unread set,
        // not a delta.
        if (!result.getUpdatedMessages().isEmpty()) {
            notificationService.publish(new UnreadMessageNotification(getUnreadMessages(), UnreadMessageNotification.TOPIC));
        }
    }

    /**
     * @return the update holding every unread message
     */
    UnreadMessageUpdate getUnreadMessages() {
        // An empty store result gives an update with an empty list.
        Collection<MessageEntity> messages = messageStore.getUnread();
        Collection<Message> unreadMessages = new ArrayList<>(messages.size());
        for (MessageEntity message : messages) {
            // Participants are looked up by each message's own conversation id, because unread
            // messages can come from different conversations. This uses the four-argument
            // converter, which takes no acknowledgement items.
            unreadMessages.add(converterUtil.toMessageDTO(message, conversationStore.getPrivateParticipants(message.getConversation().getId()),
                    attachmentStore.getAttachments(message.getId()), messageStore.getCustomAttributes(message.getId())));
        }
        return new UnreadMessageUpdate(unreadMessages);
    }
}
