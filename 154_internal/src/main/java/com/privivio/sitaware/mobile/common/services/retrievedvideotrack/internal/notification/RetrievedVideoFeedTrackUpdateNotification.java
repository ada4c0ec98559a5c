/*
 * Defines the update notification type that carries a batch of track changes under one fixed
 * topic.
 */
package com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Updates for retrieved video feed track
 */
public class RetrievedVideoFeedTrackUpdateNotification extends NotificationUpdate<RetrievedVideoFeedTrackChanges> {

    /**
     * The notification provider's canHandle matches this exact string.
     */
    public static final String TOPIC = "video/retrieved-video-feed-track";

    /**
     * Constructor.
     *
     * @param data notification data
     */
    public RetrievedVideoFeedTrackUpdateNotification(RetrievedVideoFeedTrackChanges data) {
        // Every instance is published under the same topic.
        super(data, TOPIC);
    }
}
