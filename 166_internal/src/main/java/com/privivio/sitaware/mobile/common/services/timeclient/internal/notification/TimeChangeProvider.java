/*
 * Answers requests on the time topic by building a notification from the current value of the
 * shared client time provider. Subscribe and unsubscribe do nothing, so each notification reflects
 * the time at the moment it is built.
 */
package com.privivio.sitaware.mobile.common.services.timeclient.internal.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.controller.ClientTimeProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Time Change Notification Provider.
 */
@Singleton
public class TimeChangeProvider implements NotificationProvider<TimeChangeNotification> {

    private final ClientTimeProvider timeProvider;

    @Inject
    public TimeChangeProvider(ClientTimeProvider timeServiceWrapper) {
        this.timeProvider = timeServiceWrapper;
    }

    public boolean canHandle(String topic) {
        // Calling equals on the constant means a null topic returns false instead of throwing.
        return TimeChangeNotification.TOPIC.equals(topic);
    }

    @Override
    public TimeChangeNotification buildFullNotification(String topic) {
        // The topic argument is ignored, and the time is read fresh on every call rather than
        // cached.
        TimeChange timeChange = new TimeChange(timeProvider.getTime());
        return new TimeChangeNotification(timeChange);
    }

    public void onSubscribe(String topic) {

    }

    public void onUnsubscribe(String topic) {

    }
}
