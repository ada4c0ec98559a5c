/*
 * Builds notifications for the gun update topic on behalf of the notification framework. When a
 * client subscribes, it answers with a full snapshot of every gun held by the injected GunStore.
 * Subscribing and unsubscribing are only logged at debug level.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.gun;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.GunItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.store.GunStore;

import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class GunNotificationProvider implements NotificationProvider<GunUpdateNotification> {
    private static final Logger LOGGER = LoggerFactory.getLogger(GunNotificationProvider.class);
    private final GunStore gunStore;

    @Inject
    GunNotificationProvider(GunStore gunStore) {
        this.gunStore = gunStore;
    }

    @Override
    public boolean canHandle(String topic) {
        // Calling equals on the constant means a null topic returns false rather than throwing.
        return GunUpdateNotification.TOPIC.equals(topic);
    }

    @Override
    public GunUpdateNotification buildFullNotification(String topic) {
        Collection<GunItem> gunItems = gunStore.getAllGuns();
        // The snapshot puts every stored gun in the created collection and leaves the updated and
        // deleted lists empty. A new subscriber therefore handles all current guns as newly
        // created.
        return new GunUpdateNotification(new GunUpdate(Collections.emptyList(), Collections.emptyList(), gunItems));
    }

    @Override
    public void onSubscribe(String topic) {
        LOGGER.debug("Client subscribed to gun update notifications with topic: {}", topic);
    }

    @Override
    public void onUnsubscribe(String topic) {
        LOGGER.debug("Client unsubscribed from gun update notifications with topic: {}", topic);
    }
}
