package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.text.TLcdLonLatPointFormat;
import com.privivio.sitaware.commons.gis.GisPoint;

/**
 * Converts GisPoint to and from degrees string.
 */
public class LonLatToDegreesStringStrategy extends LonLatToStringStrategyBase {

    //This parses valid coordinates. On border cases it might check for non valid ones. The seconds numbers should not be 59.999999 or more.
    public enum DegreesFormat {

        /**
         * Each constant pairs a Luciad format string (FORMAT), used for formatting and parsing,
         * with a regex (PATTERN), used for matching and searching. This one limits degrees to 0-90
         * and 0-180 and minutes to 0-59. The upper bounds are allowed only with zero minutes.
         */
        DMMMmmm("lat(DM3a) lon(DM3a)", "-?(([0-8]?[0-9][°|\\s](\\s*[0-5]?[0-9][\\.|,]\\d{1,3}['|”|\\s])|90[°|\\s](\\s*0{1,2}[\\.|,]0{1,3}['|”|\\s]))[NS])",
                "-?(((0?[0-9]?[0-9]|1[0-7][0-9])[°|\\s](\\s*[0-5]?[0-9][\\.|,]\\d{1,3}['|”|\\s])|180[°|\\s](\\s*0{1,2}[\\.|,]0{1,3}['|”|\\s]))[EW])"),
        /**
         * Minutes are optional, and seconds carry one to three decimals followed by a seconds
         * mark.
         */
        DMSSM("lat(DMS3a) lon(DMS3a)", "-?(\\d{1,2}[°|\\s](\\s*\\d{1,2}['|’|\\s])?(\\s*\\d{1,2}[\\.|,]\\d{1,3}[\"|”])[NS])",
                "-?(\\d{1,3}[°|\\s](\\s*\\d{1,2}['|’|\\s])?(\\s*\\d{1,2}[\\.|,]\\d{1,3}[\"|”])[EW])"),
        /**
         * Uses the single-pattern constructor. Lat and lon are written with no separator and fixed
         * digit counts, and only N and E are accepted.
         */
        DMSdSSS("lat(dms4a)lon(dms4a)", "-?\\d{6}\\.\\d{4}N\\d{7}\\.\\d{4}E"),
        /**
         * Like DMSSM, but with whole seconds only.
         */
        DMS("lat(DMSa),lon(DMSa)", "-?(\\d{1,2}[°|\\s](\\s*\\d{1,2}['|’|\\s])?(\\s*\\d{1,2}[\"|”])[NS])",
                "-?(\\d{1,3}[°|\\s](\\s*\\d{1,2}['|’|\\s])?(\\s*\\d{1,2}[\"|”])[EW])");

        public final String PATTERN;
        public final String FORMAT;

        DegreesFormat(String latLonFormat, String latLonPattern) {
            this.FORMAT = latLonFormat;
            this.PATTERN = latLonPattern;
        }

        /**
         * Lat and lon patterns are joined by one comma, whitespace or literal '|' character.
         */
        DegreesFormat(String latLonFormat, String patternLatNS, String patternLonNS) {
            this.FORMAT = latLonFormat;
            this.PATTERN = patternLatNS + "[,|\\s]" + patternLonNS;
        }
    }

    private final TLcdLonLatPointFormat lonLatFormatter;

    public LonLatToDegreesStringStrategy(DegreesFormat degreesFormat) {
        super(degreesFormat.PATTERN);
        // Each strategy owns one formatter. stringToLonLat works on a clone of it.
        this.lonLatFormatter = new TLcdLonLatPointFormat(degreesFormat.FORMAT);
    }

    @Override
    public String lonLatToString(GisPoint gisPoint) {
        // The Luciad formatter takes longitude first and latitude second.
        return lonLatFormatter.format(gisPoint.longitude, gisPoint.latitude);
    }

    @Override
    public GisPoint stringToLonLat(String coordinate) {

        // Strings that CoordinateParser.checkCoordinatesOnBounds rejects return null before any
        // parsing.
        if (!CoordinateParser.checkCoordinatesOnBounds(coordinate)) {
            return null;
        }

        //parsing is done on a clone of the formatter
        TLcdLonLatPointFormat lonLatFormatter = (TLcdLonLatPointFormat)this.lonLatFormatter.clone();

        GisPoint resultingPoint = null;

        ILcd2DEditablePoint parsedObject;
        // Three attempts: as given, with '.' turned into ',', then with ',' turned into '.'. An
        // IllegalArgumentException from the third attempt is not caught and reaches the caller.
        try {
            // first try to parse the coordinate as given
            parsedObject = lonLatFormatter.parse(coordinate);
        } catch (IllegalArgumentException e) {
            try {
                //if parse fail, try to parse the coordinate and change "." to ","
                parsedObject = lonLatFormatter.parse(coordinate.replaceAll("\\.", ","));
            } catch (IllegalArgumentException ee) {
                //if parse fail, try to parse the coordinate and change "," to "."
                parsedObject = lonLatFormatter.parse(coordinate.replaceAll(",", "\\."));
            }
        }
        if (parsedObject != null) {
            TLcdLonLatPoint lcdPoint = new TLcdLonLatPoint(parsedObject);
            double lat = lcdPoint.getLat();
            //check the sign of the lat/lon
            if (coordinate.startsWith("-") && lat > 0) {
                // A leading '-' is taken as the sign of the latitude.
                lat = -lat;
            }
            double lon = lcdPoint.getLon();
            // The first character is skipped so a leading latitude minus is not counted. Exactly
            // one more '-' marks the longitude as negative. For example "-10°N -20°E" becomes
            // "10°N -20°E", which splits into 2 parts.
            String[] splitOnNegative = coordinate.substring(1).split("-");
            if (splitOnNegative.length == 2 && lon > 0) {
                lon = -lon;
            }
            resultingPoint = new GisPoint(lat, lon);
        }
        return resultingPoint;
    }
}
