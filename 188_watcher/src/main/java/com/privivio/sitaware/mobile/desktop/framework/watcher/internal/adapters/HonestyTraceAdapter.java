/*
 * Turns each file that the watcher reports as added to the honesty traces folder into a GPX file
 * notification. The file's absolute path is sent as a one-item list, and failures are logged
 * rather than thrown.
 */
package com.privivio.sitaware.mobile.desktop.framework.watcher.internal.adapters;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.gpxclient.notification.GpxFileNotification;
import com.privivio.sitaware.mobile.common.services.gpxclient.notification.GpxFileUpdate;
import com.privivio.sitaware.mobile.desktop.framework.watcher.internal.common.FileEvent;
import com.privivio.sitaware.mobile.desktop.framework.watcher.internal.common.FileWatcherAdapter;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HonestyTraceAdapter extends FileWatcherAdapter {

    private static final Logger logger = LoggerFactory.getLogger(HonestyTraceAdapter.class);

    private final NotificationService notificationService;

    public HonestyTraceAdapter(NotificationService notificationService) {
        super("HonestyTraceScheduledExecutorService");
        this.notificationService = notificationService;
    }

    @Override
    public void fileAdded(FileEvent event) {
        try {
            // Catching every exception keeps a failed publish from reaching the code that invoked
            // fileAdded.
            GpxFileUpdate update = new GpxFileUpdate(Collections.singletonList(event.getFile().getAbsolutePath()));
            notificationService.publish(new GpxFileNotification(update));
        } catch (Exception e) {
            logger.error("Unable to handle the new file", e);
        }
    }

}
