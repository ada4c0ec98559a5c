/*
 * Matches video feeds to existing external tracks and adds an FFT filter for each match. start
 * subscribes to feed-status notifications and passes each full feed list to
 * handleNotificationFeeds. That method subscribes a FeedFilterSubscriber to the KLV metadata of
 * each new feed and removes the filters of known feeds no longer listed. A subscriber converts
 * metadata into an external track; once the track service knows it, the subscriber adds the
 * filter, records it in filteredFeeds and unsubscribes itself.
 */
package com.privivio.sitaware.mobile.common.services.videosharing.internal.controller;

import com.google.common.collect.Sets;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.FftClientService;
import com.privivio.sitaware.mobile.common.services.videoclient.model.FeedStatus;
import com.privivio.sitaware.mobile.common.services.videoclient.notification.VideoFeedUpdate;
import com.privivio.sitaware.mobile.common.services.videoclient.notification.VideoFeedUpdateNotification;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrack;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.videoserver.api.klv.KlvMetadataPublisher;
import com.privivio.sitaware.tactical.comms.videoserver.api.klv.KlvMetadataSubscriber;
import com.privivio.sitaware.video.track.sharing.lib.util.KlvMetadataConverterUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jmisb.api.klv.st0601.UasDatalinkMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates and controls the FFT filters
 */
@Singleton
public class VideoSymbolFilteringController {

    private static final Logger logger = LoggerFactory.getLogger(VideoSymbolSharingController.class);

    private final NotificationService notificationService;
    private final KlvMetadataPublisher klvMetadataPublisher;
    private final FftClientService fftClientService;
    private final ExternalTrackService externalTrackService;
    private final MissionManager missionManager;

    /**
     * Feed ids that have a subscriber or a filter; a feed leaves this set only when its filter is
     * removed.
     */
    private final Set<UUID> knownFeeds = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Maps a feed id to the track id whose FFT filter was added for it; read to know which filter
     * to remove.
     */
    private final ConcurrentMap<UUID, UUID> filteredFeeds = new ConcurrentHashMap<>();
    /**
     * Subscribers still waiting for a matching track; each is removed once its filter is added,
     * and stop unsubscribes the rest.
     */
    private final ConcurrentMap<UUID, FeedFilterSubscriber> feedSubscribers = new ConcurrentHashMap<>();

    private UUID videoFeedsSubscription;

    @Inject
    public VideoSymbolFilteringController(NotificationService notificationService,
                                          KlvMetadataPublisher klvMetadataPublisher,
                                          FftClientService fftClientService,
                                          ExternalTrackService externalTrackService,
                                          MissionManager missionManager) {
        this.notificationService = notificationService;
        this.klvMetadataPublisher = klvMetadataPublisher;
        this.fftClientService = fftClientService;
        this.externalTrackService = externalTrackService;
        this.missionManager = missionManager;
    }

    /**
     * Start listening to video feed notifications
     */
    public void start() {
        // Each notification carries the full current feed list, so the set is rebuilt every time;
        // a feed id that is not a UUID makes UUID.fromString throw.
        videoFeedsSubscription = notificationService.subscribe(
                "video/feed-status",
                obj -> {
                    VideoFeedUpdateNotification notification = (VideoFeedUpdateNotification) (Object) obj;
                    Set<UUID> notificationFeeds = new HashSet<>();
                    for (FeedStatus feedStatus : notification.getData().getFeeds()) {
                        notificationFeeds.add(UUID.fromString(feedStatus.getFeedId()));
                    }
                    handleNotificationFeeds(notificationFeeds);
                }
        );
    }

    /**
     * Unsubscribe from notifications and unregister feed subscribers
     */
    public void stop() {
        if (videoFeedsSubscription != null) {
            notificationService.unsubscribe(videoFeedsSubscription);
        }

        for (FeedFilterSubscriber subscriber : feedSubscribers.values()) {
            klvMetadataPublisher.unsubscribeKlvMetadata(subscriber);
        }
    }

    /**
     * Subscribes to feeds not seen before and removes the filters of known feeds that are no longer reported.
     */
    void handleNotificationFeeds(Set<UUID> notificationFeeds) {
        // Both are live Guava views, read when iterated. Example: known {A, B} and notified {B, C}
        // give new {C} and removed {A}. Because removedFeeds is read after C joins knownFeeds, C
        // falls in the intersection and is not removed.
        Set<UUID> newFeeds = Sets.difference(notificationFeeds, knownFeeds);
        Set<UUID> removedFeeds = Sets.difference(knownFeeds, Sets.intersection(notificationFeeds, knownFeeds));

        addNewFeedsToFilter(newFeeds);
        removeFeedsFromFilter(removedFeeds);
    }

    private void addNewFeedsToFilter(Set<UUID> newFeeds) {
        for (UUID feedId : newFeeds) {
            FeedFilterSubscriber feedFilterSubscriber = new FeedFilterSubscriber();
            feedSubscribers.put(feedId, feedFilterSubscriber);
            klvMetadataPublisher.subscribeKlvMetadata(feedId, feedFilterSubscriber);
            knownFeeds.add(feedId);
        }
    }

    private void removeFeedsFromFilter(Set<UUID> removedFeeds) {
        // Iterating a view over knownFeeds while removing from it works because knownFeeds is
        // backed by a ConcurrentHashMap; a HashSet would throw ConcurrentModificationException.
        for (UUID feedId : removedFeeds) {
            // A feed with no filter yet stays known, so it is not subscribed again if it returns,
            // and its subscriber keeps listening.
            if (filteredFeeds.containsKey(feedId)) {
                fftClientService.removeFftFilter(filteredFeeds.get(feedId));
                filteredFeeds.remove(feedId);
                knownFeeds.remove(feedId);
            }
        }
    }

    public class FeedFilterSubscriber implements KlvMetadataSubscriber {

        private boolean hasLogged = false;

        @Override
        public void newKlvMetadata(UUID uuid, UasDatalinkMessage uasDatalinkMessage) {
            try {
                HashSet<MissionId> missions = new HashSet<>(missionManager.getActiveMissionIdList());

                ExternalTrack externalTrack = KlvMetadataConverterUtil.convertKlvMetadataToExternalTrack(uasDatalinkMessage, missions, null);
                Track track = externalTrackService.getExternalTrack(externalTrack.getExternalId());

                // A null track means the track service does not yet know this external id, so the
                // subscriber stays and tries again on the next KLV message.
                if (track != null) {
                    UUID trackId = track.getTrackId();
                    fftClientService.addFftFilter(trackId);

                    // Keyed by the uuid the publisher passes with the metadata; unsubscribing
                    // right after means each feed gets one filter.
                    filteredFeeds.put(uuid, trackId);
                    feedSubscribers.remove(uuid);
                    klvMetadataPublisher.unsubscribeKlvMetadata(this);
                }
            } catch (Exception e) {
                // Every exception is swallowed so the next message retries; only the first failure
                // per subscriber is logged.
                if (!hasLogged) {
                    logger.warn("Failed filtering feed - will continue to try until successful");
                    hasLogged = true;
                }
            }
        }
    }
}
