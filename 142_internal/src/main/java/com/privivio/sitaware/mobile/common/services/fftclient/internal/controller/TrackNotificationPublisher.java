package com.privivio.sitaware.mobile.common.services.fftclient.internal.controller;

import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.symbols.conversion.TrackConverter;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.FftChanges;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.FftUpdateNotification;
import com.privivio.sitaware.mobile.common.services.fftclient.internalapi.trackconsumer.LocatedTrack;
import com.privivio.sitaware.mobile.common.services.fftclient.internalapi.trackconsumer.TrackHandler;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Distributes changes to the track handlers that can handle the specific track.
 *
 */
@Singleton
public class TrackNotificationPublisher {

    private final NotificationService notificationService;
    private final TrackHandlerRegistrationServiceImpl trackHandlerRegistrationService;
    private final FftTrackModel trackModel;

    /**
     * Ids of tracks that some handler has claimed. An id is removed when its track is deleted.
     * This set decides whether general FFT listeners are sent a one-time delete.
     */
    private final Set<UUID> tracksIdsBeingHandledElsewhere;

    /**
     * Constructor.
     *
     * @param notificationService             {@link NotificationService}.
     * @param trackHandlerRegistrationService {@link TrackHandlerRegistrationServiceImpl}.
     * @param trackModel                      {@link FftTrackModel}.
     */
    @Inject
    public TrackNotificationPublisher(NotificationService notificationService,
                                      TrackHandlerRegistrationServiceImpl trackHandlerRegistrationService,
                                      FftTrackModel trackModel) {
        this.notificationService = notificationService;
        this.trackHandlerRegistrationService = trackHandlerRegistrationService;
        this.trackModel = trackModel;

        this.tracksIdsBeingHandledElsewhere = new HashSet<>();
    }

    /**
     * Publish track changes to the track handlers that supports the tracks.
     *
     * @param changes track changes.
     */
    public void publishTrackNotification(FftChanges changes) {
        // The outer check skips empty batches. The inner check runs after the handlers may have
        // removed everything they claimed.
        if (changes.haveUpdates()) {
            // Order: deletes, then inactive, then updated. Filtered copies are set back instead of
            // editing the lists in place, so each loop keeps walking the list it started with.
            for (String deletedFftSymbolId : changes.getDeletedSymbols()) {
                handleDeletedFftSymbol(changes, deletedFftSymbolId);
            }

            for (Symbol fftSymbol : changes.getInactiveSymbols()) {
                handleInactiveFftSymbol(changes, fftSymbol);
            }

            for (Symbol fftSymbol : changes.getUpdatedSymbols()) {
                handleUpdatedFftSymbol(changes, fftSymbol);
            }

            if (changes.haveUpdates()) {
                notificationService.publish(new FftUpdateNotification(changes, "fft"));
            }
        }
    }

    /**
     * Delivers the deleted track to the right track handler.
     *
     * @param changes      to remove the symbol id from if the track is already handled elsewhere.
     * @param deletedFftId id of the symbol being deleted.
     */
    private void handleDeletedFftSymbol(FftChanges changes, String deletedFftId) {
        // A deleted track may no longer be in the model, so only its id is located.
        LocatedTrack locatedTrack = new LocatedTrack(TrackConverter.convertSymbolId(deletedFftId));
        Optional<TrackHandler> trackHandlerForTrack = getTrackHandlerForTrack(locatedTrack);

        if (trackHandlerForTrack.isPresent()) {
            trackHandlerForTrack.get().handleDeletedTrack(locatedTrack.getTrackId());

            // If the track was already claimed, it is no longer recorded as claimed and its symbol
            // id is dropped from the general deletions. Otherwise the deletion stays in the list.
            if (tracksIdsBeingHandledElsewhere.remove(locatedTrack.getTrackId())) {
                changes.setDeletedSymbols(changes.getDeletedSymbols().stream()
                        .filter(uuid -> !uuid.equals(deletedFftId))
                        .collect(Collectors.toCollection(ArrayList::new)));
            }
        }
    }

    /**
     * Delivers the inactive track to the right track handler.
     *
     * @param changes   to remove the inactive symbol from if a handler has handled it.
     * @param fftSymbol the fftSymbol that went inactive.
     */
    private void handleInactiveFftSymbol(FftChanges changes, Symbol fftSymbol) {
        // Built from the model, so the track must still be present there.
        LocatedTrack locatedTrack = buildLocatedTrackFromModel(TrackConverter.convertSymbolId(fftSymbol.getId()));
        Optional<TrackHandler> trackHandlerForTrack = getTrackHandlerForTrack(locatedTrack);

        if (trackHandlerForTrack.isPresent()) {
            trackHandlerForTrack.get().handleInactiveTrack(locatedTrack);

            // A claimed symbol is taken out of the inactive list, so general FFT listeners never
            // see it as inactive.
            changes.setInactiveSymbols(changes.getInactiveSymbols().stream()
                    .filter(symbol -> !symbol.getId().equals(fftSymbol.getId()))
                    .collect(Collectors.toCollection(ArrayList::new)));

            addSymbolToDeletedNotificationFirstTimeBeingHandled(changes, fftSymbol, locatedTrack.getTrackId());
        }
    }

    /**
     * Adds the symbol to the deleted symbols if this is the first time the track is being handled elsewhere.
     *
     * @param changes to add the symbol id to.
     * @param symbol  the symbol that has been handled.
     * @param trackId the id of the track of the symbol.
     */
    private void addSymbolToDeletedNotificationFirstTimeBeingHandled(FftChanges changes, Symbol symbol,
                                                                     UUID trackId) {
        // Example: track T is first claimed during an update. Its symbol leaves the updated list
        // and goes into the deleted list once. In later batches it only leaves the updated list,
        // with no new delete.
        if (!tracksIdsBeingHandledElsewhere.contains(trackId)) {
            ArrayList<String> deletedSymbols = new ArrayList<>(changes.getDeletedSymbols());
            deletedSymbols.add(symbol.getId());
            changes.setDeletedSymbols(deletedSymbols);

            tracksIdsBeingHandledElsewhere.add(trackId);
        }
    }

    /**
     * Delivers the updated track to the right track handler.
     *
     * @param changes   to remove the updated symbol from if a handler has handled it.
     * @param fftSymbol the fftSymbol that got updated.
     */
    private void handleUpdatedFftSymbol(FftChanges changes, Symbol fftSymbol) {
        LocatedTrack locatedTrack = buildLocatedTrackFromModel(TrackConverter.convertSymbolId(fftSymbol.getId()));

        Optional<TrackHandler> trackHandlerForTrack = getTrackHandlerForTrack(locatedTrack);

        if (trackHandlerForTrack.isPresent()) {
            trackHandlerForTrack.get().handleUpdatedTrack(locatedTrack);

            changes.setUpdatedSymbols(changes.getUpdatedSymbols().stream()
                    .filter(symbol -> !symbol.getId().equals(fftSymbol.getId()))
                    .collect(Collectors.toCollection(ArrayList::new)));

            addSymbolToDeletedNotificationFirstTimeBeingHandled(changes, fftSymbol,
                    locatedTrack.getTrackId());
        }
    }

    /**
     * @return the first track handler that can handle the given track.
     */
    private Optional<TrackHandler> getTrackHandlerForTrack(LocatedTrack locatedTrack) {
        // The first matching handler in registration order wins. Later handlers never see the
        // track.
        return trackHandlerRegistrationService.getListOfTrackHandlers().stream()
                .filter(handler -> handler.canHandleTrack(locatedTrack)).findFirst();
    }

    /**
     * @return a locatedtrack built with objects already updated in the trackmodel.
     */
    private LocatedTrack buildLocatedTrackFromModel(UUID id) {
        // Precondition: the id must be in the model, because the track is dereferenced right away.
        Track track = trackModel.getTrack(id);
        return new LocatedTrack(track.getTrackId(), track,
                trackModel.getTrackPosition(id),
                trackModel.getTrackCallSigns(track));
    }

    /**
     * @param symbolId the symbol id of the track to check.
     * @return if the track already has been handled by another handler.
     */
    public boolean trackIsBeingHandledByOtherHandler(String symbolId) {
        // The symbol id is converted to a track id before the lookup.
        return tracksIdsBeingHandledElsewhere.contains(TrackConverter.convertSymbolId(symbolId));
    }
}
