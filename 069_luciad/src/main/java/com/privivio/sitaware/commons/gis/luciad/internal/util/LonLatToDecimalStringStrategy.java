package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.privivio.sitaware.commons.gis.GisPoint;

import java.util.Locale;

/**
 * Converts GisPoint to and from decimal string.
 */
public class LonLatToDecimalStringStrategy extends LonLatToStringStrategyBase {

    //Pattern for finding coordinates in text (LAT circle_char N LON circle_char E). The circle_char can be replaced with whitespace.
    private static final String DMS_STRING_PATTERN_LAT = "(\\d{1,2}[\\.|,]\\d{1,6})[°|\\s]([NS])";
    private static final String DMS_STRING_PATTERN_LON = "(\\d{1,3}[\\.|,]\\d{1,6})[°|\\s]([EW])";

    public LonLatToDecimalStringStrategy() {
        // Latitude and longitude must be separated by exactly one whitespace character. The '|'
        // inside the bracket classes is a literal character, so "51.5|N" also fits.
        super(DMS_STRING_PATTERN_LAT + "\\s" + DMS_STRING_PATTERN_LON);
    }

    @Override
    public String lonLatToString(GisPoint gisPoint) {
        String latSign = gisPoint.latitude >= 0 ? "N" : "S";
        String lonSign = gisPoint.longitude >= 0 ? "E" : "W";
        // Signs are moved into the N/S and E/W letters and the numbers are zero padded to a fixed
        // width. For example 51.5, -1.25 gives "51.500000°N 001.250000°W".
        return String.format(Locale.ENGLISH, "%09.6f°" + latSign + " " + "%010.6f°" + lonSign, Math.abs(gisPoint.latitude),
                Math.abs(gisPoint.longitude));
    }

    /**
     *
     *  If the input string does not consist of exactly two space separated fields, null gisPoint will be returned.
     *  If parsing decimal value of latitude/longitude fails, then NumberFormatException will be caught and null gisPoint will be returned.
     *
     */
    @Override
    public GisPoint stringToLonLat(String coordinate) {
        GisPoint resultingPoint = null;
        // Splits on a single space only, so two spaces between the fields give three parts and a
        // null result.
        String[] split = coordinate.split(" ");
        //this format should contain only two fields "51.123456°N 001.123456°E"
        if (split.length == 2) {
            try {
                String[] lat = split[0].split("°");
                String[] lon = split[1].split("°");

                // Double.parseDouble accepts only '.' as the decimal mark, so "51,5°N" ends in the
                // catch below and returns null.
                double latitude = Double.parseDouble(lat[0]);
                double longitude = Double.parseDouble(lon[0]);
                // Any suffix other than exactly "N" or "E" negates the value, so "S" and "W" give
                // negative numbers.
                resultingPoint = new GisPoint("N".equals(lat[1]) ? latitude : -latitude, "E".equals(lon[1]) ? longitude : -longitude);
            } catch (NumberFormatException | NullPointerException | ArrayIndexOutOfBoundsException ignored) {
                return null; //if parsing does not succeed, return null
            }
        }
        // Still null when the input did not split into exactly two fields.
        return resultingPoint;
    }
}
