package com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.holdingreport;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingsReport;

/**
 * Notification that carries a holdings report under one fixed topic. Subscribers must use exactly
 * TOPIC.
 */
public class HoldingReportUpdateNotification extends NotificationUpdate<HoldingsReport> {
    /**
     * HoldingReportUpdateProvider.canHandle compares with equals, so only this exact string is
     * matched, with no suffixes.
     */
    public static final String TOPIC = "holding/report";

    /**
     * Instantiates a new notification.
     *
     * @param data the data to send to consumers
     */
    public HoldingReportUpdateNotification(HoldingsReport data) {
        super(data, TOPIC);
    }
}
