/*
 * Receives the conversation store, conversation service and notification service once by injection
 * and builds a new ConversationNotificationListener from them on each create() call, so every
 * listener it makes shares the same three dependencies.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.conversation;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ConversationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ConversationStore;

import javax.inject.Inject;

/**
 * Factory to construct conversation notification listeners.
 */
public class ConversationNotificationListenerFactory {
    private final ConversationStore conversationStore;
    private final ConversationService conversationService;
    private final NotificationService notificationService;

    @Inject
    public ConversationNotificationListenerFactory(ConversationStore conversationStore, ConversationService conversationService, NotificationService notificationService) {
        this.conversationStore = conversationStore;
        this.conversationService = conversationService;
        this.notificationService = notificationService;
    }

    /**
     * Returns a fresh listener every time; ConversationNotificationProvider calls this from its
     * createListener.
     */
    public ConversationNotificationListener create() {
        return new ConversationNotificationListener(conversationStore, conversationService, notificationService);
    }
}
