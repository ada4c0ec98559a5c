package com.privivio.sitaware.mobile.common.framework.api.stc;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Notification update for a ConnectedStcServicesChangeEvent.
 */
public class ConnectedStcServicesChangeNotification extends NotificationUpdate<ConnectedStcServicesChangeEvent> {

    /** Topic name on which this notification is broadcasted */
    public static final String TOPIC = "stc/services";

    /**
     * Constructs a new ConnectedStcServicesChangeNotification with the specified data.
     *
     * @param data the notification data, must conform with the {@link ConnectedStcServicesChangeEvent} specification.
     */
    public ConnectedStcServicesChangeNotification(ConnectedStcServicesChangeEvent data) {
        // Every instance is published under the fixed topic stc/services, so subscribers to that
        // topic always receive this event type.
        super(data, TOPIC);
    }
}
