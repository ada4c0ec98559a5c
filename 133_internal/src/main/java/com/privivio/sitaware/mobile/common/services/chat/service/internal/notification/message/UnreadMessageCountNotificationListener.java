/*
 * Recomputes the unread count from the message service after each dispatcher result that touched
 * messages or conversations. It publishes the count on the unread-count topic only when it differs
 * from the last value this instance published.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.message;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.UnreadMessageCountNotification;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.UnreadMessageCountUpdate;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcherListener;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingResult;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.MessageService;

/**
 * Publishes the number of unread messages whenever messages or conversations change and the number differs from the
 * one published before.
 */
public class UnreadMessageCountNotificationListener implements MessagingDispatcherListener {

    private final MessageService messageService;
    private final NotificationService notificationService;
    /**
     * This starts at -1, a value a count cannot take, so the first computed count, even 0, is
     * always published.
     */
    private long lastCount = -1;

    public UnreadMessageCountNotificationListener(MessageService messageService, NotificationService notificationService) {
        this.messageService = messageService;
        this.notificationService = notificationService;
    }

    @Override
    public synchronized void onResult(MessagingResult result) {
        // Results that touch neither messages nor conversations skip the count query entirely.
        if (result.getUpdatedMessages().isEmpty() && result.getUpdatedConversations().isEmpty()) {
            return;
        }
        long count = messageService.getUnreadCount();
        // For example, successive counts of 3, 3 and 0 publish 3, then nothing, then 0.
        if (count != lastCount) {
            lastCount = count;
            notificationService.publish(new UnreadMessageCountNotification(new UnreadMessageCountUpdate(count), UnreadMessageCountNotification.TOPIC));
        }
    }
}
