/*
 * Wraps a honesty trace info in a notification whose topic tells subscribers whether the trace is
 * new or has changed. The two factory methods pick the matching topic constant, so callers need
 * not pass the string themselves.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.gpxclient.model.HonestyTraceInfo;

/**
 * Notification of an honesty trace that was added or updated, on the topic that tells which.
 */
public class HonestyTraceUpdateNotification extends NotificationUpdate<HonestyTraceInfo> {

    public static final String TOPIC_NEW = "gpx/honesty-traces/new";

    public static final String TOPIC_UPDATE = "gpx/honesty-traces/update";

    /**
     * Any topic string is accepted here; only the two factories tie the payload to one of the two
     * constants.
     */
    public HonestyTraceUpdateNotification(HonestyTraceInfo honestyTraceInfo, String topic) {
        super(honestyTraceInfo, topic);
    }

    public static HonestyTraceUpdateNotification fromNew(HonestyTraceInfo newHonestyTraceInfo) {
        return new HonestyTraceUpdateNotification(newHonestyTraceInfo, TOPIC_NEW);
    }

    public static HonestyTraceUpdateNotification fromUpdate(HonestyTraceInfo updatedHonestyTraceInfo) {
        return new HonestyTraceUpdateNotification(updatedHonestyTraceInfo, TOPIC_UPDATE);
    }
}
