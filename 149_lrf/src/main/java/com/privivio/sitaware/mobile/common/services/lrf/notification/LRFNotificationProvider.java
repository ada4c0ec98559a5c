package com.privivio.sitaware.mobile.common.services.lrf.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.lrf.controller.LRFStore;

import javax.inject.Inject;

/**
 * An implementation of the NotificationProvider interface to deliver lrf measurement changes.
 */
public class LRFNotificationProvider implements NotificationProvider<LRFUpdateNotification>
{
    /**
     * Each full notification reads the store at build time, so it reflects the models present at
     * that moment.
     */
    private LRFStore store;

    @Inject
    public LRFNotificationProvider(LRFStore store) {
        this.store = store;
    }

    /** Default handler for subscribe actions. Does nothing at the moment. */
    @Override
    public void onSubscribe(String sourceAddress) {
    }

    /** Default handler for unsubscribe actions. Does nothing at the moment. */
    @Override
    public void onUnsubscribe(String sourceAddress) {
    }

    /** The provider can handle anything with the same topic as the notification's topic. */
    @Override
    public boolean canHandle(String topic) {
        // The match is exact and case-sensitive, and a null topic throws NullPointerException.
        return topic.equals(LRFUpdateNotification.TOPIC);
    }

    /**
     * Builds the notification that contains all available lrf measurements.
     *
     * @param topic the topic for the notification (here: "lrf")
     * @return the Notification
     */
    @Override
    public LRFUpdateNotification buildFullNotification(String topic) {
        // Ignores the topic argument. LRFChanges keeps whatever collection getModels returns,
        // without wrapping it.
        return new LRFUpdateNotification(new LRFChanges(store.getModels()));
    }
}
