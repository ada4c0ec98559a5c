/*
 * Serves the single unread-message topic. The full notification comes from a listener's
 * getUnreadMessages. The listener built by the factory publishes the whole unread list on later
 * message updates. The dispatcher is passed to the base class.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.message;

import com.privivio.sitaware.mobile.common.services.chat.api.notification.UnreadMessageNotification;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.UnreadMessageUpdate;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcher;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.SingleListenerNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AttachmentStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ConversationStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.MessageStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConverterUtil;

import javax.inject.Inject;

/**
 * Notification provider for the unread messages of all conversations.
 */
public class UnreadMessageNotificationProvider extends SingleListenerNotificationProvider<UnreadMessageUpdate,
        UnreadMessageNotification, UnreadMessageNotificationListener> {

    private final UnreadMessageNotificationListenerFactory listenerFactory;

    @Inject
    public UnreadMessageNotificationProvider(MessagingDispatcher messagingDispatcher, UnreadMessageNotificationListenerFactory listenerFactory,
                                             ConverterUtil converterUtil, MessageStore messageStore, AttachmentStore attachmentStore,
                                             ConversationStore conversationStore) {
        super(messagingDispatcher);
        this.listenerFactory = listenerFactory;
    }

    @Override
    public boolean canHandle(String topic) {
        // This is an exact match on the topic constant.
        return UnreadMessageNotification.TOPIC.equals(topic);
    }

    @Override
    public UnreadMessageNotification buildFullNotification(String topic) {
        // A listener is created here only to reuse its store queries and conversion. It is not
        // attached to the dispatcher, so it publishes nothing itself.
        return new UnreadMessageNotification(listenerFactory.create().getUnreadMessages(), UnreadMessageNotification.TOPIC);
    }

    @Override
    protected UnreadMessageNotificationListener createListener() {
        // Each call yields a new listener from the factory.
        return listenerFactory.create();
    }
}
