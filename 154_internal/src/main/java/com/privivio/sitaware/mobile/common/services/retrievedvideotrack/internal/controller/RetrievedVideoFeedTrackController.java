/*
 * Handles friendly-force tracks that belong to video feeds. canHandleTrack claims tracks already
 * in the model or tracks carrying a video external ID. Each of the three handle methods updates
 * the shared model, turns the event into a symbol or symbol id, and publishes a change
 * notification. Each notification carries exactly one entry, placed in the updated, deleted or
 * inactive slot of the changes object depending on the event.
 */
package com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.controller;

import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.symbols.conversion.TrackConverter;
import com.privivio.sitaware.mobile.common.services.fftclient.internalapi.trackconsumer.LocatedTrack;
import com.privivio.sitaware.mobile.common.services.fftclient.internalapi.trackconsumer.TrackHandler;
import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.RetrievedVideoFeedTrackExtensionHandler;
import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.model.RetrievedVideoFeedTrackModel;
import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.notification.RetrievedVideoFeedTrackChanges;
import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.notification.RetrievedVideoFeedTrackUpdateNotification;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;

import java.util.Collections;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class RetrievedVideoFeedTrackController implements TrackHandler {

    private static final Logger logger = LoggerFactory.getLogger(RetrievedVideoFeedTrackController.class);

    private final RetrievedVideoFeedTrackModel retrievedVideoFeedTrackModel;
    private final NotificationService notificationService;

    @Inject
    public RetrievedVideoFeedTrackController(RetrievedVideoFeedTrackModel retrievedVideoFeedTrackModel,
                                             NotificationService notificationService) {
        this.retrievedVideoFeedTrackModel = retrievedVideoFeedTrackModel;
        this.notificationService = notificationService;
    }

    @Override
    public void handleInactiveTrack(LocatedTrack inactiveTrack) {
        // Without a track body or position no symbol can be built, so the event is dropped with
        // only a debug log and the model is left unchanged.
        if (inactiveTrack.getTrack() != null && inactiveTrack.getTrackPosition() != null) {
            // Any existing entry for this id is removed before the track is recorded again through
            // addInactiveTrack.
            retrievedVideoFeedTrackModel.removeTrack(inactiveTrack.getTrackId());
            retrievedVideoFeedTrackModel.addInactiveTrack(inactiveTrack);

            Symbol inactiveTrackSymbol = TrackConverter.convertFftTrackToSymbol(inactiveTrack.getTrack(), inactiveTrack.getTrackPosition(), inactiveTrack.getCallsigns());
            RetrievedVideoFeedTrackExtensionHandler.addCallsignsFromExtensionPoint(inactiveTrackSymbol, inactiveTrack.getTrack());

            // The inactive symbol goes in the third slot, while the first slot (updates) and
            // second slot (deleted IDs) stay empty.
            RetrievedVideoFeedTrackChanges changes = new RetrievedVideoFeedTrackChanges(Collections.emptyList(),
                    Collections.emptyList(),
                    Collections.singleton(inactiveTrackSymbol));
            notificationService.publish(new RetrievedVideoFeedTrackUpdateNotification(changes));
        } else {
            logger.debug("Cannot handle inactive track that is null");
        }
    }

    @Override
    public void handleDeletedTrack(UUID deletedTrackUuid) {
        // There is no payload check here, because deletion needs only the UUID, which is converted
        // to a symbol id string for the deleted slot.
        retrievedVideoFeedTrackModel.removeTrack(deletedTrackUuid);

        String deletedTrackSymbolId = TrackConverter.convertTrackId(deletedTrackUuid);
        RetrievedVideoFeedTrackChanges changes = new RetrievedVideoFeedTrackChanges(Collections.emptyList(),
                Collections.singleton(deletedTrackSymbolId),
                Collections.emptyList());
        notificationService.publish(new RetrievedVideoFeedTrackUpdateNotification(changes));
    }

    @Override
    public void handleUpdatedTrack(LocatedTrack updatedTrack) {
        if (updatedTrack.getTrack() != null && updatedTrack.getTrackPosition() != null) {
            // Stores or replaces the model's entry for this track before the symbol is built and
            // published.
            retrievedVideoFeedTrackModel.addOrUpdateLocatedTrack(updatedTrack);

            Symbol updatedTrackSymbol = TrackConverter.convertFftTrackToSymbol(updatedTrack.getTrack(), updatedTrack.getTrackPosition(), updatedTrack.getCallsigns());
            RetrievedVideoFeedTrackExtensionHandler.addCallsignsFromExtensionPoint(updatedTrackSymbol, updatedTrack.getTrack());

            // The updated symbol goes in the first slot, and the deleted and inactive slots stay
            // empty.
            RetrievedVideoFeedTrackChanges changes = new RetrievedVideoFeedTrackChanges(Collections.singleton(updatedTrackSymbol),
                    Collections.emptyList(),
                    Collections.emptyList());
            notificationService.publish(new RetrievedVideoFeedTrackUpdateNotification(changes));
        } else {
            logger.debug("Cannot handle updated track that is null");
        }
    }

    @Override
    public boolean canHandleTrack(LocatedTrack track) {
        // Tracks the model already knows are accepted even when their body or position is missing,
        // so later events for them still reach this handler.
        if (retrievedVideoFeedTrackModel.hasTrack(track.getTrackId())) {
            return true;
        }

        // A new track is claimed only if it has both a body and a position and carries a video
        // external ID.
        if (track.getTrack() != null && track.getTrackPosition() != null) {
            return trackIsVideoTrack(track);
        } else {
            return false;
        }
    }

    /**
     * Returns true as soon as any external ID has system type SitaWare_Video. The literal sits on
     * the left, so a null type compares false instead of throwing. For example, IDs with types A
     * and then SitaWare_Video return true on the second one, and an empty list returns false.
     */
    private boolean trackIsVideoTrack(LocatedTrack track) {
        for (ExternalId externalId : track.getTrack().getExternalTrackIds()) {
            if ("SitaWare_Video".equals(externalId.getExternalSystemType())) {
                return true;
            }
        }
        return false;
    }
}
