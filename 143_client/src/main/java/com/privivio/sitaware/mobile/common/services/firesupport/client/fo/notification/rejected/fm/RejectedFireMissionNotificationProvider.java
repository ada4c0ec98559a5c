/*
 * Answers the notification framework for the rejected fire mission topic. It claims only that
 * exact topic string, builds an empty rejected fire mission when a full notification is requested,
 * and logs subscribe and unsubscribe calls at debug level.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.rejected.fm;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class RejectedFireMissionNotificationProvider implements NotificationProvider<RejectedFireMissionNotification>{
    private static final Logger logger = LoggerFactory.getLogger(RejectedFireMissionNotificationProvider.class);
    @Inject
    public RejectedFireMissionNotificationProvider() {
    }
    @Override
    public boolean canHandle(String s) {
        // The match is exact and case-sensitive, and a null topic gives false rather than
        // throwing.
        return RejectedFireMissionNotification.TOPIC.equals(s);
    }

    @Override
    public RejectedFireMissionNotification buildFullNotification(String s) {
        // The topic argument is ignored, and the payload comes from the no-argument constructor:
        // null fire mission, null transaction type and timedOut false.
        return new RejectedFireMissionNotification(new RejectedFireMission());
    }

    @Override
    public void onSubscribe(String topic) {
        logger.debug("Client subscribed to rejected fire mission notifications with topic: {}", topic);
    }

    @Override
    public void onUnsubscribe(String topic) {
        logger.debug("Client unsubscribed from rejected fire mission notifications with topic: {}", topic);
    }
}
