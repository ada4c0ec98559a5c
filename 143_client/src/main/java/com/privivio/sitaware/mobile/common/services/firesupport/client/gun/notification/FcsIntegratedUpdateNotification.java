package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Notification class for notifying client subscribers that the gun commander is integrated with the FCS.
 * <p>
 * Primarily used when performing a full read operation from the clients.
 */
public class FcsIntegratedUpdateNotification extends NotificationUpdate<Boolean> {
    /**
     * canHandle in the provider matches topics against this value with exact, case-sensitive
     * equality, so both must stay identical.
     */
    public static final String TOPIC = "fire-support/fcs-integration/update";

    public FcsIntegratedUpdateNotification(Boolean fcsIntegratedUpdate) {
        super(fcsIntegratedUpdate, TOPIC);
    }
}
