package com.privivio.sitaware.mobile.common.services.chat.api.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Notification wrapping the {@link UnreadMessageCountUpdate}
 */

public class UnreadMessageCountNotification extends NotificationUpdate<UnreadMessageCountUpdate> {

    /**
     * The topic by which this notification will be scoped
     */
    public static final String TOPIC = "chat/conversation/unread-message-count";

    /**
     * The topic argument decides the scope. Passing TOPIC is the caller's job, since nothing here
     * enforces it.
     */
    public UnreadMessageCountNotification(UnreadMessageCountUpdate data, String topic) {
        super(data, topic);
    }

}
