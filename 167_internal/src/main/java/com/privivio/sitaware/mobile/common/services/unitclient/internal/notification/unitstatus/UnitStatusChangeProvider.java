/*
 * Answers subscriptions on topics that begin with "unit/status/" by delegating to a
 * StatusServiceProvider. Subscribing registers the topic and the fqn taken from it with that
 * service. Building a full notification looks up the unit's current status by the same fqn and
 * wraps it in a UnitStatusChange. Errors while matching a topic or subscribing are logged and not
 * thrown, so a bad topic only yields false or no registration.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.unitstatus;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.StatusServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.status.UnitStatus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provide unit status change notifications.
 */
public class UnitStatusChangeProvider implements NotificationProvider<UnitStatusChangeNotification> {

    private static final Logger logger = LoggerFactory.getLogger(UnitStatusChangeProvider.class);

    private final StatusServiceProvider statusServiceProvider;

    public UnitStatusChangeProvider(StatusServiceProvider statusServiceProvider) {
        this.statusServiceProvider = statusServiceProvider;
    }

    /**
     * Matches on the topic prefix alone, so "unit/status/abc" is accepted. A null topic throws
     * inside the try, is logged and gives false.
     */
    public boolean canHandle(String s) {
        try {
            return s.startsWith(UnitStatusChangeNotification.TOPIC);
        } catch (Exception e) {
            logger.error("Failed to handle unit change provider", e);
            return false;
        }
    }

    @Override
    public UnitStatusChangeNotification buildFullNotification(String s) {
        // The fqn is derived from the full topic and the same prefix that canHandle checked.
        String fqn = statusServiceProvider.getFqnFromTopic(s, UnitStatusChangeNotification.TOPIC);

        UnitStatus unitStatus = null;
        // The status is looked up only when isFirstIndexTrafficLight reports true. Otherwise, or
        // when no status exists for the fqn, the method returns null instead of a notification.
        if (statusServiceProvider.isFirstIndexTrafficLight()) {
            unitStatus = statusServiceProvider.getUnitStatusByFqn(fqn);
        }

        return unitStatus != null ? new UnitStatusChangeNotification(new UnitStatusChange(unitStatus)) : null;
    }

    public void onSubscribe(String s) {
        try {
            String fqn = statusServiceProvider.getFqnFromTopic(s, UnitStatusChangeNotification.TOPIC);
            // Both the full topic and its fqn are passed on, so the service can link this
            // subscription to the unit.
            statusServiceProvider.addProvider(s, fqn);
        } catch (Exception e) {
            logger.error("Failed to subscribe to unit status change provider", e);
        }
    }

    public void onUnsubscribe(String s) {
        // Do nothing
    }
}
