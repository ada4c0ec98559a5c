/*
 * Serves full reads of the gun commander's fire missions. When a client asks for the fire-mission
 * topic, buildFullNotification takes every mission currently held in the cache and packages them
 * as one update. canHandle gates the single topic, and subscribe and unsubscribe only write debug
 * logs, so the provider keeps no per-client state.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.cache.GunCommanderFireMissionCache;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.GunCommanderFireMissionItem;

import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Notification provider for propagating updates to fire missions for a gun commander to subscribers of
 * {@link GunCommanderFireMissionUpdateNotification}
 */
@Singleton
public class GunCommanderFireMissionNotificationProvider implements NotificationProvider<GunCommanderFireMissionUpdateNotification> {
    private static final Logger LOGGER = LoggerFactory.getLogger(GunCommanderFireMissionNotificationProvider.class);
    private final GunCommanderFireMissionCache gunFireMissionCache;

    @Inject
    GunCommanderFireMissionNotificationProvider(GunCommanderFireMissionCache gunFireMissionCache) {
        this.gunFireMissionCache = gunFireMissionCache;
    }

    /**
     * Exact match against the one topic; a null topic returns false.
     */
    public boolean canHandle(String topic) {
        return GunCommanderFireMissionUpdateNotification.TOPIC.equals(topic);
    }

    @Override
    public GunCommanderFireMissionUpdateNotification buildFullNotification(String topic) {
        // Every cached mission goes into the created slot, with empty updated and deleted lists,
        // so a client can rebuild its whole list from this one update. Those empty lists are
        // immutable, so calling the update's add methods for updated or deleted missions throws
        // UnsupportedOperationException. The model update source is left null.
        Collection<GunCommanderFireMissionItem> fireMissionItems = gunFireMissionCache.getAllGunFireMissions();

        return new GunCommanderFireMissionUpdateNotification(new GunCommanderFireMissionUpdate(
                Collections.emptyList(),
                Collections.emptyList(),
                fireMissionItems)
        );
    }

    public void onSubscribe(String topic) {
        LOGGER.debug("Client subscribed to gun fire mission update notifications with topic: {}", topic);
    }

    public void onUnsubscribe(String topic) {
        LOGGER.debug("Client unsubscribed from gun fire mission update notifications with topic: {}", topic);
    }
}
