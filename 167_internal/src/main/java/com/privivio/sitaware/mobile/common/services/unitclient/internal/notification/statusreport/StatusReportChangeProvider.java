/*
 * Handles the family of per-unit status topics that begin with "unit/report/". For each topic the
 * status service derives the fqn. That fqn is then used both to fetch the current report for the
 * full notification and to register the subscription with the service. The built notification's
 * topic is rebuilt from the prefix and that fqn rather than taken from the request.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.statusreport;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.StatusServiceProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the implementation of the notification provider used to build, subscribe, and unsubscribe to the initial
 * status report state
 */
public class StatusReportChangeProvider implements NotificationProvider<StatusReportChangeNotification>  {

    private static final Logger logger = LoggerFactory.getLogger(StatusReportChangeProvider.class);

    private final StatusServiceProvider statusServiceProvider;

    /**
     * Instantiates a new notification provider.
     * @param statusServiceProvider the service provider for status reports
     */
    public StatusReportChangeProvider(StatusServiceProvider statusServiceProvider) {
        this.statusServiceProvider = statusServiceProvider;
    }

    @Override
    public boolean canHandle(String s) {
        try {
            // This is a prefix match, so "unit/report/abc" is handled while "unit/reports" is not.
            // A null topic throws inside startsWith, which is logged and answers false.
            return s.startsWith(StatusReportChangeNotification.TOPIC);
        } catch (Exception e) {
            logger.error("Failed to handle report status change provider", e);
            return false;
        }
    }

    @Override
    public StatusReportChangeNotification buildFullNotification(String s) {
        String fqn = this.statusServiceProvider.getFqnFromTopic(s, StatusReportChangeNotification.TOPIC);
        StatusReportChange change = new StatusReportChange(fqn, this.statusServiceProvider.getStatusReportByFqn(fqn));
        return new StatusReportChangeNotification(change);
    }

    @Override
    public void onSubscribe(String s) {
        try {
            String fqn = this.statusServiceProvider.getFqnFromTopic(s, StatusReportChangeNotification.TOPIC);
            // Failures here are logged and swallowed, so the exception never propagates out of the
            // subscribe call.
            this.statusServiceProvider.addProvider(s, fqn);
        }
        catch (Exception e) {
            logger.error("Failed to subscribe to report status change provider", e);
        }
    }

    @Override
    public void onUnsubscribe(String s) {
    }
}
