/*
 * Answers subscriptions on the retrieved video feed track topic by building a full snapshot from
 * the shared track model. buildFullNotification converts every active track into an updated symbol
 * and every inactive track into an inactive symbol, then wraps the batch in an update
 * notification; no deleted ids are included. Subscribe and unsubscribe calls are only logged.
 */
package com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.notification;

import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.framework.symbols.conversion.TrackConverter;
import com.privivio.sitaware.mobile.common.services.fftclient.internalapi.trackconsumer.LocatedTrack;
import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.model.RetrievedVideoFeedTrackModel;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class RetrievedVideoFeedTrackNotificationProvider implements
        NotificationProvider<RetrievedVideoFeedTrackUpdateNotification> {

    private static final Logger logger = LoggerFactory.getLogger(RetrievedVideoFeedTrackNotificationProvider.class);

    /**
     * The same model instance the component injects into the controller.
     */
    private final RetrievedVideoFeedTrackModel retrievedVideoFeedTrackModel;

    @Inject
    public RetrievedVideoFeedTrackNotificationProvider(RetrievedVideoFeedTrackModel retrievedVideoFeedTrackModel) {
        this.retrievedVideoFeedTrackModel = retrievedVideoFeedTrackModel;
    }

    /**
     * Exact string match against the notification's topic constant; null returns false.
     */
    public boolean canHandle(String topic) {
        return RetrievedVideoFeedTrackUpdateNotification.TOPIC.equals(topic);
    }

    /**
     * The topic argument is not read; every call builds the snapshot from the model's current
     * state, and an empty model yields a notification with three empty lists.
     */
    @Override
    public RetrievedVideoFeedTrackUpdateNotification buildFullNotification(String topic) {
        RetrievedVideoFeedTrackChanges changes = new RetrievedVideoFeedTrackChanges();

        // Iterates a copy returned by the model, in unspecified hash order, converting each track
        // with its position and callsigns.
        for (LocatedTrack locatedTrack : retrievedVideoFeedTrackModel.getAllLocatedTracks()) {
            Symbol videoExternalTrackSymbol = TrackConverter.convertFftTrackToSymbol(
                    locatedTrack.getTrack(),
                    locatedTrack.getTrackPosition(),
                    locatedTrack.getCallsigns()
            );

            changes.addUpdatedSymbols(videoExternalTrackSymbol);
        }

        for (LocatedTrack inactiveTrack : retrievedVideoFeedTrackModel.getInactiveTracks()) {
            Symbol symbolFromTrack = TrackConverter.convertFftTrackToSymbol(
                    inactiveTrack.getTrack(),
                    inactiveTrack.getTrackPosition(),
                    inactiveTrack.getCallsigns()
            );

            changes.addInactiveSymbol(symbolFromTrack);
        }

        return new RetrievedVideoFeedTrackUpdateNotification(changes);
    }

    public void onSubscribe(String topic) {
        logger.debug("Client subscribed to shared external video feed notifications with topic: {}", topic);
    }

    public void onUnsubscribe(String topic) {
        logger.debug("Client unsubscribed from shared external video feed notifications with topic: {}", topic);
    }

}
