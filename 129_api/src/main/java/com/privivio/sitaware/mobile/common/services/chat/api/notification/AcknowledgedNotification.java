package com.privivio.sitaware.mobile.common.services.chat.api.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Class for notifications about number of received/sent  datagrams.
 */
public class AcknowledgedNotification extends NotificationUpdate<AcknowledgedUpdate> {

    public static final String TOPIC = "chat-hf/acknowledged";

    /**
     * Constructor.
     *
     * @param data  AcknowledgedUpdate
     * @param topic String
     */
    public AcknowledgedNotification(AcknowledgedUpdate data, String topic) {
        // The topic is used exactly as passed; TOPIC is not applied by default, so callers pass it
        // in explicitly.
        super(data, topic);
    }

}
