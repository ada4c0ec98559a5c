/*
 * Serves the "heartbeat" topic by wrapping the heartbeat model's started flag in a
 * HeartbeatUpdateNotification whenever a full notification is requested. It keeps no state for
 * each subscription, so subscribe and unsubscribe are no-ops and every build reads the model's
 * current value.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.HeartbeatModel;
import com.privivio.sitaware.mobile.common.services.fftclient.notification.HeartbeatUpdate;
import com.privivio.sitaware.mobile.common.services.fftclient.notification.HeartbeatUpdateNotification;

import javax.inject.Inject;
import javax.inject.Singleton;

/*
 * Notification provider for the heartbeat state
 */
@Singleton
public class HeartbeatNotificationProvider implements NotificationProvider<HeartbeatUpdateNotification> {

    private final HeartbeatModel heartbeatModel;

    @Inject
    public HeartbeatNotificationProvider(HeartbeatModel heartbeatModel) {
        this.heartbeatModel = heartbeatModel;
    }

    @Override
    public boolean canHandle(String topic) {
        // The topic is matched against this literal, and the match is case-sensitive. A null topic
        // returns false instead of throwing.
        return "heartbeat".equals(topic);
    }

    @Override
    public void onSubscribe(String topic) {
    }

    @Override
    public void onUnsubscribe(String topic) {
    }

    @Override
    public HeartbeatUpdateNotification buildFullNotification(String topic) {
        boolean started = heartbeatModel.getHeartBeatStarted();

        return new HeartbeatUpdateNotification(new HeartbeatUpdate(started));
    }
}
