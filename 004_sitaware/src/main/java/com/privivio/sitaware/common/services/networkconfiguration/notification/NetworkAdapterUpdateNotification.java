package com.privivio.sitaware.common.services.networkconfiguration.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Notification for sending currently activated network adapters.
 */
public class NetworkAdapterUpdateNotification extends NotificationUpdate<NetworkAdapterUpdate> {
    /**
     * Topic used to subscribe to this message type.
     */
    public static final String TOPIC = "network-adapter";

    /**
     * The constructor for NetworkAdapterUpdateNotification.
     * @param data the data for the notification
     */
    public NetworkAdapterUpdateNotification(NetworkAdapterUpdate data) {
        // Passes the fixed TOPIC, so every instance carries the same topic string that subscribers
        // use.
        super(data, TOPIC);
    }
}
