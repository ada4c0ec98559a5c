package com.privivio.sitaware.tactical.comms.service.honestytrace.internal.util;

import com.privivio.sitaware.framework.eventlogging.EventLogger;
import com.privivio.sitaware.framework.eventlogging.EventLoggerFactory;
import com.privivio.sitaware.tactical.comms.service.honestytrace.Bookmark;
import com.privivio.sitaware.tactical.comms.service.honestytrace.internal.BookmarkInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides functionality for auditing actions in the honesty trace system.
 */
public class AuditLogUtil {

    private final static Logger logger = LoggerFactory.getLogger(AuditLogUtil.class);

    private final static EventLogger auditLogger = EventLoggerFactory.getDefaultEventLogger();

    /**
     * Every audit entry written by this class carries this service name as its source.
     */
    private static final String AUDIT_SERVICE_NAME = "STC Honesty Trace Service";

    /**
     * Auditlogs traces being exported from the service.
     *
     * @param callSign       of the entity exporting
     * @param vehicleID      the ID of the entity exporting
     * @param fromBookmark   the bookmark the export starts at
     * @param toBookmarkInfo the bookmark the export ends at
     * @param fileName       the filename of the exported data
     * @param size           the number of bytes exported
     */
    public static void auditLogTracesExported(String callSign, String vehicleID, Bookmark fromBookmark, BookmarkInfo toBookmarkInfo,
                                              String fileName, int size) {
        // Formatting runs inside this try, so a NullPointerException from a null bookmark, like
        // any other audit failure, is only logged here and never reaches the exporting caller.
        try {
            auditLogger.infoAudit(
                    AUDIT_SERVICE_NAME,
                    "Export Data",
                    formatForAuditLog(callSign, vehicleID, fromBookmark, toBookmarkInfo, fileName, size),
                    "Data exported.");
        } catch (Exception e) {
            logger.error("Failed logging event", e);
        }
    }

    private static String formatForAuditLog(String callSign, String vehicleID, Bookmark fromBookmark, BookmarkInfo toBookmarkInfo,
                                            String fileName, int size) {
        // String concatenation turns a null call sign, vehicle ID or file name into the text
        // "null"; only the two bookmarks must be non-null.
        return auditLogger.formatListForLogger(
                new String[]{
                        "Call sign: " + callSign,
                        "Vehicle Id: " + vehicleID,
                        "From bookmark: " + fromBookmark.getTime(),
                        "To bookmark: " + toBookmarkInfo.getTime(),
                        "File name: " + fileName,
                        "Size, B: " + size
                }
        );
    }
}
