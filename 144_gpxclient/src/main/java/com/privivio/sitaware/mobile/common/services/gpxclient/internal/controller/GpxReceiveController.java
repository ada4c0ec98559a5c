/*
 * Handles a received GPX file. It confirms through GpxUtils that the file is an honesty trace,
 * parses it into traces, stores each trace through HonestyTraceProvider and publishes a new or
 * update notification. Stored data is matched by the file name without its extension, and it is
 * replaced only when the file's modification time is newer than the stored time. Failures are
 * logged and produce an empty list instead of an exception.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.internal.controller;

import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.route.GpxRouteParser;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace.HonestyTrace;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.providers.HonestyTraceProvider;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.utils.GpxUtils;
import com.privivio.sitaware.mobile.common.services.gpxclient.model.HonestyTraceInfo;
import com.privivio.sitaware.mobile.common.services.gpxclient.notification.HonestyTraceUpdateNotification;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class GpxReceiveController {

    private static final Logger logger = LoggerFactory.getLogger(GpxReceiveController.class);
    private final NotificationService notificationService;
    private final HonestyTraceProvider honestyTraceProvider;
    private final GpxUtils gpxUtils;
    /**
     * The parser is created here rather than injected, so each controller owns exactly one parser.
     */
    private final GpxRouteParser gpxRouteParser;

    @Inject
    public GpxReceiveController(NotificationService notificationService, HonestyTraceProvider honestyTraceProvider, GpxUtils gpxUtils) {
        this.notificationService = notificationService;
        this.honestyTraceProvider = honestyTraceProvider;
        this.gpxUtils = gpxUtils;
        this.gpxRouteParser = new GpxRouteParser();
    }

    /**
     * Returns an empty list for a null file, for a file GpxUtils rejects, and when the file is not
     * found. Because of the null check on the left of &&, gpxFile cannot be null inside the catch
     * block.
     */
    public List<HonestyTrace> addReceivedGpxFile(File gpxFile) {
        try {
            if (gpxFile != null && gpxUtils.isHonestyTraceGPX(gpxFile)) {
                return processGpxFile(gpxFile);
            }
        } catch (FileNotFoundException ex) {
            logger.error("GPX file not found {} ", gpxFile.getAbsolutePath(), ex);
        }

        return Collections.emptyList();
    }

    private List<HonestyTrace> processGpxFile(File gpxFile) {
        try {
            // For "route1.gpx" this gives "route1", the key used to look up the stored info.
            String fileName = FilenameUtils.removeExtension(gpxFile.getName());
            List<HonestyTrace> honestyTraceList = parseGpxFile(gpxFile);

            for (HonestyTrace honestyTrace : honestyTraceList) {
                HonestyTraceInfo receivedHtInfo = getHonestyTraceInfo(gpxFile, honestyTrace);
                // The key is the file name, not the trace id, so every trace in one file is
                // compared against the same stored entry.
                HonestyTraceInfo existingHtInfo = honestyTraceProvider.getHonestyTraceInfo(fileName);

                if (existingHtInfo == null) {
                    handleNewHonestyTrace(receivedHtInfo, gpxFile, fileName, honestyTrace);
                } else if (receivedHtInfo.getLastModified() > existingHtInfo.getLastModified()) {
                    handleUpdatedHonestyTrace(receivedHtInfo, gpxFile, fileName, honestyTrace);
                }
            }
            // The list holds every parsed trace, including any that were skipped as not newer.
            return honestyTraceList;
        } catch (Exception e) {
            logger.error("Unable to add received honesty trace file: ", e);
        }
        return Collections.emptyList();
    }

    private HonestyTraceInfo getHonestyTraceInfo(File gpxFile, HonestyTrace honestyTrace) {
        // The modification time and size come from the file, not from the trace, so every trace
        // parsed from one file gets the same two values.
        return new HonestyTraceInfo(honestyTrace.getId(), honestyTrace.getColor(), honestyTrace.getName(), gpxFile.lastModified(), gpxFile.length());
    }

    private void handleUpdatedHonestyTrace(HonestyTraceInfo receivedHtInfo, File gpxFile, String fileName, HonestyTrace honestyTrace) {
        // The stored trace is deleted using the id of the received trace and then added again. An
        // update therefore publishes a "new" notification followed by an "update" notification.
        UUID currentId = receivedHtInfo.getId();
        honestyTraceProvider.deleteHonestyTraceFromDb(currentId);
        handleNewHonestyTrace(receivedHtInfo, gpxFile, fileName, honestyTrace);
        notificationService.publish(HonestyTraceUpdateNotification.fromUpdate(receivedHtInfo));
    }

    private void handleNewHonestyTrace(HonestyTraceInfo receivedHtInfo, File gpxFile, String fileName, HonestyTrace honestyTrace) {
        honestyTraceProvider.handleNewHonestyTrace(receivedHtInfo, gpxFile, fileName, honestyTrace);
        notificationService.publish(HonestyTraceUpdateNotification.fromNew(receivedHtInfo));
    }

    /**
     * Parse gpx file.
     */
    public List<HonestyTrace> parseGpxFile(File gpxFile) throws XmlException, ParseException {
        // Unlike addReceivedGpxFile, this method passes XmlException and ParseException on to the
        // caller.
        return gpxRouteParser.readHonestyTraceGpxFile(gpxFile);
    }
}
