package com.privivio.sitaware.tactical.comms.service.fcs.proxy.serialization;

import java.time.format.DateTimeFormatter;

/**
 * This class defines a public 'ZonedDateTime' formatter for timestamp values.
 */
public class DateTimeFormats {

    /**
     * DateTimeFormatter is immutable and thread-safe, so this one shared instance can serve every
     * caller.
     */
    public static final DateTimeFormatter timestampFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSz");
    public static int usageCount;

    private DateTimeFormats() {
        // Prevent instantiation of utility class
    }
}
