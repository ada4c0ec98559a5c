package com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Notification sent to notify that a structured message should be opened.
 */
public class StructuredMessageOpenNotification extends NotificationUpdate<StructuredMessageOpenDto> {

    /** Notification topic */
    public static final String TOPIC = "chat/structured-message";

    /**
     * Create new notification
     * @param openMessage dto representing the structured message to be opened
     */
    public StructuredMessageOpenNotification(StructuredMessageOpenDto openMessage) {
        // Published under TOPIC. Subscribers listening on this topic stop receiving it if the
        // topic string changes.
        super(openMessage, TOPIC);
    }
}
