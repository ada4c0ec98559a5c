/*
 * Receives GPX file notifications and hands each listed path that exists on disk to the receive
 * controller. Paths that do not exist are logged and skipped, so one missing file does not stop
 * the rest of the batch.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.internal.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationListener;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.controller.GpxReceiveController;
import com.privivio.sitaware.mobile.common.services.gpxclient.notification.GpxFileNotification;
import com.privivio.sitaware.mobile.common.services.gpxclient.notification.GpxFileUpdate;

import java.io.File;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GpxNotificationListener implements NotificationListener<GpxFileNotification> {

    private final GpxReceiveController gpxReceiveController;
    private static final Logger logger = LoggerFactory.getLogger(GpxNotificationListener.class);

    @Inject
    public GpxNotificationListener(GpxReceiveController gpxReceiveController) {
        this.gpxReceiveController = gpxReceiveController;
    }

    @Override
    public void notification(GpxFileNotification notification) {
        // Each entry is used as a local file system path as it stands; it is not parsed as a URL.
        for (String newGpx : notification.getData().getNewGpxFileUrls()) {
            File newGpxFile = new File(newGpx);
            // The existence check runs before the controller sees the file, so the controller only
            // gets files present at this moment.
            if (newGpxFile.exists()) {
                gpxReceiveController.addReceivedGpxFile(newGpxFile);
            } else {
                logger.error("Unable to handle received gpx. Does not exist: {}", newGpx);
            }
        }
    }
}
