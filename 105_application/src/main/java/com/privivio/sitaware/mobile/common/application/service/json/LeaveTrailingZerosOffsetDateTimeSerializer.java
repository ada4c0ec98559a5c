/*
 * OffsetDateTime serializer with a fixed millisecond pattern, so a whole second still writes
 * '.000' and a zero offset writes 'Z' through the XXX pattern.
 */
package com.privivio.sitaware.mobile.common.application.service.json;

import com.fasterxml.jackson.datatype.jsr310.ser.OffsetDateTimeSerializer;

import java.time.format.DateTimeFormatter;

/**
 * {@link OffsetDateTimeSerializer} that always writes milliseconds, leaving trailing zeroes.
 */
public class LeaveTrailingZerosOffsetDateTimeSerializer extends OffsetDateTimeSerializer {
    public LeaveTrailingZerosOffsetDateTimeSerializer() {
        // Passing false for the timestamp flag makes values go out as text through this formatter.
        super(OffsetDateTimeSerializer.INSTANCE, false, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"));
    }
}
