package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.privivio.sitaware.commons.gis.GisPoint;

import java.util.List;

/**
 * Interface to encapsulate Lat/Lon string operations
 */
public interface LonLatToStringStrategy {

    /**
     * Converts lat lon point ito string representation
     * @param latLonPoint Latitude and longitude parameters packed into {@link GisPoint}
     * @return string representation
     */
    String lonLatToString(GisPoint latLonPoint);

    /**
     * Converts string representation of the position to lat/lon point object
     * @param positionString string description of position, e.g. decimal notation of lat/lon
     * @return object representation of the position if could be parsed else null
     */
    GisPoint stringToLonLat(String positionString);

    /**
     * Finds patterns defined by the strategy in the provided text
     * @param textWithCoordinates text to search for coordinates, e.g. E 12.000000 N 12.000000
     * @return list of valid coordinate patterns
     */
    List<String> findCoordinatesInText(String textWithCoordinates);

    /**
     * Tells whether the whole string fits the strategy's pattern, not just a part of it. Use
     * findCoordinatesInText to locate coordinates inside longer text.
     */
    boolean matches(String coordinate);

}
