package com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.util;

import com.privivio.sitaware.framework.utility.types.GeoPosition;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;

import org.slf4j.Logger;

/**
 * Utility class which defines helper methods used for building and writing log messages.
 */
public final class LoggingUtils {
    /**
     * Text returned in place of a null argument by pointToString and routeToString.
     */
    private static final String NULL_STRING = "[null]";

    private LoggingUtils() {
        // Private constructor to prevent instantiation
    }

    /**
     * Log a debug message if debug logging is enabled.
     *
     * @param logger Logger object to log to.
     * @param logMessage The message string with or without placeholders.
     */
    public static void logDebug(Logger logger, String logMessage) {
        // The guard skips the logger call when debug is off. The message string itself has already
        // been built by the caller.
        if (logger.isDebugEnabled()) {
            logger.debug(logMessage);
        }
    }

    /**
     * Log a debug message based on the specified format string.
     * Parameters are inserted at the occurrences of "{}".
     *
     * @param logger Logger object to log to.
     * @param logMessage The message string with or without placeholders.
     * @param messageParam The parameter object that will replace the "{}" occurrence in the logMessage string.
     */
    public static void logDebug(Logger logger, String logMessage, Object messageParam) {
        // Formatting with the parameter is deferred to the logger and happens only when debug is
        // enabled.
        if (logger.isDebugEnabled()) {
            logger.debug(logMessage, messageParam);
        }
    }

    /**
     * Log a debug message based on the specified format string.
     * Parameters are inserted at the occurrences of "{}".
     *
     * @param logger Logger object to log to.
     * @param logMessage The message string with or without placeholders.
     * @param messageParam1 The first parameter object that will replace the first "{}" occurrence in the logMessage
     * string.
     * @param messageParam2 The second parameter object that will replace the second "{}" occurrence in the logMessage
     * string.
     */
    public static void logDebug(Logger logger, String logMessage, Object messageParam1, Object messageParam2) {
        if (logger.isDebugEnabled()) {
            logger.debug(logMessage, messageParam1, messageParam2);
        }
    }

    /**
     * Get a MGRS representation of the specified GeoPosition.
     * If the geoPosition is null, the string "[null]" is returned.
     *
     * @param geoPosition The GeoPosition to be represented as MGRS.
     * @return The MGRS representation of the GeoPosition, or "[null]" if position is null object.
     */
    public static String pointToString(GeoPosition geoPosition) {
        // toMGRS is only called on a non-null position.
        return (geoPosition == null) ? NULL_STRING : geoPosition.toMGRS();
    }

    /**
     * Returns a string representation of the specified route, or "[null]" if the
     * route is null. The representation of a route consists of the name enclosed
     * by double quotes.
     *
     * @param route Route to return a string representation of.
     */
    public static String routeToString(Route route) {
        if (route == null) { return NULL_STRING; }

        // A route whose name is null gives "\"null\"" (the word null in quotes), not NULL_STRING,
        // because %s renders null as the text null.
        return String.format("\"%s\"", route.getName());
    }
}
