package com.privivio.sitaware.mobile.common.services.chat.api.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * HFAddress state notification class with ConnectionStatesUpdate object.
 */
public class ConnectionStatesNotification extends NotificationUpdate<ConnectionStatesUpdate> {
    /**
     * Default topic.
     */
    public static final String TOPIC = "chat-hf/connection-states";

    /**
     * Constructor.
     *
     * @param data  ConnectionStatesUpdate
     * @param topic String
     */
    public ConnectionStatesNotification(ConnectionStatesUpdate data, String topic) {
        // The topic is used exactly as passed; TOPIC is not filled in here, so callers supply it.
        super(data, topic);
    }

}
