/*
 * Reads one 8-bit datum id from the bit stream and maps it to a Datum, throwing IOException when
 * fewer than 8 bits remain.
 */
package com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser;

import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser.model.Datum;

import java.io.IOException;

/**
 * Reads the datum package: one byte holding the datum id.
 */
public class DatumParser {

    private DatumParser() {
    }

    public static Datum parseField(BitIterator bitIterator) throws IOException {
        if (!bitIterator.hasNext(8)) {
            throw new IOException("Datum package too short");
        }
        // Reads the byte as unsigned, so ids range from 0 to 255.
        return Datum.getEnumFromValue(bitIterator.next(8).toInt(false));
    }
}
