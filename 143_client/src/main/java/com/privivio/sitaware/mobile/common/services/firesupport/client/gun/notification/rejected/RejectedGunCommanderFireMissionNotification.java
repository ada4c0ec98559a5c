package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.rejected;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Notification for sending data on fire missions that GunCommander has sent and that were rejected or timed out.
 */
public class RejectedGunCommanderFireMissionNotification extends NotificationUpdate<RejectedGunCommanderFireMission> {
    /**
     * The rejected-mission provider matches only this exact string, so clients must subscribe with
     * it unchanged.
     */
    public static final String TOPIC = "fire-support/fire-missions-gun/rejected";
    public RejectedGunCommanderFireMissionNotification(RejectedGunCommanderFireMission rejectedGunCommanderFireMission) {
        super(rejectedGunCommanderFireMission, TOPIC);
    }
}
