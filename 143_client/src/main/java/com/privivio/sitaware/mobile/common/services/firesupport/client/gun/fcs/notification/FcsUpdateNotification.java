/*
 * Binds an FcsUpdate to the fixed FCS update topic for publishing. The static update method builds
 * the same notification as the constructor.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

public class FcsUpdateNotification extends NotificationUpdate<FcsUpdate> {
    /**
     * The same constant that FcsNotificationProvider.canHandle matches against.
     */
    public static final String TOPIC = "fire-support/fire-missions-fcs/update";

    public FcsUpdateNotification(FcsUpdate fcsUpdate) {
        super(fcsUpdate, TOPIC);
    }

    public static FcsUpdateNotification update(FcsUpdate fcsUpdate) {
        return new FcsUpdateNotification(fcsUpdate);
    }
}
