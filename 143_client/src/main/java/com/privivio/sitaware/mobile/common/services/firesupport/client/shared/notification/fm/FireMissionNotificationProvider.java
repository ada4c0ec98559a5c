/*
 * Handles the fire-mission update topic for subscribers. buildFullNotification reads all fire
 * missions from the injected FireMissionStore and reports them as new missions in a
 * FireMissionUpdate with empty updated and deleted lists, so a subscriber receives the whole
 * current set in one message. canHandle matches only the exact topic, and subscribe and
 * unsubscribe events are only logged. The constructor is package-private, so instances come from
 * injection or from the factory in this package.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.fm;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store.FireMissionStore;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.FireMissionItem;

import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A notification provider that notify clients of all new/updated/deleted FireMissions
 */
@Singleton
public class FireMissionNotificationProvider implements NotificationProvider<FireMissionUpdateNotification> {
    private static final Logger logger = LoggerFactory.getLogger(FireMissionNotificationProvider.class);
    private final FireMissionStore fireMissionStore;

    @Inject
    FireMissionNotificationProvider(FireMissionStore fireMissionStore) {
        this.fireMissionStore = fireMissionStore;
    }

    @Override
    public boolean canHandle(String topic) {
        return FireMissionUpdateNotification.TOPIC.equals(topic);
    }

    @Override
    public FireMissionUpdateNotification buildFullNotification(String topic) {
        Collection<FireMissionItem> allFireMissions = fireMissionStore.getAllFireMissions();
        // The constructor takes its arguments in the order updated, deleted, new, so the store's
        // collection goes last to land in newFireMissions.
        return new FireMissionUpdateNotification(new FireMissionUpdate(Collections.emptyList(), Collections.emptyList(), allFireMissions));
    }

    @Override
    public void onSubscribe(String topic) {
        logger.debug("Client subscribed to fire mission update notifications with topic: {}", topic);
    }

    @Override
    public void onUnsubscribe(String topic) {
        logger.debug("Client unsubscribed from fire mission update notifications with topic: {}", topic);
    }
}
