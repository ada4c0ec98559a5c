package com.privivio.sitaware.mobile.common.services.videosharing.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Notification carrying the shared video feeds, published on the "feed/shared" topic
 */
public class VideoFeedSharedNotification extends NotificationUpdate<VideoFeedSharedUpdate> {
    /**
     * Every instance is published under this topic, because the constructor always passes it to
     * the superclass.
     */
    public static final String TOPIC = "feed/shared";

    public VideoFeedSharedNotification(VideoFeedSharedUpdate videoFeedSharedUpdate) {
        super(videoFeedSharedUpdate, TOPIC);
    }
}
