/*
 * Converts points to and from UTM text through one TLcdUTMUtil and passes a UTM regex to the base
 * class for matching and searching text.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.map.TLcdUTMUtil;
import com.privivio.sitaware.commons.gis.GisPoint;

import java.text.ParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Converts GisPoint to and from UTM string.
 */
public class LonLatToUtmStringStrategy extends LonLatToStringStrategyBase {
    private static final Logger log = LoggerFactory.getLogger(LonLatToUtmStringStrategy.class);

    /**
     * A zone of one or two digits, then one or two letters, then two digit groups separated by
     * single spaces.
     */
    private static final String UTM_PATTERN = "\\d{1,2}[A-Za-z]{1,2}\\s\\d+\\s\\d+";
    private TLcdUTMUtil utmUtil = new TLcdUTMUtil();

    public LonLatToUtmStringStrategy() {
        super(UTM_PATTERN);
    }

    @Override
    public String lonLatToString(GisPoint gisPoint) {
        ILcdPoint lcdPoint = new TLcdLonLatPoint(gisPoint.longitude, gisPoint.latitude);
        // A point outside UTM bounds gives an empty string and a logged warning, not an exception.
        String utmString = "";
        try {
            utmString = utmUtil.lonLat2Utm(lcdPoint);
        } catch (TLcdOutOfBoundsException e) {
            log.warn("Failed to convert lat/lon point to UTM: " + e.getMessage());
        }
        return utmString;
    }

    @Override
    public GisPoint stringToLonLat(String coordinate) {

        // utm2LonLat writes its result into this point in place.
        final TLcdLonLatPoint lonLatPoint = new TLcdLonLatPoint();
        
        try {
            utmUtil.utm2LonLat(coordinate, lonLatPoint);
        } catch (ParseException e) {
            // Unparseable input is reported as an IllegalArgumentException here, not as a null
            // result.
            throw new IllegalArgumentException("Invalid UTM coordinate", e);
        }

        return new GisPoint(lonLatPoint.getLat(), lonLatPoint.getLon());
    }

}
