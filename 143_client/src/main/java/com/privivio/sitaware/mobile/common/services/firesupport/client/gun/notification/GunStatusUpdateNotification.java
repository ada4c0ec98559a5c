package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;

/**
 * Notification class for notifying clients about changes in the gun status of the gun commander.
 * Primarily used when performing a full read operation obtaining data from
 * {@link com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderStatusController}.
 * The GunStatusUpdateNotification complies to the same standard as the other notification classes, but since this has
 * no associated collection, the payload is just a {@link GunStatusUpdate}.
 */
public class GunStatusUpdateNotification extends NotificationUpdate<GunStatusUpdate> {

    /**
     * Starts with the fire mission topic path but is a distinct topic.
     * GunCommanderFireMissionNotificationProvider.canHandle does not accept it.
     */
    public static final String TOPIC = "fire-support/fire-missions-gun/gun-status/update";

    public GunStatusUpdateNotification(GunStatusUpdate gunStatusUpdate) {
        super(gunStatusUpdate, TOPIC);
    }

    /**
     * For change-driven updates where the caller chooses the source, unlike the full read, which
     * always tags STC.
     */
    public static GunStatusUpdateNotification fromUpdate(GunStatus gunStatus, ModelUpdateSource modelUpdateSource) {
        return new GunStatusUpdateNotification(new GunStatusUpdate(gunStatus, modelUpdateSource));
    }
}
