package com.privivio.sitaware.video.track.sharing.lib;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.videoserver.api.klv.KlvMetadataPublisher;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages sharing of video feeds as external tracks.
 */

public class VideoTrackSharer {
    private static final Logger logger = LoggerFactory.getLogger(VideoTrackSharer.class);
    // A map that keeps track of this application's subscriber to the video feeds
    private final Map<UUID, KlvMetadataSubscriberImpl> subscribers = new ConcurrentHashMap<>();
    // Shared tactical comms service external track service
    private final ExternalTrackService externalTrackService;
    // The shared video metadata publisher from video server
    private final KlvMetadataPublisher klvMetadataPublisher;
    // The shared configuration service
    private final ConfigurationService configurationService;
    // The shared mission manager
    private final MissionManager missionManager;
    // Keeps track of the missions that should contain our external track positions
    private final Set<MissionId> missions = new HashSet<>();
    // Keeps track of whether the STC connection is enabled
    private boolean isConnected = false;

    public VideoTrackSharer(ExternalTrackService externalTrackService,
                            KlvMetadataPublisher klvMetadataPublisher,
                            ConfigurationService configurationService,
                            MissionManager missionManager) {
        this.externalTrackService = externalTrackService;
        this.klvMetadataPublisher = klvMetadataPublisher;
        this.configurationService = configurationService;
        this.missionManager = missionManager;
    }

    /**
     * Updates the connection state and keeps the missions the external track is contained in updated.
     *
     * @param isConnected true if connected, false if disconnected
     */
    public void setStcConnection(boolean isConnected) {
        // On disconnect only the flag changes. The last known missions are kept and passed to the
        // subscribers together with false.
        this.isConnected = isConnected;

        // Get missions if connected
        if (isConnected) {
            // The set is cleared before refilling so missions that are no longer active drop out.
            // If the lookup throws, the set stays empty and subscribers get no missions.
            missions.clear();
            try {
                missions.addAll(missionManager.getActiveMissionIdList());
            } catch (Exception e) {
                logger.warn("Could not retrieve active missions", e);
            }
        }

        // Update the missions any current subscribers should have the
        // external tracks in
        subscribers.values().forEach(klvMetadataSubscriber -> klvMetadataSubscriber
                .setStcConnection(isConnected, missions));
    }

    /**
     * Starts sharing a video feed as an external track.
     *
     * @param feedId   the id of the video feed
     * @param callSign the call sign of this sharer
     */
    public void shareVideoFeedAsExternalTrack(UUID feedId, String callSign) {
        logger.debug("Subscribed to klv metadata for feed {}", feedId);
        // The new subscriber starts with the current connection state and missions. Later changes
        // reach it only through setStcConnection.
        KlvMetadataSubscriberImpl klvMetadataSubscriber = new KlvMetadataSubscriberImpl(externalTrackService,
                configurationService, callSign, missions, isConnected);
        // The subscriber is stored before subscribing, so a setStcConnection call from then on
        // already reaches it. Sharing the same feed id twice replaces the entry, and the earlier
        // subscriber is unsubscribed from the publisher.
        KlvMetadataSubscriberImpl previousSubscriber = subscribers.put(feedId, klvMetadataSubscriber);
        if (previousSubscriber != null) {
            klvMetadataPublisher.unsubscribeKlvMetadata(previousSubscriber);
        }
        klvMetadataPublisher.subscribeKlvMetadata(feedId, klvMetadataSubscriber);
    }

    /**
     * Stops sharing a video feed as an external track.
     *
     * @param feedId the id of the video feed that stopped being shared as an external track
     */
    public void unshareVideoFeedAsExternalTrack(UUID feedId) {
        // The instance is looked up before removal so the publisher is given the same subscriber
        // object that was subscribed.
        KlvMetadataSubscriberImpl klvMetadataSubscriber = subscribers.get(feedId);
        logger.debug("Unsubscribed from klv metadata from feed {}", feedId);
        klvMetadataPublisher.unsubscribeKlvMetadata(klvMetadataSubscriber);
        subscribers.remove(feedId);
    }
}
