/*
 * Holds the notification service, stores and converter that UnreadMessageNotificationListener
 * needs, and builds a listener from them on each create call. The listener keeps no state beyond
 * these references, so listeners from separate calls behave alike.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.message;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AttachmentStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ConversationStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.MessageStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConverterUtil;

import javax.inject.Inject;

/**
 * Factory to construct unread message notification listeners.
 */
public class UnreadMessageNotificationListenerFactory {

    private final NotificationService notificationService;
    private final AttachmentStore attachmentStore;
    private final MessageStore messageStore;
    private final ConversationStore conversationStore;
    private final ConverterUtil converterUtil;

    @Inject
    public UnreadMessageNotificationListenerFactory(NotificationService notificationService, AttachmentStore attachmentStore, MessageStore messageStore,
                                                    ConversationStore conversationStore, ConverterUtil converterUtil) {
        this.notificationService = notificationService;
        this.attachmentStore = attachmentStore;
        this.messageStore = messageStore;
        this.conversationStore = conversationStore;
        this.converterUtil = converterUtil;
    }

    /**
     * Returns a new listener each time. The provider uses it both for its subscribed listener and
     * for a one-off snapshot in buildFullNotification.
     */
    public UnreadMessageNotificationListener create() {
        return new UnreadMessageNotificationListener(notificationService, attachmentStore, messageStore, conversationStore, converterUtil);
    }
}
