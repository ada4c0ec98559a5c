/*
 * Keeps a track controller in step with a track service in three steps per poll. First it hands
 * the service's local track to the controller as the own track. Next it pulls created, updated and
 * deleted tracks in pages of at most 100. Last it fetches, one by one, any tracks the controller
 * lists as unknown. A change token kept between polls decides whether a page request is a full
 * read or a change read, and reset clears it so the next poll starts again with a full read.
 * Connection failures are logged at debug level and other exceptions at error level; either one
 * ends the current poll.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.poller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.admin.core.settings.fft.FftClientSettings;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionException;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.StcServicePoller;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.TrackController;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class TrackPoller extends StcServicePoller<TrackService> {

    private static final Logger logger = LoggerFactory.getLogger(TrackPoller.class);
    /**
     * Page size passed to both getAllTracks and getTrackChanges.
     */
    private static final int SERVICE_LIMIT = 100;

    private final TrackController trackController;

    /**
     * Null until the first page has been handled, and set back to null by reset. It is replaced by
     * the change set's token after each page.
     */
    private Token token;

    @Inject
    public TrackPoller(TrackController trackController, TrackService trackService, ConfigurationService configurationService,
                       NotificationService notificationService) {
        // The poll delay is read once from TRACK_POLL_DELAY_SECONDS. The notification service only
        // goes to the superclass and is not kept here.
        super(configurationService.readSetting(FftClientSettings.TRACK_POLL_DELAY_SECONDS), "FftTrackPoller",
                trackService, notificationService, TrackService.class);
        this.trackController = trackController;
    }

    @Override
    public void doPoll(final TrackService service) {
        // The unknown-track list is read only after this poll's change pages have been handed to
        // the controller. An exception in an earlier step skips the later steps for this poll.
        try {
            pollOwnTrack(service);
            pollTracks(service);
            pollMissingTracks(service);
        } catch (StcConnectionException e) {
            logger.debug("Unable to poll tracks due to STC connection: {}", e.getMessage());
        } catch (Exception e) {
            logger.error("Unable to poll tracks: {}", e.getMessage());
        }
    }

    private void pollMissingTracks(final TrackService service) {
        // An empty list returns early, so handleTrackChanges is not called when there is nothing
        // to fetch.
        if (trackController.getUnknownTracks().isEmpty()) {
            return;
        }

        List<Track> missedTracks = new ArrayList<>();

        for (UUID missingTrack : trackController.getUnknownTracks()) {
            // A failure on one id is logged at warn level and the loop goes on with the remaining
            // ids. A null result is dropped.
            try {
                Track track = service.getTrack(missingTrack);
                if (track != null) {
                    missedTracks.add(track);
                }
            } catch (Exception e) {
                logger.warn("Unable to get unknown track from STC: {}", e.getMessage());
            }
        }
        // The tracks that were found are passed as created, with empty updated and deleted lists.
        trackController.handleTrackChanges(missedTracks, Collections.emptyList(), Collections.emptyList());
    }

    public void reset() {
        // With a null token, the next pollTracks starts with getAllTracks instead of
        // getTrackChanges.
        token = null;
    }

    private void pollOwnTrack(final TrackService service) {
        Track ownTrack = service.getLocalTrack();
        // With no local track, the controller's own track is not set on this poll.
        if (ownTrack == null) {
            return;
        }
        trackController.setOwnTrack(ownTrack);
    }

    private void pollTracks(final TrackService service) {

        ChangeSet<Track, UUID> changeSet;

        do {
            // Example: on the first poll the token is null, so getAllTracks(100) is called. If
            // that page reports more data, the loop repeats with getTrackChanges and the token
            // just stored.
            changeSet = null == token ? service.getAllTracks(SERVICE_LIMIT) : service.getTrackChanges(token, SERVICE_LIMIT);
            trackController.handleTrackChanges(changeSet.getCreated(), changeSet.getUpdated(), changeSet.getDeleted());
            // The token is stored only after the controller has handled the page. If
            // handleTrackChanges throws, the old token stays, and the next poll asks again from
            // it.
            token = changeSet.getToken();
        } while (changeSet.hasMoreData());
    }
}
