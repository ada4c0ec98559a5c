/*
 * Wraps a DismountTrack, which may be null, as a notification update on the fixed TOPIC. The
 * public constructor always supplies that topic, so callers cannot choose another.
 */
package com.privivio.sitaware.mobile.common.services.dismount.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.dismount.model.DismountTrack;

/**
 * Dismount notification envelope.
 */
public class DismountNotification extends NotificationUpdate<DismountTrack> {
    public static final String TOPIC = "dismount/track";

    public DismountNotification(DismountTrack data) {
        this(data, TOPIC);
    }

    private DismountNotification(DismountTrack data, String topic) {
        super(data, topic);
    }
}
