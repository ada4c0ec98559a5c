/*
 * Pairs a banner payload with a topic string by passing both to the NotificationUpdate base
 * constructor.
 */
package com.privivio.sitaware.mobile.common.framework.notification.banner;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

public class BannerNotification extends NotificationUpdate<BannerNotificationData> {
    /**
     * Callers may pass this as the topic argument; the constructor stores whichever topic it is
     * given.
     */
    public static final String TOPIC = "banner";

    public BannerNotification(BannerNotificationData data, String topic) {
        super(data, topic);
    }
}
