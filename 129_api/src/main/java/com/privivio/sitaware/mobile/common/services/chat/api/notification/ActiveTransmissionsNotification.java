package com.privivio.sitaware.mobile.common.services.chat.api.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * A notification class that notifies clients about active transmissions.
 */
public class ActiveTransmissionsNotification extends NotificationUpdate<ActiveTransmissionsUpdate> {
    /** The notification topic */
    public static final String TOPIC = "chat-hf/active-connection";

    /**
     * Constructs notification.
     * @param data information about active transmissions
     * @param topic notification topic
     */
    public ActiveTransmissionsNotification(ActiveTransmissionsUpdate data, String topic) {
        // The topic is used exactly as passed; TOPIC is not applied by default, so callers supply
        // it.
        super(data, topic);
    }
}
