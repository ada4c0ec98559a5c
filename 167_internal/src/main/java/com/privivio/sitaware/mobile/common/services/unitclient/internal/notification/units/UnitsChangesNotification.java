package com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.units;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * This is the representation of unit changes ready to be distributed within the server notification framework.
 */
public class UnitsChangesNotification extends NotificationUpdate<UnitsChanges> {

    /**
     * Notification topic
     */
    public static final String TOPIC = "units";

    /**
     * Instantiates a new notification.
     * @param data the data to send to consumers
     * @param topic the notification topic
     */
    public UnitsChangesNotification(UnitsChanges data, String topic) {
        // Unlike the other notifications here, the topic is passed in rather than fixed;
        // UnitsChangesProvider always passes TOPIC.
        super(data, topic);
    }
}
