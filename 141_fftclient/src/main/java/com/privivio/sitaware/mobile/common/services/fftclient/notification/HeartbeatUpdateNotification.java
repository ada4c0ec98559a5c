package com.privivio.sitaware.mobile.common.services.fftclient.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Class representing the topic used to retrieve notifications regarding the {@link HeartbeatUpdate}.
 */
public class HeartbeatUpdateNotification extends NotificationUpdate<HeartbeatUpdate> {

    /**
     * Subscribers must listen on this exact string to receive heartbeat updates.
     */
    public static final String TOPIC = "heartbeat";

    /**
     * Instantiate a new heartbeat update notification.
     *
     * @param data The changes that has been made to the heart beat structure.
     */
    public HeartbeatUpdateNotification(HeartbeatUpdate data) {
        // Every instance is published under the same fixed topic.
        super(data, TOPIC);
    }
}
