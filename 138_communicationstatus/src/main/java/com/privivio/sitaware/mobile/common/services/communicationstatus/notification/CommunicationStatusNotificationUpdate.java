package com.privivio.sitaware.mobile.common.services.communicationstatus.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.communicationstatus.model.dto.Connection;

/**
 * Class to be used in serverService to send ConnectionStatus data to clients
 */
public class CommunicationStatusNotificationUpdate extends NotificationUpdate<Connection> {
    /**
     * Subscribers and canHandle match this exact string, so changing it moves every subscription
     * to a different topic.
     */
    public static final String TOPIC = "communication-status/connection";

    public CommunicationStatusNotificationUpdate(Connection data) {
        super(data, TOPIC);
    }
}
