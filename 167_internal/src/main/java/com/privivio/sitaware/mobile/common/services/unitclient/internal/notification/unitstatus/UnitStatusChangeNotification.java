package com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.unitstatus;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Unit status change notification.
 *
 */
public class UnitStatusChangeNotification extends NotificationUpdate<UnitStatusChange> {

    public static final String TOPIC = "unit/status/";

    /**
     * Create a new UnitStatus notification update.
     *
     * @param data UnitStatus updates.
     */
    public UnitStatusChangeNotification(UnitStatusChange data) {
        // The topic is derived from the status fqn, so data and its status must be non-null here.
        super(data, getFullTopic(data.getUnitStatus().getFqn()));
    }

    /**
     * Get the full status topic.
     *
     * @param fqn The status source and id.
     * @return Full status topic.
     */
    public static String getFullTopic(String fqn) {
        // No separator is added; the trailing slash in TOPIC supplies it, e.g. fqn "a.b" gives
        // "unit/status/a.b".
        return TOPIC.concat(fqn);
    }
}
