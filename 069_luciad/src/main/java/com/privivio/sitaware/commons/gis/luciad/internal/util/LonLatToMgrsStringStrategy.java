package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.text.TLcdMGRSFormat;
import com.privivio.sitaware.commons.gis.GisPoint;

/**
 * Converts GisPoint to and from MGRS string.
 */
public class LonLatToMgrsStringStrategy extends LonLatToStringStrategyBase {

    //Pattern for finding MGRS coordinates in text
    private static final String MGRS_STRING_PATTER = "([1-9]?|[1-5][0-9]|60)[A-Za-z]{3}\\s*\\d{%NUMBER_OF_DIGITS%}\\s*\\d{%NUMBER_OF_DIGITS%}";

    // Numbers of digits to use
    private final static int NUMBER_OF_DIGITS = GisConfiguration.getMgrsDigitsNumber();

    //Separator between the coordinate sections
    private final static char SECTION_SEPARATOR = ' ';

    /**
     * One formatter per instance, configured once in the constructor and reused for both
     * directions.
     */
    private TLcdMGRSFormat mgrsFormatter = new TLcdMGRSFormat();
    
    public LonLatToMgrsStringStrategy() {
        // The same digit count goes into the regex and the formatter, so formatted output fits the
        // pattern. With 5, easting and northing each become \d{5}. The zone part accepts 1-60 or
        // no zone at all, followed by three letters.
        super(MGRS_STRING_PATTER.replaceAll("%NUMBER_OF_DIGITS%", String.valueOf(NUMBER_OF_DIGITS)));

        // Sections are separated by a single space.
        mgrsFormatter.setCoordinateSeparator(SECTION_SEPARATOR);
        mgrsFormatter.setNumberOfDigits(NUMBER_OF_DIGITS);
    }

    @Override
    public String lonLatToString(GisPoint point) {
        // TLcdLonLatPoint takes longitude first.
        ILcdPoint lcdPoint = new TLcdLonLatPoint(point.longitude, point.latitude);

        return mgrsFormatter.format(lcdPoint);
    }

     /**
     *
     *  If the parsed MGRS string is not a point, a null gisPoint will be returned.
     *
     * @return the parsed point or null
     */
    @Override
    public GisPoint stringToLonLat(String coordinate) {
        GisPoint resultingPoint = null;

        Object parsedObject = mgrsFormatter.parse(coordinate);
        // Any parse result that is not a point gives null.
        if (parsedObject instanceof ILcdPoint) {
            TLcdLonLatPoint lcdPoint = new TLcdLonLatPoint((ILcdPoint) parsedObject);
            resultingPoint = new GisPoint(lcdPoint.getLat(), lcdPoint.getLon());
        }

        return resultingPoint;
    }
}
