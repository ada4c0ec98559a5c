/*
 * Builds UnreadMessageCountNotificationListener instances on demand, each from the same injected
 * message and notification services.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.message;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.MessageService;

import javax.inject.Inject;

/**
 * Factory to construct unread message count notification listeners.
 */
public class UnreadMessageCountNotificationListenerFactory {

    private final MessageService messageService;
    private final NotificationService notificationService;

    @Inject
    public UnreadMessageCountNotificationListenerFactory(MessageService messageService, NotificationService notificationService) {
        this.messageService = messageService;
        this.notificationService = notificationService;
    }

    /**
     * Each call returns a new listener with its own lastCount of -1. A new listener therefore
     * publishes on its first relevant result, even if an earlier listener already published the
     * same count.
     */
    public UnreadMessageCountNotificationListener create() {
        return new UnreadMessageCountNotificationListener(messageService, notificationService);
    }
}
