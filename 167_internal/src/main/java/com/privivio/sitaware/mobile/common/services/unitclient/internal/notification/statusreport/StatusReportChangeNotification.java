package com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.statusreport;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * This is the representation of an updated status report ready to be distributed within the server notification framework
 */
public class StatusReportChangeNotification extends NotificationUpdate<StatusReportChange> {

    /**
     * Notification topic
     */
    public static final String TOPIC = "unit/report/";

    public StatusReportChangeNotification(StatusReportChange data) {
        // data must not be null, because its fqn is read to build the topic.
        super(data, getFullTopic(data.getFqn()));
    }

    /**
     * Appends the fqn straight after the trailing slash, so fqn "a.b" gives "unit/report/a.b".
     */
    public static String getFullTopic(String fqn) {
        return TOPIC.concat(fqn);
    }
}
