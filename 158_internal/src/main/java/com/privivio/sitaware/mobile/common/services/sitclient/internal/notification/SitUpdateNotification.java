package com.privivio.sitaware.mobile.common.services.sitclient.internal.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Notification message containing the types of changes and the changed content on the Sit.
 */
public class SitUpdateNotification extends NotificationUpdate<SitChanges> {
    /**
     * Topic name that callers may pass to the constructor.
     */
    public static final String TOPIC = "sit";

    /**
     * The topic is not set from TOPIC here; each caller supplies it.
     */
    public SitUpdateNotification(SitChanges payload, String topic) {
        super(payload, topic);
    }
}
