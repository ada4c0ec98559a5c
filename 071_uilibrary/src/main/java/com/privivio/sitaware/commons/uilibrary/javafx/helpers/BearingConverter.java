package com.privivio.sitaware.commons.uilibrary.javafx.helpers;

import com.privivio.sitaware.commons.appsettings.type.NorthType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;

/**
 * Bearing presenter helper class.
 */
public class BearingConverter {

    /**
     * This is 6400 / 360, so 90 degrees converts to 1600 mils.
     */
    private static final double MILS_PER_DEGREE = 17.77777777778;

    private static final double MAXIMUM_DEGREES_VALUE = 360;
    private static final double MAXIMUM_MILS_VALUE = 6400;
    private static final double MINIMUM_DIRECTION_VALUE = 0;

    private static final int MAX_MILS_ZEROS = 4;
    private static final int MIN_MILS_ZEROS = 1;

    /**
     * Present Mils value in case Mils text length is lower than four,
     * then pre-add zeros to keep consistent look of Mils value.
     *
     * @param milsValue as a String.
     * @return fixed Mils string value.
     */
    public static String presentMils(String milsValue) {
        // Pads to four characters: "45" becomes "0045". An empty string or one of four or more
        // characters is returned unchanged.
        int amountOfZeros = MAX_MILS_ZEROS - milsValue.length();
        if (amountOfZeros < MAX_MILS_ZEROS && amountOfZeros >= MIN_MILS_ZEROS) {
            for (int i = amountOfZeros; i >= MIN_MILS_ZEROS; i--) {
                milsValue = 0 + milsValue;
            }
        }

        return milsValue;
    }

    /**
     * Converts Degrees value according to MILS_PER_DEGREE and calculates a Mils value.
     *
     * @param degreeValue to be converted.
     * @return converted Mils value.
     */
    public static double convertDegreesToMils(double degreeValue) {
        return degreeValue * MILS_PER_DEGREE;
    }

    /**
     * Converts Mils value according to MILS_PER_DEGREE and calculates a Degrees value.
     *
     * @param milsValue - value to be converted to degrees
     * @return converted Degrees value
     */
    public static Double convertMilsToDegrees(Double milsValue) {
        // A null argument throws NullPointerException on unboxing.
        return milsValue / MILS_PER_DEGREE;
    }

    /**
     * Calculates bearing value according to currently selected North Type.
     *
     * @param trueNorthBearing - Bearing value to calculate.
     * @param northType        -  currently selected north type (Magnetic, Grid, True).
     * @param geoTools         - Gis tools.
     * @param currentPosition  - currently selected position.
     * @return bearing at position according to North Type and Position selected.
     */
    public static double convertTrueNorthBearingToNorthType(double trueNorthBearing, NorthType northType, GeoTools geoTools,
                                                            GisPoint currentPosition) {

        // Subtracts the local offset: a true bearing of 100 with a declination of 5 gives 95
        // magnetic. Any other north type, or null, returns the value unchanged.
        if (NorthType.MAGNETIC.equals(northType)) {
            return trueNorthBearing - geoTools.getMagneticDeclinationAt(currentPosition);
        } else if (NorthType.GRID.equals(northType)) {
            return trueNorthBearing - geoTools.getGridConvergenceAt(currentPosition);
        }

        return trueNorthBearing;
    }

    /**
     * Calculates bearing value according to currently selected North type.
     *
     * @param typedBearing    to calculate.
     * @param northType       - currently selected north type (Magnetic, Grid, True)
     * @param geoTools        - gis tools
     * @param currentPosition - currently selected position
     * @return bearing at position according to north Type and position selected.
     */
    public static double convertNorthTypeBearingToTrueNorth(double typedBearing, NorthType northType,
                                                            GeoTools geoTools, GisPoint currentPosition) {
        // This is the inverse of convertTrueNorthBearingToNorthType, so a round trip at the same
        // position returns the input.
        if (NorthType.MAGNETIC.equals(northType)) {
            return typedBearing + geoTools.getMagneticDeclinationAt(currentPosition);
        } else if (NorthType.GRID.equals(northType)) {
            return typedBearing + geoTools.getGridConvergenceAt(currentPosition);
        }

        return typedBearing;
    }

    /**
     * Handle overflow of the bearing.
     *
     * @param bearing   level within bounds.
     * @param isMils boolean telling if calculation was done in Mils or Degrees
     * @return value within range selected
     */
    public static double normalizeOverflowOfBearing(double bearing, boolean isMils) {
        double maxValue = MAXIMUM_DEGREES_VALUE;
        if (isMils) {
            maxValue = MAXIMUM_MILS_VALUE;
        }

        // Wraps by one full circle in either direction: 370 degrees gives 10, and -20 gives 340.
        if (bearing > maxValue) {
            return bearing - maxValue;
        } else if (bearing < MINIMUM_DIRECTION_VALUE) {
            return maxValue + bearing;
        }

        return bearing;
    }

    /**
     * Based on the selected bearing format and position calculates bearing value.
     *
     * @param bearingValue        to be calculated
     * @param fromNorthState      from North Type to be converted.
     * @param toNorthState        to North Type to be converted.
     * @param geoTools            gis tools
     * @param currentPosition     currently selected position
     * @param directionFormatIsMils boolean, direction format is in Mils
     * @return calculated bearing value based on the users selections.
     */
    public static double getBearingAtPositionByNorthType(double bearingValue, NorthType fromNorthState,
                                                         NorthType toNorthState, GeoTools geoTools,
                                                         GisPoint currentPosition, boolean directionFormatIsMils) {
        // All north conversions work in degrees, so mils are converted first and back again at the
        // end.
        if (directionFormatIsMils) {
            bearingValue = convertMilsToDegrees(bearingValue);
        }

        double newBearingValue;

        if (NorthType.TRUE.equals(toNorthState)) {
            newBearingValue = convertNorthTypeBearingToTrueNorth(bearingValue, fromNorthState, geoTools, currentPosition);
        } else if (NorthType.TRUE.equals(fromNorthState)) {
            newBearingValue = convertTrueNorthBearingToNorthType(bearingValue, toNorthState, geoTools, currentPosition);
        } else if (NorthType.MAGNETIC.equals(fromNorthState) && NorthType.GRID.equals(toNorthState)
                || NorthType.GRID.equals(fromNorthState) && NorthType.MAGNETIC.equals(toNorthState)) {
            double trueNorthBearingValue = convertNorthTypeBearingToTrueNorth(bearingValue, fromNorthState, geoTools, currentPosition);
            newBearingValue = convertTrueNorthBearingToNorthType(trueNorthBearingValue, toNorthState, geoTools, currentPosition);
        } else {
            newBearingValue = bearingValue;
        }

        if (directionFormatIsMils) {
            double bearingValueInMils = convertDegreesToMils(newBearingValue);
            return normalizeOverflowOfBearing(bearingValueInMils, true);
        }

        return normalizeOverflowOfBearing(newBearingValue, false);
    }
}
