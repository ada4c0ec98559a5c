package com.privivio.sitaware.mobile.common.framework.api.stc;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Notification update for a ConnectionChange event.
 */
public class StcConnectionChangeNotification extends NotificationUpdate<StcConnectionChangeEvent> {

    /** Topic name on which this notification is broadcasted */
    public static final String TOPIC = "stc/connection";

    /**
     * Constructs a new StcConnectionChangeNotification with the specified data.
     *
     * @param data the notification data, must conform with the {@link StcConnectionChangeEvent} specification.
     */
    public StcConnectionChangeNotification(StcConnectionChangeEvent data) {
        // Fixed topic stc/connection, separate from stc/services, so listeners pick the event type
        // by the topic they subscribe to.
        super(data, TOPIC);
    }
}
