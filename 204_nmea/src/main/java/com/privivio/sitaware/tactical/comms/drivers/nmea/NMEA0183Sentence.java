package com.privivio.sitaware.tactical.comms.drivers.nmea;

/**
 * A parsed NMEA 0183 sentence.
 */
public interface NMEA0183Sentence {
}
