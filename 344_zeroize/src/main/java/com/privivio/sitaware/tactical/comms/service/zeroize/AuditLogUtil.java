/*
 * Formats the details of a zeroize start into an indented multi-line text block and writes it as
 * an audit event under a fixed service name. The public method builds the request text with
 * setupString and hands it to auditLog with an empty response. Any Exception thrown by the event
 * logger is caught and reported through the SLF4J logger, so a failed audit write does not reach
 * the caller.
 */
package com.privivio.sitaware.tactical.comms.service.zeroize;

import com.privivio.sitaware.framework.eventlogging.EventLogger;
import com.privivio.sitaware.framework.eventlogging.EventLoggerFactory;
import com.privivio.sitaware.framework.mission.MissionId;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper to log the zeroize events.
 *
 */
public class AuditLogUtil {
    private static final Logger logger = LoggerFactory.getLogger(AuditLogUtil.class);
    /**
     * Fetched once when the class loads and shared by every audit call.
     */
    private static final EventLogger auditLogger = EventLoggerFactory.getDefaultEventLogger();
    private static final String AUDIT_SERVICE_NAME = "STC Zeroize Service";

    private AuditLogUtil() {
    }

    private static void auditLog(
            String operationName,
            String requestParams,
            String response) {
        try {
            auditLogger.infoAudit(
                    AUDIT_SERVICE_NAME,
                    operationName,
                    requestParams,
                    response);
        } catch (Exception e) {
            logger.error("Failed logging event", e);
        }
    }

    /**
     * Log that zeroize has started for a certain data type and missions.
     *
     * @param dataType The data type
     * @param missionIds All the missions
     * @param zeroizeTimestamp The zeroize timestamp
     */
    public static void auditLogZeroizeStarted(ZeroizableDataType dataType, Collection<MissionId> missionIds, long zeroizeTimestamp) {
        auditLog("ZEROIZE STARTED",
                setupString(dataType, missionIds, zeroizeTimestamp),
                "");
    }

    private static String setupString (ZeroizableDataType dataType, Collection<MissionId> missionIds, long zeroizeTimestamp) {
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("\t").append("Data Type: ").append(dataType).append("\n");
        // missionIds must not be null, because toArray is called on it. Arrays.toString lists the
        // missions in the collection's iteration order as a bracketed, comma-separated list built
        // from each id's toString. An empty collection gives "[]".
        sb.append("\t").append("Missions: ").append(Arrays.toString(missionIds.toArray(new MissionId[]{}))).append("\n");
        // The timestamp is written as its raw long value, with no date formatting.
        sb.append("\t").append("Zeroize Timestamp: ").append(zeroizeTimestamp).append("\n");
        return sb.toString();
    }
}
