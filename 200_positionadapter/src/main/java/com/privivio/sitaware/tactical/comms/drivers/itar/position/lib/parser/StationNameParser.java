package com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser;

import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser.model.ParserToolbox;

/**
 * Reads the station name package: the name in ASCII, padded with NUL or space characters.
 */
public class StationNameParser {

    private StationNameParser() {
    }

    public static String parse(BitIterator bitIterator) {
        return ParserToolbox.getStringFromBitIterator(bitIterator).replace('\0', ' ').trim();
    }
}
