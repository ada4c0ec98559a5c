/*
 * Writes one comma-separated trace line per STC event at debug level: DCS object versions,
 * messages sent, received or dropped per node, and free text. Logging is off until applyLicense
 * finds the feature in the license, and even then it only happens while the logger has debug
 * enabled. Each public method checks isEnabled before building its message, so the formatting cost
 * is paid only when tracing is on. Every line starts with the system time and a numeric type code,
 * followed by the method's own fields.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.DontObfuscate;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A logger for STC performance analysis.
 */
@DontObfuscate
public class ScaleLogger {
    private static final String loggerName = "com.privivio.sitaware.tactical.comms.middleware.stc.internal.ScaleLogger";

    private static final Logger logger = LoggerFactory.getLogger(loggerName);

    /**
     * The type code is the second field of each line and tells a reader which fields follow: 0 is
     * service id, object id and version; 1, 2 and 4 are node id, service id and length; 3 is text
     * and count.
     */
    private static final byte TYPE_DCS_OBJECT = 0;
    private static final byte TYPE_OUTGOING = 1;
    private static final byte TYPE_INCOMING = 2;
    private static final byte TYPE_TEXT = 3;
    private static final byte TYPE_DROPPED = 4;
    private static final String SEPARATOR = ", ";

    /**
     * Static and not volatile; applyLicense writes it and every log call reads it.
     */
    private static boolean enabled = false;
    private static final String lineSeparator = System.getProperty("line.separator");

    private ScaleLogger() {
    }

    public static void logDcsObject(NetworkServiceId networkServiceId, DcsObject dcsObject) {
        if (isEnabled()) {
            // dcsObject is dereferenced only when tracing is on, so a null object fails only in
            // that case.
            logger.debug(formatMessage(TYPE_DCS_OBJECT, networkServiceId, dcsObject.getId(), dcsObject.getVersion()));
        }
    }

    public static void logSent(NetworkServiceId networkServiceId, NodeContext to, int messageLength) {
        if (isEnabled()) {
            // For sent messages the node is the destination, and the node id comes before the
            // service id, unlike DCS object lines.
            logger.debug(formatMessage(TYPE_OUTGOING, to.getNodeId(), networkServiceId, messageLength));
        }
    }

    public static void logReceived(NodeContext from, NetworkServiceId networkServiceId, int messageLength) {
        if (isEnabled()) {
            logger.debug(formatMessage(TYPE_INCOMING, from.getNodeId(), networkServiceId, messageLength));
        }
    }

    public static void logDropped(NodeContext from, NetworkServiceId networkServiceId, int length) {
        if (isEnabled()) {
            logger.debug(formatMessage(TYPE_DROPPED, from.getNodeId(), networkServiceId, length));
        }
    }


    public static void logText(String text, int internalCount) {
        if (isEnabled()) {
            logger.debug(formatMessage(TYPE_TEXT, text, internalCount));
        }
    }

    private static boolean isEnabled() {
        // The license flag is checked first, so the logger is not even asked about its level while
        // the feature is off.
        return enabled && logger.isDebugEnabled();
    }

    private static String formatMessage(Object... args) {
        // Example: logSent with node id 7, a service id S and length 120 gives "<time>, 1, 7, S,
        // 120" plus the line separator; StringUtils.join writes null arguments as empty strings.
        return SystemTimeProvider.getSystemTime() + SEPARATOR + StringUtils.join(args, SEPARATOR) + lineSeparator;
    }

    /**
     * Applies the performance analysis tool provisioned feature.
     *
     * @param license Current License
     */
    public static void applyLicense(License license) {
        // Re-evaluated on every call, so a later license can switch tracing on or off.
        enabled = license.hasFeature("sitaware-frontline@version/internal-stc-performance-analysis-tool");
    }
}
