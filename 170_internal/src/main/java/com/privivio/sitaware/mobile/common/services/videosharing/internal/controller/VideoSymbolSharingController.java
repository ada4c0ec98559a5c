package com.privivio.sitaware.mobile.common.services.videosharing.internal.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.store.SharedVideoFeedStore;
import com.privivio.sitaware.mobile.common.services.videosharing.model.SharedVideoFeed;
import com.privivio.sitaware.mobile.common.services.videosharing.notification.VideoFeedSharedNotification;
import com.privivio.sitaware.mobile.common.services.videosharing.notification.VideoFeedSharedUpdate;
import com.privivio.sitaware.video.track.sharing.lib.VideoTrackSharer;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Controls the sharing of UAVs. Stores shared video feeds and makes them
 * publicly available as external tracks.
 */
@Singleton
public class VideoSymbolSharingController {

    private final SharedVideoFeedStore sharedVideoFeedStore;
    private final NotificationService notificationService;
    private final VideoTrackSharer videoTrackSharer;
    private final SystemSettings systemSettings;

    @Inject
    VideoSymbolSharingController(SharedVideoFeedStore sharedVideoFeedStore,
                                 NotificationService notificationService,
                                 VideoTrackSharer videoTrackSharer,
                                 SystemSettings systemSettings) {
        this.sharedVideoFeedStore = sharedVideoFeedStore;
        this.notificationService = notificationService;
        this.videoTrackSharer = videoTrackSharer;
        this.systemSettings = systemSettings;
    }

    /**
     * Shares a video feed as a external track with the surrounding users.
     *
     * @param feedId The feed id to share.
     */
    public void shareUavSymbol(String feedId) {
        // Order is store, publish the full stored list, then share the track. UUID.fromString runs
        // last, so a non-UUID id is stored and announced before IllegalArgumentException is
        // thrown.
        sharedVideoFeedStore.createSharedFeed(new SharedVideoFeed(feedId));
        // The notification carries every shared feed, not just this one, so listeners can replace
        // their whole list.
        notificationService.publish(new VideoFeedSharedNotification(new VideoFeedSharedUpdate(sharedVideoFeedStore.getAllSharedFeeds())));
        // The callsign is read at share time; later changes do not affect a track already shared.
        videoTrackSharer.shareVideoFeedAsExternalTrack(UUID.fromString(feedId), systemSettings.getCallsign());
    }

    /**
     * Stops sharing a video feed as a external track with the surrounding users.
     *
     * @param feedId The feed id to stop sharing
     */
    public void stopSharingUavSymbol(String feedId) {
        // Mirrors sharing: delete, publish the remaining list, then unshare, so a non-UUID id is
        // removed and announced before parsing throws.
        sharedVideoFeedStore.deleteSharedFeed(feedId);
        notificationService.publish(new VideoFeedSharedNotification(new VideoFeedSharedUpdate(sharedVideoFeedStore.getAllSharedFeeds())));
        videoTrackSharer.unshareVideoFeedAsExternalTrack(UUID.fromString(feedId));
    }

}
