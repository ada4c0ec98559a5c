/*
 * Converts between lon/lat points and MGRS strings for the polar UPS areas through one Luciad
 * TLcdUpsMgrsUtil per object; GridConvergenceUtils picks it for latitudes outside -80 to 84.
 * Checked library exceptions become IllegalArgumentException with the original as cause.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.map.TLcdUpsMgrsUtil;

import java.text.ParseException;

/**
 * UPS version of GridConversionMgrsStrategy.
 */
class GridConversionUpsMgrsStrategy implements GridConversionMgrsStrategy {

    private final TLcdUpsMgrsUtil mgrsUtil;

    public GridConversionUpsMgrsStrategy() {
        mgrsUtil = new TLcdUpsMgrsUtil();
    }

    @Override
    public String luciadToMgrsPoint(ILcdPoint luciadLonLatPoint) {
        try {
            // Asks for NUMBER_OF_DIGITS (5) digits per coordinate; GridConvergenceUtils reads the
            // last five characters as the grid Y value.
            return mgrsUtil.lonLat2UpsMgrs(luciadLonLatPoint, NUMBER_OF_DIGITS);
        } catch (TLcdOutOfBoundsException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    @Override
    public ILcdPoint mgrsToLuciadPoint(String mgrsPoint) {
        // The library fills this point in place, so each call creates its own.
        TLcdLonLatPoint convertedPoint = new TLcdLonLatPoint();
        try {
            mgrsUtil.upsMgrs2LonLat(mgrsPoint, convertedPoint);
            return convertedPoint;
        } catch (ParseException ex) {
            throw new IllegalArgumentException(ex);
        }
    }
}
