/*
 * Wraps a TimeChange as a notification update published under a fixed topic.
 */
package com.privivio.sitaware.mobile.common.services.timeclient.internal.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Time change notification.
 * 
 */
public class TimeChangeNotification extends NotificationUpdate<TimeChange> {

    /**
     * TimeChangeProvider.canHandle matches requests against this same constant.
     */
    public final static String TOPIC = "time";

    public TimeChangeNotification(TimeChange data) {
        super(data, TOPIC);
    }
}
