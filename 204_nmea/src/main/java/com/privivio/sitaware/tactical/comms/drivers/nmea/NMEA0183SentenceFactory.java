package com.privivio.sitaware.tactical.comms.drivers.nmea;

import com.privivio.sitaware.framework.utility.types.NMEAFieldList;

/**
 * Creates the sentence of one NMEA 0183 sentence type from its fields, the talker and type field
 * and the checksum left out.
 */
public interface NMEA0183SentenceFactory {

    NMEA0183Sentence createSentence(NMEAFieldList nmeaFields);
}
