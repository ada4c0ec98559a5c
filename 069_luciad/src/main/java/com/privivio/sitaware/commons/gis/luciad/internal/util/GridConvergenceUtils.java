package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.luciad.shape.ILcdPoint;
import com.privivio.sitaware.commons.gis.GisPoint;

/**
 * Utility class which provides methods for calculation grid convergence angle
 * in specified reference point.
 */
public class GridConvergenceUtils {

    private static final double NORTHERN_BOUNDARY = 84.0;
    private static final double SOUTHERN_BOUNDARY = -80.0;
    private static final double EQUATOR = 0.0;
    
    private static GridConvergenceUtils instance;

    private GridConvergenceUtils() {
        //Empty on purpose
    }
    
    public static GridConvergenceUtils instance() {
        if (instance == null) {
            instance = new GridConvergenceUtils();
        }
        return instance;
    }

    /**
     * Calculates and returns value of grid convergence angle for specified
     * reference point.
     *
     * @param referencePoint reference point for grid convergence angle
     * @return value of grid convergence angle in degrees
     */
    public double getGridConvergenceAt(GisPoint referencePoint) {
        // Inside [-80, 84] latitude, both ends included, UTM-based MGRS is used; outside it, UPS.
        GridConversionMgrsStrategy conversionStrategy = getGridConversionStrategy(referencePoint);
        String mgrsPoint = conversionStrategy.luciadToMgrsPoint(lonLatPoint(referencePoint));

        // Two points 1 m apart along grid north are sampled. The convergence is the azimuth from
        // the first to the second.
        String startMgrsPoint = getVerticallyShiftedPoint(mgrsPoint, getVerticalShiftForLocation(referencePoint));

        String endMgrsPoint = getVerticallyShiftedPoint(startMgrsPoint, 1);
        double angle = Math.toDegrees(MathUtil.calculateAzimuth(conversionStrategy.mgrsToLuciadPoint(startMgrsPoint),
                conversionStrategy.mgrsToLuciadPoint(endMgrsPoint)));
        return fitToRange(angle);
    }
    
    private int getVerticalShiftForLocation(GisPoint referencePoint) {
        // At -80 the pair is moved north (start +1, end +2) and at 84 south (start -2, end -1), so
        // both points stay inside the UTM band. At the equator the pair is start +0, end +1.
        // Elsewhere it is start -1, end +0.
        if (pointOnLowerBound(referencePoint)) {
            return 1;
        } else if (pointOnUpperBound(referencePoint)){
            return -2;
        } else if(pointOnEquator(referencePoint)) {
            return 0;
        } else {
            return -1;
        }
    }

    private String getVerticallyShiftedPoint(String originalPoint, int distanceInMeters) {
        // The last five characters are the northing in metres, matching NUMBER_OF_DIGITS = 5. For
        // example, "...12345" shifted by -1 becomes "...12344". A non-numeric tail throws
        // NumberFormatException.
        int gridYValue = Integer.valueOf(originalPoint.substring(originalPoint.length() - 5));
        // For example, northing 00000 shifted by -1 is clamped to "00000" instead of producing a
        // negative value.
        if (gridYValue + distanceInMeters <= 0) {
            gridYValue = -distanceInMeters; // clamp so the shifted grid value does not go below zero
        }
        return originalPoint.substring(0, originalPoint.length() - 5)
                + String.format("%05d", gridYValue + distanceInMeters);
    }
    
    private boolean pointOnLowerBound(GisPoint gisPoint) {
        return Double.compare(gisPoint.latitude, SOUTHERN_BOUNDARY) == 0;
    }

    private boolean pointOnUpperBound(GisPoint gisPoint) {
        return Double.compare(gisPoint.latitude, NORTHERN_BOUNDARY) == 0;
    }
    
    private boolean pointOnEquator(GisPoint gisPoint) {
        return Double.compare(gisPoint.latitude, EQUATOR) == 0;
    }

    private GridConversionMgrsStrategy getGridConversionStrategy(GisPoint geoPoint) {
        return pointInUtmRange(geoPoint) ? new GridConversionUtmMgrsStrategy() : new GridConversionUpsMgrsStrategy();
    }

    private boolean pointInUtmRange(GisPoint geoPoint) {
        return geoPoint.latitude >= SOUTHERN_BOUNDARY && geoPoint.latitude <= NORTHERN_BOUNDARY;
    }

    /*
    * There are instances in which calculated azimuth value may be out of range [-180 to 180][deg].
    * Because of that, it must be adjusted to this range.
    */
    private double fitToRange(double angle) {
        // Corrects at most one full turn, e.g. 359.5 becomes -0.5.
        if (angle >= 180) {
            return angle - 360;
        } else if (angle <= -180) {
            return angle + 360;
        } else {
            return angle;
        }
    }

    private ILcdPoint lonLatPoint(GisPoint gisPoint) {
        return ConversionUtil.convertGisPointToLuciadPoint(gisPoint);
    }
}
