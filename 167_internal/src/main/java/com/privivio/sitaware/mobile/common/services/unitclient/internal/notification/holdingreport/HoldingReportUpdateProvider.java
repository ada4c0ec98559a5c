/*
 * Serves the holding-report topic to the notification framework. A consumer asking for exactly
 * "holding/report" gets a notification wrapping the service's full report, built fresh on each
 * request. Subscribe and unsubscribe do nothing, so no per-subscriber state is kept.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.holdingreport;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingReportServiceProvider;

public class HoldingReportUpdateProvider implements NotificationProvider<HoldingReportUpdateNotification> {

    private final HoldingReportServiceProvider reportServiceProvider;

    public HoldingReportUpdateProvider(HoldingReportServiceProvider reportServiceProvider) {
        this.reportServiceProvider = reportServiceProvider;
    }

    @Override
    public boolean canHandle(String topic) {
        return HoldingReportUpdateNotification.TOPIC.equals(topic);
    }

    @Override
    public HoldingReportUpdateNotification buildFullNotification(String s) {
        // The topic argument is ignored, and every call asks the service for a new full report.
        return new HoldingReportUpdateNotification(reportServiceProvider.getFullReport(false));
    }

    @Override
    public void onSubscribe(String s) {

    }

    @Override
    public void onUnsubscribe(String s) {

    }
}
