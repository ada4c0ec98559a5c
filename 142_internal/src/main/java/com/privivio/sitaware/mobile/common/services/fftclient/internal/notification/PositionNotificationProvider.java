/*
 * Serves the "position" topic by wrapping the track model's current own-position symbol in a
 * PositionUpdateNotification when a full notification is requested. Subscribe and unsubscribe do
 * nothing, so each build reads the model afresh.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;

import javax.inject.Inject;

/*
 * Notification provider for the own position
 */
public class PositionNotificationProvider implements NotificationProvider<PositionUpdateNotification> {

    private FftTrackModel positionModel;

    @Inject
    public PositionNotificationProvider(FftTrackModel positionModel) {
        this.positionModel = positionModel;
    }

    @Override
    public boolean canHandle(String topic) {
        return PositionUpdateNotification.TOPIC.equals(topic);
    }

    @Override
    public void onSubscribe(String topic) {
    }

    @Override
    public void onUnsubscribe(String topic) {
    }

    @Override
    public PositionUpdateNotification buildFullNotification(String topic) {
        // Whatever getCurrentOwnPosition returns is passed on as the notification's data with no
        // check here.
        return new PositionUpdateNotification(positionModel.getCurrentOwnPosition(), PositionUpdateNotification.TOPIC);
    }
}
