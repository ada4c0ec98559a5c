package com.privivio.sitaware.mobile.common.services.networkconfiguration.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * A notification that contains the active missions in a system.
 */
public class MissionUpdateNotification extends NotificationUpdate<MissionUpdate> {

    /**
     * The tag for the topic used to subscribe to this message type.
     */
    public static final String TOPIC = "missionsupdate";

    /**
     * Construct this object with the given MissionUpdate POJO.
     *
     * @param data the data for the notification
     */
    public MissionUpdateNotification(MissionUpdate data) {
        // Passes the fixed TOPIC "missionsupdate", so every instance carries the topic subscribers
        // use for active missions.
        super(data, TOPIC);
    }

}
