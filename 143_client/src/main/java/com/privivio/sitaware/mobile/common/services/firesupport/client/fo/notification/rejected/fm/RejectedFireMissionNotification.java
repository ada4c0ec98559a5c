package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.rejected.fm;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Notification when the fire mission was rejected
 */
public class RejectedFireMissionNotification extends NotificationUpdate<RejectedFireMission> {
    /**
     * Used to subscribe to rejected fire mission notifications.
     */
    public static final String TOPIC = "fire-support-fo/fire-missions/rejected";

    /**
     * Always tagged with TOPIC, so it only reaches subscribers of the rejected fire mission topic.
     */
    public RejectedFireMissionNotification(RejectedFireMission rejectedFmUpdate) {
        super(rejectedFmUpdate, TOPIC);
    }
}
