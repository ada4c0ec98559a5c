package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.luciad.shape.ILcdPoint;

/**
 * Interface for providing conversion methods to and from MGRS.
 */
interface GridConversionMgrsStrategy {

    /**
     * Number of essential digits of the resulting MGRS value.
     */
    static final int NUMBER_OF_DIGITS = 5;

    /**
     * Converts given LonLat point to a MGRS string.
     *
     * @param luciadLonLatPoint point which should be converted
     * @return MGRS representation of luciadLonLatPoint
     */
    String luciadToMgrsPoint(ILcdPoint luciadLonLatPoint);

    /**
     * Converts given MGRS string to a LonLat point.
     *
     * @param mgrsPoint point (in MGRS coordinate system) which should be converted
     * @return LonLat representation of mgrsPoint
     */
    ILcdPoint mgrsToLuciadPoint(String mgrsPoint);

}
