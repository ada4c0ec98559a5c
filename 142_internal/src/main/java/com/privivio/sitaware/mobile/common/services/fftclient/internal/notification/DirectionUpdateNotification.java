package com.privivio.sitaware.mobile.common.services.fftclient.internal.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.DirectionDeviceModel;

/**
 * Notification used to deliver direction track updates.
 */
public class DirectionUpdateNotification extends NotificationUpdate<DirectionDeviceModel> {

    /**
     * Topic id to be used for subscribing to directions updates.
     */
    public static final String TOPIC = "direction";

    /**
     * The topic is passed in rather than fixed, so callers must supply TOPIC for direction
     * subscribers to receive this notification.
     */
    public DirectionUpdateNotification(DirectionDeviceModel data, String topic) {
        super(data, topic);
    }
}
