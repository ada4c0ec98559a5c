/*
 * Decodes the NMEA RMC string package into an RMCSentence. It strips padding, then the checksum
 * and any leading address field, and splits the rest into fields. When the date field is empty, it
 * fills it from a reference time before handing the fields to the RMC sentence factory. Every
 * failure is reported as an IOException.
 */
package com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser;

import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.framework.utility.types.NMEAFieldList;
import com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser.model.ParserToolbox;
import com.privivio.sitaware.tactical.comms.drivers.nmea.RMCSentence;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Reads the NMEA RMC string package: an RMC sentence in ASCII, with or without its "$GPRMC" field
 * and checksum.
 */
public class NmeaRmcStringParser {

    /**
     * Index of the date after the address field is removed: time, status, latitude, N/S,
     * longitude, E/W, speed and course occupy indexes 0 to 7.
     */
    private static final int DATE_FIELD = 8;

    private NmeaRmcStringParser() {
    }

    /**
     * @param referenceTime the date to take when the sentence holds none, or null for today
     */
    public static RMCSentence parse(BitIterator bitIterator, Calendar referenceTime) throws IOException {
        String sentence = ParserToolbox.getStringFromBitIterator(bitIterator).replace('\0', ' ').trim();
        // Everything from the last '*' on is the checksum, which is dropped without being checked.
        int checksumIndex = sentence.lastIndexOf('*');
        if (checksumIndex >= 0) {
            sentence = sentence.substring(0, checksumIndex);
        }
        // The limit of -1 keeps trailing empty fields, so an empty date at the end still counts
        // toward the size check.
        List<String> fields = new ArrayList<>(Arrays.asList(sentence.split(",", -1)));
        if (!fields.isEmpty() && fields.get(0).startsWith("$")) {
            fields.remove(0);
        }
        // At least nine fields are needed for the date index to exist.
        if (fields.size() <= DATE_FIELD) {
            throw new IOException("Invalid RMC string: " + sentence);
        }
        // The date is written as ddMMyy in the reference time's own zone, so it is the calendar
        // day seen in that zone.
        if (fields.get(DATE_FIELD).isEmpty() && referenceTime != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyy");
            dateFormat.setTimeZone(referenceTime.getTimeZone());
            fields.set(DATE_FIELD, dateFormat.format(referenceTime.getTime()));
        }
        try {
            // Runtime errors from the factory are wrapped so that callers handle a single
            // IOException type for bad sentences.
            return (RMCSentence) RMCSentence.FACTORY.createSentence(new NMEAFieldList(fields));
        } catch (RuntimeException e) {
            throw new IOException("Invalid RMC string: " + sentence, e);
        }
    }
}
