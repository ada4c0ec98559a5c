/*
 * Carries an array of GunNameUpdate records on the gun-names topic; the varargs constructor
 * accepts either separate items or a prebuilt array, and calling it with no arguments yields an
 * empty array.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Notification for delivering gun names/IDs.
 */
public class GunNameUpdateNotification extends NotificationUpdate<GunNameUpdate[]> {
    public static final String TOPIC = "fire-support/gun-names";

    public GunNameUpdateNotification(GunNameUpdate... data) {
        super(data, TOPIC);
    }
}
