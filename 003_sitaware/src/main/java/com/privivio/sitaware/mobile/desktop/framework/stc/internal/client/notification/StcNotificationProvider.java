/*
 * Serves the "stc/discovered" topic. canHandle accepts only that exact topic string.
 * buildFullNotification turns the StcManager's current discovered STC list into a notification of
 * StcConfiguration entries, each flagged by StcManagerUtil.isLocalHost on its IP. Subscribing
 * keeps no state, so every notification is built fresh from the manager.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.client.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.StcManager;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.StcManagerUtil;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.DiscoveredStc;

import java.util.ArrayList;
import java.util.List;

/**
 * NotificationProvider implementation for the discovered STC topic
 */
public class StcNotificationProvider implements NotificationProvider<StcDiscoveredNotification> {
    private final StcManager stcManager;

    /**
     * Constructor for StcNotificationProvider
     *
     * @param stcManager the StcManager used for getting the notification data
     */
    public StcNotificationProvider(StcManager stcManager) {
        this.stcManager = stcManager;
    }

    @Override
    public boolean canHandle(String topic) {
        // A null topic throws NullPointerException here rather than returning false.
        return topic.equals(StcDiscoveredNotification.TOPIC);
    }

    @Override
    public StcDiscoveredNotification buildFullNotification(String topic) {
        // The topic argument is not consulted. An empty discovered list yields a notification
        // holding a zero-length array.
        List<StcConfiguration> discoveredStcs = new ArrayList<>();
        for (DiscoveredStc match : stcManager.getDiscoveredStcs()) {
            discoveredStcs.add(new StcConfiguration(match.getIp(), StcManagerUtil.isLocalHost(match.getIp())));
        }

        // The array is sized to the list, so toArray fills it in place, keeping the manager's
        // order.
        return new StcDiscoveredNotification(discoveredStcs.toArray(new StcConfiguration[discoveredStcs.size()]));
    }

    @Override
    public void onSubscribe(String topic) {
    }

    @Override
    public void onUnsubscribe(String topic) {
    }
}
