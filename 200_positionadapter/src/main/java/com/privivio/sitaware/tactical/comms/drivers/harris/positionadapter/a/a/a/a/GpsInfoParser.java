/*
 * Turns the radio's GPS report, fed in one trimmed line at a time, into a GpsData fix. A "GPS INFO
 * STATE" line starts a new fix, and later labelled lines fill in its fields. The "GPS INFO
 * TIMESTAMP" line completes the fix: it takes the satellite count gathered by countTracking and
 * calls extendEol. The instance keeps state between calls in fix and trackingCount. Satellite
 * lines must therefore be passed to countTracking before the timestamp line, and parse returns the
 * fix only once hasEol reports true.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.a.a.a;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.internal.gps.nmea.util.QuotedNumberParser;

/**
 * Parser for GPS information lines received from a Harris radio.
 */
public class GpsInfoParser {

    private final Logger log = LoggerFactory.getLogger(GpsInfoParser.class);

    /**
     * If a fix exists, any line ending in one of these is dropped before its label is checked. The
     * current fix is kept for the lines that follow.
     */
    public static final String UNKNOWN_VALUE = "UNKNOWN";
    public static final String NOT_AVAILABLE_VALUE = "NOT_AVAILABLE";
    public static final String INVALID_VALUE = "INVALID";

    public static final String GPS_SATELLITE_LABEL = "GPS SATELLITE";
        public static final String NOT_TRACKING_STATE = "NOT_TRACKING";
        public static final String TRACKING_STATE = "TRACKING";

    public static final String GPS_INFO_LABEL = "GPS INFO";
        public static final String GPS_INFO_STATE_LABEL = "GPS INFO STATE";
        public static final String GPS_INFO_POS1_LABEL = "GPS INFO POS1";
        public static final String GPS_INFO_POS2_LABEL = "GPS INFO POS2";
        public static final String GPS_INFO_LATITUDE_LABEL = "GPS INFO LATITUDE";
        public static final String GPS_INFO_LONGITUDE_LABEL = "GPS INFO LONGITUDE";
        public static final String GPS_INFO_ALTITUDE_LABEL = "GPS INFO ALTITUDE";
        public static final String GPS_INFO_SEPARATION_LABEL = "GPS INFO SEPARATION";
        public static final String GPS_INFO_HEADING_LABEL = "GPS INFO HEADING";
        public static final String GPS_INFO_VELOCITY_LABEL = "GPS INFO VELOCITY";
        public static final String GPS_INFO_FOM_LABEL = "GPS INFO FOM";
        public static final String GPS_INFO_TFOM_LABEL = "GPS INFO TFOM";
        public static final String GPS_INFO_EPE_LABEL = "GPS INFO EPE";
        public static final String GPS_INFO_DATUM_LABEL = "GPS INFO DATUM";
        public static final String GPS_INFO_VALIDITY_LABEL = "GPS INFO VALIDITY";
        public static final String GPS_INFO_TIMESTAMP_LABEL = "GPS INFO TIMESTAMP";

    /**
     * A timestamp ending in this text makes parseTimestamp set timeAccuracy to 24 hours, whatever
     * TFOM gave.
     */
    public static final String ZERO_TIME_TEXT = "00:00:00";
    /**
     * String.matches tests the whole string, so a timestamp parses only if it fits one of these
     * patterns exactly. The pattern it fits picks the format below.
     */
    private static final String SHORT_DATE_REGEX = "[0-1][0-9]-[0-3][0-9]-[0-9]{2} [0-2][0-9]:[0-5][0-9]:[0-5][0-9]"; // MM-dd-yy HH:mm:ss
    public static final String LONG_DATE_REGEX = "[2-9][0-9]{3}-[0-1][0-9]-[0-3][0-9] [0-2][0-9]:[0-5][0-9]:[0-5][0-9]"; // yyyy-MM-dd HH:mm:ss

    /**
     * Both formats read times as UTC; the time zone is set in the static block further down.
     */
    private static final SimpleDateFormat SHORT_DATE_FORMAT = new SimpleDateFormat("MM-dd-yy HH:mm:ss");
    private static final SimpleDateFormat LONG_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Latitude and longitude text goes to this parser, built with a single quote as both its
     * opening and closing mark.
     */
    private static final QuotedNumberParser QUOTED_NUMBER_PARSER = new QuotedNumberParser("\'", "\'", true);
    /**
     * Passed as the second constructor argument of each GpsData that parse creates.
     */
    private static final long DEFAULT_FIX_AGE = 22;


    /**
     * Stays null until the first TRACKING satellite is counted. With no tracking satellites, the
     * fix gets null rather than 0. It is reset after each timestamp line so the next fix counts
     * afresh.
     */
    private Integer trackingCount;

    // Should be invoked for each satellite line of a response; counts the
    // satellites that are TRACKING.
    public void countTracking(String line) {
        if (parseSatelliteState(line.trim()) == SatelliteState.TRACKING) {
            if (trackingCount == null) {
                trackingCount = 1;
            } else {
                ++ trackingCount;
            }
        }
    }

    private SatelliteState parseSatelliteState(String satelliteLine) {
        // NOT_TRACKING must be tested first, because "NOT_TRACKING" also ends with "TRACKING".
        if (satelliteLine.endsWith(NOT_TRACKING_STATE)) {
            return SatelliteState.NOT_TRACKING;
        }
        if (satelliteLine.endsWith(TRACKING_STATE)) {
            return SatelliteState.TRACKING;
        }
        return SatelliteState.UNKNOWN;
    }

    // this may remain null until a GPS info state line is seen
    private GpsData fix;

    /**
     * Returns null for every line until the current fix has an end of life. After that it returns
     * the same fix object.
     */
    public GpsData parse(String line) throws GpsParserException {
        line = line.trim();

        try {
            if (line.startsWith(GPS_INFO_STATE_LABEL)) {
                // A new state line replaces any earlier fix, even one still incomplete.
                fix = new GpsData(parseGpsState(line.substring(GPS_INFO_STATE_LABEL.length())), DEFAULT_FIX_AGE);
            } else if (fix == null) {
                return null;
            } else if (line.endsWith(UNKNOWN_VALUE)) {
                return null;
            } else if (line.endsWith(NOT_AVAILABLE_VALUE)) {
                return null;
            } else if (line.endsWith(INVALID_VALUE)) {
                return null;
            } else if (line.startsWith(GPS_INFO_LATITUDE_LABEL)) {
                fix.latitude = parseLatitude(line.substring(GPS_INFO_LATITUDE_LABEL.length()));
            } else if (line.startsWith(GPS_INFO_LONGITUDE_LABEL)) {
                fix.longitude = parseLongitude(line.substring(GPS_INFO_LONGITUDE_LABEL.length()));
            } else if (line.startsWith(GPS_INFO_ALTITUDE_LABEL)) {
                fix.altitude = parseAltitude(line.substring(GPS_INFO_ALTITUDE_LABEL.length()));
            } else if (line.startsWith(GPS_INFO_HEADING_LABEL)) {
                fix.heading = parseHeading(line.substring(GPS_INFO_HEADING_LABEL.length()));
            } else if (line.startsWith(GPS_INFO_VELOCITY_LABEL)) {
                fix.velocity = parseVelocity(line.substring(GPS_INFO_VELOCITY_LABEL.length()));
            } else if (line.startsWith(GPS_INFO_FOM_LABEL)) {
                fix.posAccuracy = parseFom(line.substring(GPS_INFO_FOM_LABEL.length()));
            } else if (line.startsWith(GPS_INFO_TFOM_LABEL)) {
                // Only the first TFOM line of a fix is used, and only while timeAccuracy is still 0.
                // Later TFOM lines are ignored.
                if (fix.timeAccuracy == 0) { // will ignore subsequent TFOM tags
                    fix.timeAccuracy = parseTfom(line.substring(GPS_INFO_TFOM_LABEL.length()));
                }
            } else if (line.startsWith(GPS_INFO_EPE_LABEL)) {
                fix.epe = parseEpe(line.substring(GPS_INFO_EPE_LABEL.length()));
            } else if (line.startsWith(GPS_INFO_DATUM_LABEL)) {
                // The whole line is passed here, since only its "WGD" suffix matters. Any other
                // datum discards the fix, so the remaining lines are ignored until the next state
                // line.
                if (parseDatum(line) != GpsDatum.WGS84) {
                    fix = null;
                    log.warn("Skipping GPS data from Radio: Datum must be set to WGS 84 (WGD) ");
                }
            } else if (line.startsWith(GPS_INFO_VALIDITY_LABEL)) {
                fix.validity = parseValidity(line.substring(GPS_INFO_VALIDITY_LABEL.length()));
            } else if (line.startsWith(GPS_INFO_TIMESTAMP_LABEL)) {
                try{
                    // Satellites are assigned only after the time parsed. On failure the count is
                    // kept for the next fix.
                    parseTimestamp(line);
                    fix.satellites = trackingCount;
                    trackingCount = null;
                    fix.extendEol();
                }catch (ParseException e){
                    // Marks the time as unusable before the exception leaves parse unchanged.
                    fix.timeAccuracy = Long.MAX_VALUE;
                    throw new GpsParserException("Unable to parse time from " + line);
                }
            } else {
                log.trace("Ignoring line: {}", line);
            }
        } catch(GpsParserException ex) {
            // GpsParserException passes through as is. Anything else, such as a
            // NumberFormatException from a numeric field, is wrapped.
            throw ex;
        } catch(Exception ex) {
            throw new GpsParserException("Unhandled exception while parsing GPS data", ex);
        }

        // extendEol is called only in the timestamp branch, so hasEol decides whether a complete
        // fix is returned.
        if (fix == null || !fix.hasEol()) {
            return null;
        }
        return fix;
    }

    private GpsDatum parseDatum(String line) {
        if (line.endsWith("WGD")) {
            return GpsDatum.WGS84;
        } else {
            return GpsDatum.UNKNOWN;
        }
    }

    /**
     * Any suffix other than CURRENT or LAST_KNOWN yields UNKNOWN.
     */
    private GpsValidity parseValidity(String line) {
        line = line.trim();
        if (line.endsWith("CURRENT")) {
            return GpsValidity.CURRENT;
        } else if (line.endsWith("LAST_KNOWN")) {
            return GpsValidity.LAST_KNOWN;
        }
        return GpsValidity.UNKNOWN;
    }

    /**
     * parseTime either returns a value or throws, so the timestamp is stored whenever this returns
     * normally. A time ending in 00:00:00 is still stored, but its accuracy is set to 86,400,000
     * ms.
     */
    private void parseTimestamp(String line) throws ParseException {
        Long time = parseTime(line.substring(GPS_INFO_TIMESTAMP_LABEL.length()));
        if (time != null) {
            fix.timestamp = time;
        }
        if (time == null || line.endsWith(ZERO_TIME_TEXT)) {
            fix.timeAccuracy = TimeUnit.HOURS.toMillis(24);
        }
    }

    /**
     * Drops the first three characters and the trailing "m", then parses what lies between as a
     * float.
     */
    private Float parseEpe(String line) throws GpsParserException {
        line = line.trim();
        if (!line.endsWith("m")) {
            throw new GpsParserException("Heading line must end with m. Wrong locale configuration?");
        }
        return Float.parseFloat(line.substring(3, line.length()-1).trim());
    }

    /**
     * TRACKING is tested before SEARCHING; SLEEPING GOOD is matched anywhere in the text, not just
     * at its end.
     */
    static GpsState parseGpsState(String gpsState) {
        gpsState = gpsState.trim();
        if (gpsState.endsWith("TRACKING")) {
            return GpsState.TRACKING;
        } else if (gpsState.endsWith("SEARCHING")) {
            return GpsState.SEARCHING;
        } else if (gpsState.contains("SLEEPING GOOD")) {
            return GpsState.SLEEPING_GOOD;
        } else return GpsState.UNKNOWN;

    }

    /**
     * A trimmed value of the form two-digit month, day and year with a time uses the short format.
     * One with a four-digit year uses the long format. Anything else throws.
     */
    static Long parseTime(String timestamp) throws ParseException {
        if (timestamp == null) {
            throw new ParseException("string cannot be empty", 0);
        }
        timestamp = timestamp.trim();
        if (timestamp.matches(SHORT_DATE_REGEX)) {
            return SHORT_DATE_FORMAT.parse(timestamp).getTime();
        } else if (timestamp.matches(LONG_DATE_REGEX)) {
            return LONG_DATE_FORMAT.parse(timestamp).getTime();
        }
        throw new ParseException("unknown time format: " + timestamp, 0);
    }

    static {
        // Runs after the format fields above are set, because static initializers run in textual
        // order, so every parse uses UTC.
        SHORT_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        LONG_DATE_FORMAT.setTimeZone(SHORT_DATE_FORMAT.getTimeZone());
    }

    /**
     * Converts seconds to milliseconds, e.g. "5" gives 5000. "0" gives Integer.MAX_VALUE, and text
     * that is not an integer throws NumberFormatException.
     */
    static long parseTfom(String line) {
        line = line.trim();
        //0 is used to indicate that the time delay is not available
        return Integer.parseInt(line, 10) != 0?Integer.parseInt(line, 10) * 1000: Integer.MAX_VALUE;
    }

    /**
     * The text must be an integer, or parseInt throws. "3" gives 3.0f and "0" gives null.
     */
    static Float parseFom(String line) {
        line = line.trim();
        return Integer.parseInt(line, 10) != 0? Float.valueOf(line): null;
    }

    /**
     * The number before "m" is cut to an int toward zero, e.g. "123.7 m" gives 123 and "-4.5m"
     * gives -4.
     */
    static Integer parseAltitude(String line) throws GpsParserException {
        line = line.trim();
        if (!line.endsWith("m")) {
            throw new GpsParserException("Heading line must end with m. Wrong locale configuration?");
        }
        return (int) Float.parseFloat(line.substring(0, line.length()-1).trim());
    }

    /**
     * "270 deg" gives 270; the number must be an integer.
     */
    static int parseHeading(String line) throws GpsParserException {
        line = line.trim();
        if (!line.endsWith("deg")) {
            throw new GpsParserException("Heading line must end with deg. Wrong locale configuration?");
        }
        return Integer.parseInt(line.substring(0, line.length()-3).trim());
    }

    /**
     * "12.5 kph" gives 12.5f.
     */
    static Float parseVelocity(String line) throws GpsParserException {
        line = line.trim();
        if (!line.endsWith("kph")) {
            throw new GpsParserException("Heading line must end with kph. Wrong locale configuration?");
        }
        return Float.parseFloat(line.substring(0, line.length()-3).trim());
    }

    static double parseLongitude(String rawLongitude) {
        // Latitude and longitude share one parser and differ only in the label that parse strips
        // first.
        return QUOTED_NUMBER_PARSER.parse(rawLongitude);
    }

    static double parseLatitude(String rawLatitude) {
        return QUOTED_NUMBER_PARSER.parse(rawLatitude);
    }
}
