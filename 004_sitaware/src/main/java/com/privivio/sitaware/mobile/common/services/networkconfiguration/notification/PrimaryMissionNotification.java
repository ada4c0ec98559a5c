package com.privivio.sitaware.mobile.common.services.networkconfiguration.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Notification carrying a PrimaryMissionUpdate. Every instance uses the fixed "primarymission"
 * topic.
 */
public class PrimaryMissionNotification extends NotificationUpdate<PrimaryMissionUpdate> {
    public static final String TOPIC = "primarymission";

    /**
     * Construct this object with the given PrimaryMissionUpdate POJO.
     *
     * @param data the data for the notification
     */
    public PrimaryMissionNotification(PrimaryMissionUpdate data) {
        super(data, TOPIC);
    }
}
