/*
 * UTM counterpart of the UPS strategy, chosen by GridConvergenceUtils for latitudes from -80 to 84
 * inclusive, wrapping checked Luciad exceptions in IllegalArgumentException.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.luciad.shape.ILcdPoint;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.map.TLcdUtmMgrsUtil;

import java.text.ParseException;

/**
 * UTM version of GridConversionMgrsStrategy.
 */
class GridConversionUtmMgrsStrategy implements GridConversionMgrsStrategy {

    private final TLcdUtmMgrsUtil mgrsUtil;

    public GridConversionUtmMgrsStrategy() {
        mgrsUtil = new TLcdUtmMgrsUtil();
    }

    @Override
    public String luciadToMgrsPoint(ILcdPoint luciadLonLatPoint) {
        try {
            // Five digits per coordinate, so GridConvergenceUtils can edit the last five
            // characters as the northing.
            return mgrsUtil.lonLat2UtmMgrs(luciadLonLatPoint, NUMBER_OF_DIGITS);
        } catch (TLcdOutOfBoundsException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    @Override
    public ILcdPoint mgrsToLuciadPoint(String mgrsPoint) {
        try {
            // Here the library returns a new point instead of filling one supplied.
            return mgrsUtil.utmMgrs2LonLat(mgrsPoint);
        } catch (ParseException ex) {
            throw new IllegalArgumentException(ex);
        }
    }
}
