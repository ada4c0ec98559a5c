/*
 * Serves the gun fire plan update topic to the notification framework. It answers only that exact
 * topic string. When a full notification is asked for, it reads the controller's current fire plan
 * items and puts them in the created list of a fresh update, with the updated and deleted lists
 * empty. Subscribe and unsubscribe events are only logged at debug level.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.fireplan;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderFirePlanController;

import java.util.Collections;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * GunCommander implementation of {@link NotificationProvider} for GunFirePlanUpdateNotification.
 */
@Singleton
public class GunFirePlanNotificationProvider implements NotificationProvider<GunFirePlanUpdateNotification> {
    private static final Logger logger = LoggerFactory.getLogger(GunFirePlanNotificationProvider.class);
    private final GunCommanderFirePlanController gunFirePlanController;

    @Inject
    GunFirePlanNotificationProvider(GunCommanderFirePlanController gunFirePlanController) {
        this.gunFirePlanController = gunFirePlanController;
    }

    @Override
    public boolean canHandle(String topic) {
        // Calling equals on the constant means a null topic yields false instead of throwing.
        return GunFirePlanUpdateNotification.TOPIC.equals(topic);
    }

    @Override
    public GunFirePlanUpdateNotification buildFullNotification(String topic) {
        // Every current item is sent as "created", so the full notification holds the whole
        // current plan and not just recent changes.
        return new GunFirePlanUpdateNotification(new GunFirePlanUpdate(Collections.emptyList(),
                                                                       Collections.emptyList(),
                                                                       gunFirePlanController.getFirePlanItems()));
    }

    @Override
    public void onSubscribe(String topic) {
        logger.debug("Client subscribed to gun fire plan update notifications with topic: {}", topic);
    }

    @Override
    public void onUnsubscribe(String topic) {
        logger.debug("Client unsubscribed from gun fire plan update notifications with topic: {}", topic);
    }
}
