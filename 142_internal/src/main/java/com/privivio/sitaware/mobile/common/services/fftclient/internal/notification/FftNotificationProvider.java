/*
 * Answers only the "fft" topic and, on request, builds a full snapshot of the track model's
 * symbols as an FftUpdateNotification. A symbol is skipped when the publisher reports that another
 * handler is handling it. The track utility sorts each remaining symbol into inactive or updated.
 * Subscribe and unsubscribe do nothing, so every full notification reads the model afresh.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.notification;

import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.TrackNotificationPublisher;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.TrackUtility;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

/**
 * Notification provider for tracks
 */
public class FftNotificationProvider implements NotificationProvider<FftUpdateNotification> {

    private final TrackUtility trackUtility;
    private final FftTrackModel trackModel;
    private final TrackNotificationPublisher trackNotificationPublisher;

    @Inject
    public FftNotificationProvider(TrackUtility trackUtility, FftTrackModel trackModel, TrackNotificationPublisher trackNotificationPublisher) {
        this.trackUtility = trackUtility;
        this.trackModel = trackModel;
        this.trackNotificationPublisher = trackNotificationPublisher;
    }

    @Override
    public boolean canHandle(String topic) {
        return FftUpdateNotification.TOPIC.equals(topic);
    }

    @Override
    public void onSubscribe(String topic) {
    }

    @Override
    public void onUnsubscribe(String topic) {
    }

    @Override
    public FftUpdateNotification buildFullNotification(String topic) {
        // The updated and inactive lists are mutable so the loop can add to them through the
        // getters. The deleted list is empty and immutable, so a full snapshot reports no
        // deletions, and adding to it would throw.
        FftChanges changes = new FftChanges(new ArrayList<>(), Collections.emptyList(), new ArrayList<>());
            for (Symbol trackSymbol : trackModel.getSymbols()) {
                // A track claimed by another handler is left out entirely, as neither updated nor
                // inactive.
                if(!trackNotificationPublisher.trackIsBeingHandledByOtherHandler(trackSymbol.getId())) {
                    if (trackUtility.isInactive(trackSymbol)) {
                        changes.getInactiveSymbols().add(trackSymbol);
                    } else {
                        changes.getUpdatedSymbols().add(trackSymbol);
                    }
                }
            }
        return new FftUpdateNotification(changes, FftUpdateNotification.TOPIC);
    }
}
