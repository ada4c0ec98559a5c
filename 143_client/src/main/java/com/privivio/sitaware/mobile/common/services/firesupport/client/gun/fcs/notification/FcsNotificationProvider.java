/*
 * Notification provider for the FCS update topic. It accepts subscriptions only for
 * FcsUpdateNotification.TOPIC, logs subscribe and unsubscribe events, and has no full snapshot to
 * offer, so subscribers receive only the change notifications that FcsNotificationService
 * publishes.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class FcsNotificationProvider implements NotificationProvider<FcsUpdateNotification> {
    private static final Logger LOGGER = LoggerFactory.getLogger(FcsNotificationProvider.class);

    /**
     * The constructor is empty and exists so the injector can build the singleton.
     */
    @Inject
    FcsNotificationProvider() {

    }

    @Override
    public boolean canHandle(String topic) {
        // Exact string match, so a null topic gives false rather than an exception.
        return FcsUpdateNotification.TOPIC.equals(topic);
    }

    @Override
    public FcsUpdateNotification buildFullNotification(String topic) {
        // Notification is only to be sent when state changes, so there is no full update to be sent
        return null;
    }

    @Override
    public void onSubscribe(String topic) {
        LOGGER.debug("Client subscribed to FCS update notifications with topic: {}", topic);
    }

    @Override
    public void onUnsubscribe(String topic) {
        LOGGER.debug("Client unsubscribed to FCS update notifications with topic: {}", topic);
    }
}
