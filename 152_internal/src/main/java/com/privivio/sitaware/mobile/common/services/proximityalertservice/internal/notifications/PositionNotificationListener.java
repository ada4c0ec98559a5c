/*
 * Forwards each position update notification to the proximity alert controller as a new position,
 * with no filtering.
 */
package com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.notifications;

import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationListener;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.PositionUpdateNotification;
import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.controller.ProximityAlertController;

import javax.inject.Inject;

/**
 * Position notification listener. Notifies the ProximityAlertController when a position update event occurs.
 *
 */
public class PositionNotificationListener implements NotificationListener<PositionUpdateNotification> {

    /**
     * Supplied at construction and never replaced; in the component this is the shared cached
     * controller.
     */
    private final ProximityAlertController proximityAlertController;


    @Inject
    public PositionNotificationListener(ProximityAlertController proximityAlertController) {
        this.proximityAlertController = proximityAlertController;
    }

    @Override
    public void notification(PositionUpdateNotification notification) {
        // The payload is passed on as is, with no null check here, so any null data goes straight
        // to setPosition.
        Symbol symbol = notification.getData();
        proximityAlertController.setPosition(symbol);
    }
}
