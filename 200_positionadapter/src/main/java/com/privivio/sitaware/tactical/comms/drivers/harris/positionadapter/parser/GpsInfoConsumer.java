/*
 * Watches raw serial data and runs a callback whenever a chunk contains the ASCII text "GPS INFO".
 * When debug logging is on, it also logs each chunk in hex.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.parser;

import com.privivio.sitaware.service.integration.support.lib.serialport.DataConsumer;

import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

 /**
 * Data consumer that runs the supplied <tt>Runnable</tt> when a GPS info string is found in the supplied data.
 */
public class GpsInfoConsumer implements DataConsumer {
    private final static Logger logger = LoggerFactory.getLogger(GpsInfoConsumer.class);
    private final Runnable onGpsInfo;

    public GpsInfoConsumer(Runnable onGpsInfo) {
        this.onGpsInfo = onGpsInfo;
    }

    @Override
    public void consume(byte[] data) {
        if (logger.isDebugEnabled()) {
            logger.debug("Consuming data {}.", data == null ? null : toHex(data));
        }
        // Null or empty chunks are ignored.
        if (data != null && data.length > 0) {
            // Each chunk is checked on its own, so the marker must arrive whole within a single
            // consume call.
            String dataAsString = new String(data, 0, data.length, Charset.forName("ASCII"));
            if (dataAsString.contains("GPS INFO")) {
                onGpsInfo.run();
            }
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        String formatter = "%02X";
        for (byte b : bytes) {
            // Each byte becomes two uppercase hex digits. A negative byte is formatted as
            // unsigned, so -1 gives "FF".
            builder.append(String.format(formatter, b));
        }
        return builder.toString();
    }
}
