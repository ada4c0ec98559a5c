/*
 * Lists the two raw formats, JSON and NMEA.
 */
package com.privivio.sitaware.bm.admin.stc.gpsd.settings;

public enum GpsdRawFormat {

    JSON, NMEA;
    
}
