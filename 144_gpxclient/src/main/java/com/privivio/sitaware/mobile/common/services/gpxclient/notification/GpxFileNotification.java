package com.privivio.sitaware.mobile.common.services.gpxclient.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Notification of newly arrived GPX files.
 */
public class GpxFileNotification extends NotificationUpdate<GpxFileUpdate> {

    /**
     * GpxClientLoader subscribes its listener to this topic.
     */
    public static final String TOPIC = "gpx-file/update";

    public GpxFileNotification(GpxFileUpdate gpxFileUpdate) {
        super(gpxFileUpdate, TOPIC);
    }
}
