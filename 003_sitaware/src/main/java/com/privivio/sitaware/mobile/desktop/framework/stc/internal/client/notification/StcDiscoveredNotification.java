package com.privivio.sitaware.mobile.desktop.framework.stc.internal.client.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Notification containing the discovered STCs.
 */
public class StcDiscoveredNotification extends NotificationUpdate<StcConfiguration[]> {
    /**
     * Must equal the topic StcNotificationProvider accepts in canHandle.
     */
    public static final String TOPIC = "stc/discovered";

    /**
     * Constructor for the StcDiscoveredNotification
     *
     * @param data Zero or more StcConfiguration objects representing
     *             the discovered STCs.
     */
    public StcDiscoveredNotification(StcConfiguration... data) {
        // With no arguments, data is an empty array, not null.
        super(data, TOPIC);
    }
}
