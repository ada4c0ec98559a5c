package com.privivio.sitaware.mobile.common.services.lrf.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * A notification carrying lrf measurement changes.
 */
public class LRFUpdateNotification extends NotificationUpdate<LRFChanges> {

    /** The topic used for lrf measurement notifications. */
    public static final String TOPIC = "lrf";

    /**
     * Constructor for the notification.
     * @param data the data to send
     */
    public LRFUpdateNotification(LRFChanges data) {
        // The topic is always "lrf", so LRFNotificationProvider.canHandle accepts every
        // notification of this type.
        super(data, TOPIC);
    }
}
