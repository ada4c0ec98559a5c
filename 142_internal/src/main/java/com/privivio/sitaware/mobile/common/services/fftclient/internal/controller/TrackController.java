/*
 * Keeps the FFT track model current and turns each batch of track changes into one FftChanges set
 * that is handed to TrackNotificationPublisher. handleTrackChanges feeds created and updated
 * tracks through the model, then applies deletions, then rescans every model symbol for tracks
 * that have newly gone inactive, and publishes only when something changed. setOwnTrack stores the
 * own track, publishes a position update when the model reports an update, then removes the same
 * id from the model's tracks and publishes that symbol id as deleted if the removal took effect.
 * TrackUtility supplies the inactivity test, which compares a symbol's last heartbeat against the
 * current time minus the configured timeout.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.controller;

import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.symbols.conversion.TrackConverter;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.TrackUpdate;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.TrackUpdateAction;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.FftChanges;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.PositionUpdateNotification;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Controller class for keeping track of FFT tracks and sends notifications about updates.
 */
@Singleton
public class TrackController {

    private final FftTrackModel trackModel;
    private final NotificationService notificationService;
    private final TrackUtility trackUtility;
    private final TrackNotificationPublisher trackNotificationPublisher;

    /**
     * Constructor.
     *
     * @param trackModel                 {@link FftTrackModel}.
     * @param notificationService        {@link NotificationService}.
     * @param trackUtility               {@link TrackUtility}.
     * @param trackNotificationPublisher {@link TrackNotificationPublisher}.
     */
    @Inject
    TrackController(FftTrackModel trackModel, NotificationService notificationService,
            TrackUtility trackUtility, TrackNotificationPublisher trackNotificationPublisher) {
        this.trackModel = trackModel;
        this.notificationService = notificationService;
        this.trackUtility = trackUtility;
        this.trackNotificationPublisher = trackNotificationPublisher;
    }

    /**
     * Sets a new own track in the model and publishes notifications about the update.
     *
     * @param ownTrack own {@link Track}.
     */
    public void setOwnTrack(Track ownTrack) {
        // Only an UPDATE result triggers the position notification, so when the model reports the
        // own track as newly created nothing is published here.
        TrackUpdate update = trackModel.setOwnTrack(ownTrack);

        if (update.getAction() == TrackUpdateAction.UPDATE) {
            notifyOwnTrackChanges(update.getSymbol());
        }

        // The removal runs on every call; only a DELETE result publishes, and then only the own
        // symbol id is sent, in an otherwise empty change set.
        TrackUpdate deleteOwnUpdate = trackModel.removeTrack(ownTrack.getTrackId());
        if (deleteOwnUpdate.getAction() == TrackUpdateAction.DELETE) {
            String ownSymbolId = TrackConverter.convertTrackId(ownTrack.getTrackId());
            trackNotificationPublisher.publishTrackNotification(
                new FftChanges(Collections.emptyList(), Collections.singleton(ownSymbolId), Collections.emptyList()));

        }
    }

    /**
     * Handles track change notifications from FFT. Updates the model with the new track changes and publishes
     * notifications about the update.
     *
     * @param createdTracks created tracks.
     * @param updatedTracks updated tracks.
     * @param deletedTracks deleted tracks.
     */
    public void handleTrackChanges(List<Track> createdTracks, List<Track> updatedTracks, List<UUID> deletedTracks) {
        // Mutable lists are needed because the helpers below add to them in place through the
        // getters.
        FftChanges changes = new FftChanges(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());

        // Created and updated tracks share one path because the action in the model's TrackUpdate,
        // not the input list, decides whether each counts as created, updated or deleted.
        handleUpdatedTracks(createdTracks, changes);
        handleUpdatedTracks(updatedTracks, changes);
        // Deletions are applied after all updates, so an id present in both updatedTracks and
        // deletedTracks is first updated and then removed within the same batch.
        handleDeletedTracks(deletedTracks, changes);

        // Inactivity is checked last so it sees the model after this batch; a track updated here
        // with a stale heartbeat is kept out of the updated list and reported through the inactive
        // list instead.
        handleInactiveTracks(changes);

        if (changes.haveUpdates()) {
            trackNotificationPublisher.publishTrackNotification(changes);
        }

    }

    /**
     * Returns the unknown tracks.
     *
     * @return the unknown tracks.
     */
    public Set<UUID> getUnknownTracks() {
        return trackModel.getUnknownTracks();
    }

    /**
     * Publishes a position update for own track.
     */
    private void notifyOwnTrackChanges(Symbol ownSymbol) {
        notificationService.publish(new PositionUpdateNotification(ownSymbol, "position"));
    }

    /**
     * Reports a symbol only when it newly crosses the timeout, then stores the full current
     * inactive set so ids that became active again drop out. Example: stored {A}, and A and B now
     * both stale: only B is added to the inactive symbols, and {A, B} is stored.
     */
    private void handleInactiveTracks(FftChanges changes) {
        Set<UUID> oldInactiveFfts = this.trackModel.getInactiveTracks();
        Set<UUID> inactiveTracks = new HashSet<>();
        trackModel.getSymbols().stream()
                .forEach(trackSymbol -> {
                    UUID trackId = TrackConverter.convertSymbolId(trackSymbol.getId());
                    // isInactive reads the current time, so a track can become inactive between
                    // batches without any update to it.
                    if (trackUtility.isInactive(trackSymbol)) {
                        if (!oldInactiveFfts.contains(trackId)) {
                            changes.getInactiveSymbols().add(trackSymbol);
                        }
                        inactiveTracks.add(trackId);
                    }
                });
        trackModel.updateInactiveTracks(inactiveTracks);
    }

    private void handleUpdatedTracks(Collection<Track> tracks, FftChanges changes) {
        for (Track track : tracks) {
            handleUpdatedTrack(changes, track);
        }
    }

    private void handleUpdatedTrack(FftChanges changes, Track track) {
        // CREATE and UPDATE both feed the updated list, but only while the heartbeat is within the
        // timeout; stale symbols are left to handleInactiveTracks.
        TrackUpdate update = trackModel.updateTrack(track);

        Symbol trackSymbol = update.getSymbol();
        switch (update.getAction()) {
            case CREATE:
            case UPDATE:
                if (!trackUtility.isInactive(trackSymbol)) {
                    changes.getUpdatedSymbols().add(trackSymbol);
                }
                break;
            case DELETE:
                changes.getDeletedSymbols().add(trackSymbol.getId());
                break;
            // Any other action adds nothing to the change set.
            default:
                break;
        }
    }

    private void handleDeletedTracks(Collection<UUID> deletedTrackIds, FftChanges changes) {
        for (UUID uuid : deletedTrackIds) {
            TrackUpdate update = trackModel.removeTrack(uuid);

            // Only a DELETE result adds the symbol id, so ids for which the model reports no
            // deletion are ignored.
            if (update.getAction() == TrackUpdateAction.DELETE) {
                changes.getDeletedSymbols().add(update.getSymbol().getId());
            }
        }
    }

}
