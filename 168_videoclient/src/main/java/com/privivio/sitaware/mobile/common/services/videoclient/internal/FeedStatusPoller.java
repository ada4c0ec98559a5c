/*
 * Keeps the video server's feed list current for subscribers of the feed-update topic. Each poll
 * converts the server's feeds into client FeedStatus values and compares them with the list kept
 * in feeds. Only a difference replaces that list and publishes a copy of it. The same field
 * answers buildFullNotification, so a new subscriber gets whatever the latest changed poll stored.
 * Subscribing and unsubscribing change nothing, since polling runs whether or not anyone listens.
 */
package com.privivio.sitaware.mobile.common.services.videoclient.internal;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationState;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.StcServicePoller;
import com.privivio.sitaware.mobile.common.services.videoclient.model.FeedStatus;
import com.privivio.sitaware.mobile.common.services.videoclient.notification.VideoFeedUpdate;
import com.privivio.sitaware.mobile.common.services.videoclient.notification.VideoFeedUpdateNotification;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.api.VideoServerApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Polls the video server for the status of its feeds and publishes the feeds on topic
 * {@value VideoFeedUpdateNotification#TOPIC} when they change. New subscribers get the last
 * feeds polled.
 */
class FeedStatusPoller extends StcServicePoller<VideoServerApi> implements NotificationProvider<VideoFeedUpdateNotification> {

    private final NotificationService notificationService;
    /**
     * Volatile because the poller's thread writes it and buildFullNotification may read it on
     * another thread. It starts empty, so a subscriber before the first poll gets an empty full
     * list, and a first poll that finds no feeds publishes nothing.
     */
    private volatile List<FeedStatus> feeds = Collections.emptyList();

    FeedStatusPoller(int intervalSeconds, VideoServerApi videoServerApi, NotificationService notificationService) {
        super(intervalSeconds, "VideoFeedStatusPoller", videoServerApi, notificationService, VideoServerApi.class);
        this.notificationService = notificationService;
    }

    @Override
    protected void doPoll(VideoServerApi service) {
        List<FeedStatus> polled = service.getFeedStatus().stream().map(VideoModelConverter::toFeedStatus)
                .collect(Collectors.toList());
        // List.equals compares the lists element by element, in order, using FeedStatus.equals.
        // The same feeds in a different order therefore count as a change and are published again.
        if (!polled.equals(feeds)) {
            feeds = polled;
            // Subscribers get a new ArrayList, so changing the published list does not alter the
            // list kept in feeds.
            notificationService.publish(new VideoFeedUpdateNotification(new VideoFeedUpdate(new ArrayList<>(polled))));
        }
    }

    @Override
    public boolean canHandle(String topic) {
        return VideoFeedUpdateNotification.TOPIC.equals(topic);
    }

    @Override
    public VideoFeedUpdateNotification buildFullNotification(String topic) {
        // The field is read once, so the notification holds one consistent list even if a poll
        // replaces feeds at the same moment.
        VideoFeedUpdateNotification notification = new VideoFeedUpdateNotification(new VideoFeedUpdate(new ArrayList<>(feeds)));
        // Only the full notification sets a state here; those published by doPoll leave it as
        // constructed.
        notification.setState(NotificationState.FULL);
        return notification;
    }

    @Override
    public void onSubscribe(String topic) {
    }

    @Override
    public void onUnsubscribe(String topic) {
    }
}
