package com.privivio.sitaware.mobile.common.services.videoclient.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * This class defines a notification containing a list of video feeds and their status.
 */
public class VideoFeedUpdateNotification extends NotificationUpdate<VideoFeedUpdate> {
    public static final String TOPIC = "video/feed-status";

    /**
     * Create a new notification specifying video feeds status
     *
     * @param data the data for the new notification
     */
    public VideoFeedUpdateNotification(VideoFeedUpdate data) {
        // Every instance is published under the fixed TOPIC, whatever feeds it carries.
        super(data, TOPIC);
    }
}
