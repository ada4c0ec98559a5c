/*
 * Supplies the full-state notification for the "feed/shared" topic by reading every shared video
 * feed from the database store and wrapping that list in an update notification. Subscribing and
 * unsubscribing only log at debug level, and the provider keeps no per-subscriber state, so the
 * store is its only dependency.
 */
package com.privivio.sitaware.mobile.common.services.videosharing.internal.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.store.SharedVideoFeedStore;
import com.privivio.sitaware.mobile.common.services.videosharing.notification.VideoFeedSharedNotification;
import com.privivio.sitaware.mobile.common.services.videosharing.notification.VideoFeedSharedUpdate;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Notification provider for {@link VideoFeedSharedNotification}.
 */
@Singleton
public class VideoFeedSharedNotificationProvider implements NotificationProvider<VideoFeedSharedNotification> {
	private static final Logger LOGGER = LoggerFactory.getLogger(VideoFeedSharedNotificationProvider.class);

	private final SharedVideoFeedStore sharedVideoFeedStore;

	/**
	 * Constructor.
	 *
	 * @param sharedVideoFeedStore Database store for all shared {@link com.privivio.sitaware.mobile.common.services.videosharing.model.SharedVideoFeed SharedVideoFeeds}.
	 */
	@Inject
	public VideoFeedSharedNotificationProvider(SharedVideoFeedStore sharedVideoFeedStore) {
		this.sharedVideoFeedStore = sharedVideoFeedStore;
	}

	@Override
	public boolean canHandle(String topic) {
		// Exact, case-sensitive match; with the constant first, a null topic yields false instead
		// of throwing.
		return "feed/shared".equals(topic);
	}

	@Override
	public VideoFeedSharedNotification buildFullNotification(String topic) {
		// Builds a fresh snapshot from the store on every call, so an empty database gives an
		// update with an empty list; the topic argument is ignored because only one topic is
		// handled.
		return new VideoFeedSharedNotification(new VideoFeedSharedUpdate(sharedVideoFeedStore.getAllSharedFeeds()));
	}

	@Override
	public void onSubscribe(String topic) {
		LOGGER.debug("Client subscribed to video feed shared notifications with topic: {}", topic);
	}

	@Override
	public void onUnsubscribe(String topic) {
		LOGGER.debug("Client unsubscribed to video feed shared notifications with topic: {}", topic);
	}
}
