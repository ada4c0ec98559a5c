/*
 * Serves full reads of the gun commander's gun status. For the gun-status topic,
 * buildFullNotification asks the status controller for the current GunStatus and wraps it in an
 * update tagged with the STC source. canHandle restricts the provider to that one topic, and the
 * subscribe hooks only log, so nothing is tracked per client.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderStatusController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Notification provider for propagating changes to the gun status of the gun commander to subscribers of
 * {@link GunStatusUpdateNotification}.
 */
@Singleton
public class GunStatusNotificationProvider implements NotificationProvider<GunStatusUpdateNotification> {
    private static final Logger LOGGER = LoggerFactory.getLogger(GunStatusNotificationProvider.class);

    private final GunCommanderStatusController gunCommanderStatusController;

    @Inject
    GunStatusNotificationProvider(GunCommanderStatusController gunCommanderStatusController) {
        this.gunCommanderStatusController = gunCommanderStatusController;
    }

    /**
     * Exact, case-sensitive match; a null topic returns false.
     */
    public boolean canHandle(String topic) {
        return GunStatusUpdateNotification.TOPIC.equals(topic);
    }

    /**
     * The topic is unused here, since only the gun-status topic reaches this method.
     */
    @Override
    public GunStatusUpdateNotification buildFullNotification(String topic) {
        // The status is passed through as returned, so a null status from the controller becomes a
        // null field in the payload rather than an error.
        GunStatus gunStatus = gunCommanderStatusController.getGunCommanderStatus();

        //Only used when clients perform a full read, which comes from the STC
        return new GunStatusUpdateNotification(new GunStatusUpdate(gunStatus, ModelUpdateSource.STC));
    }

    public void onSubscribe(String topic) {
        LOGGER.debug("Client subscribed to gun status update notifications with topic: {}", topic);
    }

    public void onUnsubscribe(String topic) {
        LOGGER.debug("Client unsubscribed from gun status update notifications with topic: {}", topic);
    }
}
