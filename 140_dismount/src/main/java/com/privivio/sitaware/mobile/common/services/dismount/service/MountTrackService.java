/*
 * Reads which track is mounted from DismountService, stores it in DismountModel and publishes it
 * through DismountNotificationProvider. loadMountedTrack reads once on the caller's thread. mount
 * and dismount first ask DismountService to change the mount, then poll on the single-threaded
 * executor every 500 ms until the mounted id matches the expected state, waiting up to 10 seconds.
 * Each successful path ends in updateMountedTrack.
 */
package com.privivio.sitaware.mobile.common.services.dismount.service;

import com.privivio.sitaware.mobile.common.services.dismount.discovery.annotation.SingleThreadedExecutorService;
import com.privivio.sitaware.mobile.common.services.dismount.model.DismountModel;
import com.privivio.sitaware.mobile.common.services.dismount.model.DismountTrack;
import com.privivio.sitaware.mobile.common.services.dismount.notification.DismountNotificationProvider;
import com.privivio.sitaware.tactical.comms.service.user.api.DismountService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Predicate;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service responsible for reading current mounted track and update notification provider with current
 * mounted properties.
 */
@Singleton
public class MountTrackService {
    private static final Logger LOGGER = LoggerFactory.getLogger(MountTrackService.class);
    /**
     * With TIMEOUT_SECONDS at 10, the poller gets at most about 20 reads before the caller gives
     * up.
     */
    private static final int BUSY_WAIT_INTERVAL_MILLIS = 500;
    private static final int TIMEOUT_SECONDS = 10;

    private final TrackService trackService;
    private final DismountModel dismountModel;
    private final DismountService dismountService;
    /**
     * This executor has a single thread, so polling tasks from overlapping mount and dismount
     * calls run one after another.
     */
    private final ExecutorService executorService;
    private final DismountNotificationProvider notificationProvider;

    @Inject
    public MountTrackService(TrackService trackService, DismountModel dismountModel,
    		DismountService dismountService, @SingleThreadedExecutorService ExecutorService executorService,
    		DismountNotificationProvider notificationProvider) {
    	this.trackService = trackService;
    	this.dismountModel = dismountModel;
    	this.dismountService = dismountService;
    	this.executorService = executorService;
    	this.notificationProvider = notificationProvider;
    }

    /**
     * Reads currently mounted track via the DismountService and updates the DismountModel. A
     * notification is also published to subscribers of dismount track.
     */
    public void loadMountedTrack() {
        // A null id here means nothing is mounted, and it is stored as a null track.
        var trackId = fetchMountedTrackId();
        updateMountedTrack(trackId);
    }

    /**
     * Call {@link com.privivio.sitaware.tactical.comms.service.user.api.DismountService} to mount the
     * specified track. The current track stored and notification published.
     * @param trackId The id of the track to mount
     */
    public void mount(String trackId) {
        // Throws IllegalArgumentException for a string that is not a UUID, before the service is
        // called.
        var trackUuid = UUID.fromString(trackId);
        dismountService.mount(trackUuid);

        // Allow some time to mount track
        loadMountedTrack(trackUuid::equals);
    }

    /**
     * Call {@link com.privivio.sitaware.tactical.comms.service.user.api.DismountService} to dismount
     * track. The current track stored and notification published.
     */
    public void dismount() {
        dismountService.dismount();

        // Allow some time to dismount track
        loadMountedTrack(Objects::isNull);
    }

    /**
     * Blocks the caller until the poller finds an id that the predicate accepts, or until the
     * timeout passes. The model and notification are updated only on success.
     */
    private void loadMountedTrack(Predicate<UUID> polling) {
        var track = fetchMountedTrackId(polling);

        try {
            var trackId = track.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            updateMountedTrack(trackId);
        } catch (InterruptedException e) {
            LOGGER.error("Thread interrupted", e);
            // Cancels with interrupt so the polling loop stops, then restores the caller's
            // interrupt flag. The model is left unchanged.
            track.cancel(true);
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            throw new IllegalStateException("Failed to read future result", e);
        } catch (TimeoutException e) {
            // Without this cancel the poller would keep reading the service, because its loop ends
            // only on a match or an interrupt. It would also hold the single thread for later
            // tasks.
            track.cancel(true);
            throw new IllegalStateException("Polling timed out", e);
        }
    }

    private void updateMountedTrack(UUID trackUuid) {
        DismountTrack dismountTrack = null;
        // A null id leaves dismountTrack null, which clears the model and publishes a notification
        // with no track.
        if (trackUuid != null) {
            String trackId = trackUuid.toString();
            String trackName = getTrackName(trackUuid);
            dismountTrack = new DismountTrack();
            dismountTrack.setTrackId(trackId);
            dismountTrack.setTrackName(trackName);
        }

        // The model is set before publishing, so a full notification built in response reflects
        // the new track.
        dismountModel.setCurrentTrack(dismountTrack);
        notificationProvider.publishUpdate(dismountTrack);
    }

    private String getTrackName(UUID trackUuid) {
        Track stcTrack = trackService.getTrack(trackUuid);
        return stcTrack.getTrackName();
    }

    private Future<UUID> fetchMountedTrackId(Predicate<UUID> uuidPredicate) {
        return executorService.submit(() -> pollMountedTrackId(uuidPredicate));
    }

    private UUID fetchMountedTrackId() {
        return dismountService.getMountedTrackId();
    }

    /**
     * Runs on the executor thread. It reads the mounted id, returns it when the predicate accepts
     * it, and otherwise sleeps and tries again. For dismount the predicate is Objects::isNull, so
     * the loop returns null once nothing is mounted.
     */
    private UUID pollMountedTrackId(Predicate<UUID> uuidPredicate) {
        // Thread.interrupted clears the flag it reads. The catch below sets the flag again, so
        // this check sees it and the loop exits with null.
        while (!Thread.interrupted()) {
            UUID trackUuid = fetchMountedTrackId();
            if (uuidPredicate.test(trackUuid)) {
                return trackUuid;
            }

            try {
                Thread.sleep(BUSY_WAIT_INTERVAL_MILLIS);
            } catch (InterruptedException e) {
                LOGGER.warn("Thread was interrupted", e);
                Thread.currentThread().interrupt();
            }
        }

        // Reached only after an interrupt, for example from cancel(true) in loadMountedTrack.
        return null;
    }
}
