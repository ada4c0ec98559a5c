package com.privivio.sitaware.tactical.comms.service.fcs.metdata;

/**
 * Enum that represents the file types for Met-Data.
 */
public enum MetFileType {
    /**
     * METGM based files.
     */
    METGM,

    /**
     * METCM based files.
     */
    METCM,

    /**
     * Non Met-Data files.
     */
    OTHER
}
