package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.privivio.sitaware.commons.appsettings.type.NorthType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.framework.utility.util.UnitConversionUtil;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

/**
 * Converts bearings of one north type to another.
 */
public class BearingNorthTypeConverter {

    /**
     * Converts bearings from one north type to another given the position for convergence and magnetic declination
     * calculations.
     * 
     * @param bearingInDegrees Value to convert
     * @param oldType Type of the value to convert
     * @param newType Type to convert to
     * @param geoTools Geographic tools used for conversion
     * @param position Position at which to calculate convergence and magnetic declination
     * @return The bearing angle converted to the new north type, specified in degrees
     */
    public static double convertBearingNorthTypeInDegrees(double bearingInDegrees, NorthType oldType, NorthType newType,
            GeoTools geoTools, GisPoint position) {
        // Nulls are rejected here, before the switch statements would dereference a null north
        // type.
        ArgumentValidation.assertNotNull("oldType newType geoTools position", oldType, newType, geoTools, position);

        // Every conversion goes through true north, so each type needs only one conversion to true
        // and one back, and any pair of types works.
        double trueNorthBearingInDegrees = convertBearingNorthTypeToTrueNorthInDegrees(bearingInDegrees, oldType, geoTools, position);
        double newBearingInDegrees = convertTrueNorthBearingToNorthTypeInDegrees(trueNorthBearingInDegrees, newType, geoTools, position);

        // Adding declination or convergence can leave the range, e.g. 355 + 10 = 365, so the
        // result is normalized here.
        return UnitConversionUtil.normalizeDegrees(newBearingInDegrees);
    }

    private static double convertBearingNorthTypeToTrueNorthInDegrees(double bearingInDegrees,
            NorthType northType, GeoTools geoTools, GisPoint position) {
        switch (northType) {
            case TRUE:
                return bearingInDegrees;
            case GRID:
                return fromMGRSGridToTrueNorthInDegrees(bearingInDegrees, geoTools, position);
            case MAGNETIC:
                return fromMagneticToTrueNorthInDegrees(bearingInDegrees, geoTools, position);
            // Any north type other than these three is rejected.
            default:
                throw new IllegalArgumentException("Cannot convert from " + northType);
        }
    }

    private static double fromMagneticToTrueNorthInDegrees(
            double magneticNorthBearingInDegrees, GeoTools geoTools, GisPoint position) {
        // True bearing equals magnetic bearing plus declination, e.g. 90 with a declination of 3
        // gives 93; the reverse conversion subtracts the same value.
        return geoTools.getMagneticDeclinationAt(position) + magneticNorthBearingInDegrees;
    }

    private static double fromMGRSGridToTrueNorthInDegrees(
            double gridNorthBearingInDegrees, GeoTools geoTools, GisPoint position) {
        // True bearing equals grid bearing plus grid convergence; the reverse conversion subtracts
        // it.
        return geoTools.getGridConvergenceAt(position) + gridNorthBearingInDegrees;
    }

    private static double convertTrueNorthBearingToNorthTypeInDegrees(double trueNorthBearingInDegrees,
            NorthType northType, GeoTools geoTools, GisPoint position) {
        switch (northType) {
            case TRUE:
                return trueNorthBearingInDegrees;
            case GRID:
                return fromTrueToMGRSGridNorthInDegrees(trueNorthBearingInDegrees, geoTools, position);
            case MAGNETIC:
                return fromTrueToMagneticNorthInDegrees(trueNorthBearingInDegrees, geoTools, position);
            default:
                throw new IllegalArgumentException("Cannot convert from " + northType);
        }
    }

    private static double fromTrueToMGRSGridNorthInDegrees(
            double trueNorthBearingInDegrees, GeoTools geoTools, GisPoint position) {
        return trueNorthBearingInDegrees - geoTools.getGridConvergenceAt(position);
    }

    private static double fromTrueToMagneticNorthInDegrees(
            double trueNorthBearingInDegrees, GeoTools geoTools, GisPoint position) {
        return trueNorthBearingInDegrees - geoTools.getMagneticDeclinationAt(position);
    }
}
