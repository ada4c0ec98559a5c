/*
 * Reads a BitIterator in 8-bit steps and decodes the collected bytes as US-ASCII text.
 */
package com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser.model;

import com.privivio.sitaware.framework.utility.io.BitIterator;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class ParserToolbox {

    private static final Charset ASCII_CHARSET = Charset.forName("US-ASCII");


    public static String getStringFromBitIterator(BitIterator bitIterator) {
        // The bytes go into a list first because their count is unknown until the loop ends, then
        // are copied into an array for the String constructor.
        List<Byte> callsignBytes = new ArrayList<Byte>();
        while (bitIterator.hasNext(8)) {
            callsignBytes.add(bitIterator.next(8).toByte());
        }

        byte[] temporaryArray = new byte[callsignBytes.size()];
        for (int i = 0; i < callsignBytes.size(); i++) {
            temporaryArray[i] = callsignBytes.get(i);
        }

        // Bytes above 127 are not valid US-ASCII and decode to the replacement character.
        return new String(temporaryArray, ASCII_CHARSET);
    }

}
