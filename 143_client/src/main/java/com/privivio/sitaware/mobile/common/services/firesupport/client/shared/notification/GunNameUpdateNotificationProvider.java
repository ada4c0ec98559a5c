/*
 * Serves the gun-names topic by turning the gun name cache into a notification. canHandle accepts
 * only the exact topic string. buildFullNotification walks each GunNameItem from the injected
 * GunNameCacheController, copies its id, volatile id and name into a GunNameUpdate, and sends the
 * resulting array. Subscribe and unsubscribe events are only logged.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.GunNameCacheController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.GunNameItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Notification provider for delivering the cached gun names/IDs.
 */
@Singleton
public class GunNameUpdateNotificationProvider implements NotificationProvider<GunNameUpdateNotification> {

    private static final Logger logger = LoggerFactory.getLogger(GunNameUpdateNotificationProvider.class);

    private final GunNameCacheController gunNameCacheController;

    @Inject
    public GunNameUpdateNotificationProvider(GunNameCacheController gunNameCacheController) {
        this.gunNameCacheController = gunNameCacheController;
    }

    @Override
    public boolean canHandle(String topic) {
        // Calling equals on the constant means a null topic returns false instead of throwing.
        return GunNameUpdateNotification.TOPIC.equals(topic);
    }

    @Override
    public GunNameUpdateNotification buildFullNotification(String topic) {
        // A new list is built on each call, so the notification holds a snapshot of the cache at
        // that moment, and an empty cache gives a zero-length array.
        List<GunNameUpdate> discoveredGunNames = new ArrayList<>();
        for (GunNameItem gunNameItem : gunNameCacheController.getGunNameItems()) {
            discoveredGunNames.add(new GunNameUpdate(gunNameItem.getId(), gunNameItem.getVolatileId(), gunNameItem.getGunName()));
        }

        // Sizing the array to the list length lets toArray fill it in place; for example, three
        // cached items give a three-element array in the cache's iteration order.
        return new GunNameUpdateNotification(discoveredGunNames.toArray(new GunNameUpdate[discoveredGunNames.size()]));
    }

    @Override
    public void onSubscribe(String topic) {
        logger.debug("Client subscribed to gun name update notifications with topic: {}", topic);
    }

    @Override
    public void onUnsubscribe(String topic) {
        logger.debug("Client unsubscribed from gun name update notifications with topic: {}", topic);
    }
}
