/*
 * Serves per-conversation message topics. A topic is accepted when it is MessageNotification.TOPIC
 * followed by a slash and a numeric conversation id. onSubscribe creates a listener for that
 * conversation, keeps it in the topic store and attaches it to the messaging dispatcher, and
 * onUnsubscribe undoes both steps. buildFullNotification converts every stored message of the
 * conversation and hands their ids to that topic's listener, so the snapshot and later updates do
 * not overlap. The topic store is the shared state that links these three calls.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.message;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.MessageNotification;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.MessageUpdate;
import com.privivio.sitaware.mobile.common.services.chat.client.model.Message;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcher;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.topic.InMemoryTopicStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AttachmentStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ConversationStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.MessageStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConverterUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Provides the messages of one conversation on the topic "chat/messages/{conversation id}": all of them on
 * subscribe, then the added, updated and deleted ones.
 */
public class MessageNotificationProvider implements NotificationProvider<MessageNotification> {

    /**
     * Because matches() tests the whole topic, group 2 holds only the digits after the topic
     * prefix and slash. TOPIC + "/42" gives 42, while TOPIC + "/42/x", TOPIC + "/" and TOPIC +
     * "/abc" do not match.
     */
    private static final Pattern PATTERN_CONVERSATION_ID = Pattern.compile(
            String.format("(%s/)([0-9]+)", MessageNotification.TOPIC));

    private final ConverterUtil converterUtil;
    private final MessageStore messageStore;
    private final AttachmentStore attachmentStore;
    private final ConversationStore conversationStore;
    private final MessagingDispatcher messagingDispatcher;
    private final MessageNotificationListenerFactory listenerFactory;
    private final InMemoryTopicStore<MessageNotificationListener> topicStore;

    @Inject
    public MessageNotificationProvider(ConverterUtil converterUtil, MessageStore messageStore, AttachmentStore attachmentStore,
                                       ConversationStore conversationStore, MessagingDispatcher messagingDispatcher,
                                       MessageNotificationListenerFactory listenerFactory,
                                       InMemoryTopicStore<MessageNotificationListener> topicStore) {
        this.converterUtil = converterUtil;
        this.messageStore = messageStore;
        this.attachmentStore = attachmentStore;
        this.conversationStore = conversationStore;
        this.messagingDispatcher = messagingDispatcher;
        this.listenerFactory = listenerFactory;
        this.topicStore = topicStore;
    }

    @Override
    public boolean canHandle(String topic) {
        // A topic is handled exactly when an id can be parsed from it. So every topic accepted
        // here yields a non-null id in the other methods.
        return extractConversationId(topic) != null;
    }

    @Override
    public MessageNotification buildFullNotification(String topic) {
        // This relies on canHandle having accepted the topic. For any other topic the id is null
        // and is passed on to the store as null.
        Long conversationId = extractConversationId(topic);
        Collection<MessageEntity> messages = messageStore.find(conversationId);
        Collection<Message> added = new ArrayList<>(messages.size());
        for (MessageEntity message : messages) {
            // Each message is converted with the conversation's private participants and with its
            // own attachments, acknowledgement items and custom attributes, each looked up by
            // message id. The last two converter arguments are passed as null. The participant
            // lookup is repeated for each message with the same conversation id.
            added.add(converterUtil.toMessageDTO(message, conversationStore.getPrivateParticipants(conversationId),
                    attachmentStore.getAttachments(message.getId()), messageStore.getMessageAckItems(message.getId()),
                    messageStore.getCustomAttributes(message.getId()), null, null));
        }
        // The listener must not report these messages as added again.
        MessageNotificationListener listener = topicStore.get(topic);
        // Only a listener already stored by onSubscribe gets the ids. If none is stored yet, the
        // snapshot is still built but no ids are recorded.
        if (listener != null) {
            messages.forEach(message -> listener.addId(message.getId()));
        }
        // Every message is reported as added, with empty updated and deleted lists. An empty
        // conversation yields an update with three empty lists.
        return new MessageNotification(new MessageUpdate(added, Collections.emptyList(), Collections.emptyList()), topic);
    }

    @Override
    public void onSubscribe(String topic) {
        // The listener is stored before it is attached to the dispatcher, so buildFullNotification
        // can find it by topic.
        MessageNotificationListener listener = listenerFactory.create(extractConversationId(topic), topic);
        topicStore.add(topic, listener);
        messagingDispatcher.addListener(listener);
    }

    @Override
    public void onUnsubscribe(String topic) {
        // The listener is fetched before removal because the store entry is the only reference
        // kept here, and the dispatcher needs that same object to detach it.
        MessageNotificationListener listener = topicStore.get(topic);
        topicStore.remove(topic);
        messagingDispatcher.removeListener(listener);
    }

    private Long extractConversationId(String topic) {
        Matcher matcher = PATTERN_CONVERSATION_ID.matcher(topic);
        // Long.valueOf throws NumberFormatException for a digit string beyond the long range, for
        // example twenty digits. Such a topic throws here instead of returning null.
        return matcher.matches() ? Long.valueOf(matcher.group(2)) : null;
    }
}
