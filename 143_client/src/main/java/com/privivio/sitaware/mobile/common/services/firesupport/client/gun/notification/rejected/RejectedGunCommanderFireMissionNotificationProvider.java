/*
 * Serves the rejected gun fire mission topic and answers only that exact topic string. It holds no
 * state, so a full notification always wraps an empty rejected mission record and never an earlier
 * rejection. Subscribe and unsubscribe events are only logged at debug level.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.rejected;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * GunCommander implementation of {@link NotificationProvider} for RejectedGunCommanderFireMissionNotification.
 */
@Singleton
public class RejectedGunCommanderFireMissionNotificationProvider implements NotificationProvider<RejectedGunCommanderFireMissionNotification> {
    private static final Logger logger = LoggerFactory.getLogger(RejectedGunCommanderFireMissionNotificationProvider.class);

    @Inject
    public RejectedGunCommanderFireMissionNotificationProvider() {
    }

    @Override
    public boolean canHandle(String topic) {
        // A null topic returns false, because equals is called on the constant.
        return RejectedGunCommanderFireMissionNotification.TOPIC.equals(topic);
    }

    @Override
    public RejectedGunCommanderFireMissionNotification buildFullNotification(String topic) {
        // The payload has a null mission and transaction type and timedOut false, so a receiver
        // must handle those nulls.
        return new RejectedGunCommanderFireMissionNotification(new RejectedGunCommanderFireMission());
    }

    @Override
    public void onSubscribe(String topic) {
        logger.debug("Client subscribed to rejected gun fire mission notifications with topic: {}", topic);
    }

    @Override
    public void onUnsubscribe(String topic) {
        logger.debug("Client unsubscribed from rejected gun fire mission notifications with topic: {}", topic);
    }
}
