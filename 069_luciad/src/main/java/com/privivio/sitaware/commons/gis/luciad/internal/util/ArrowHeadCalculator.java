package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape3D.TLcdXYZPoint;
import com.luciad.view.ILcdXYWorldReference;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.luciad.internal.exception.PointOutOfTheMapException;

import java.util.List;

/**
 * Class for calculation the points of arrow head of special arrow shape.
 *
 */
public class ArrowHeadCalculator {

    private static final int DEFAULT_MAP_SCALE_FOR_SPECIFIED_ARROW_WIDTH = 100;
    private static final double ARROW_WIDTH_FOR_SPECIFIED_SCALE = 1;
    private static final int ARROW_MINIMUM_SIZE = 2;
    private static final double SCALE_LVL_1 = 50000;
    private static final double SCALE_LVL_2 = 100000;

    private TLcdXYZPoint lastPoint;
    private TLcdXYZPoint beforeLastPoint;
    private TLcdXYZPoint arrowHeadRightPoint;
    private TLcdXYZPoint arrowHeadLeftPoint;

    private double angle = 40;
    private int width = 200;

    /**
     * Shared by every caller and set only through setMapPanel; the static calculate,
     * calculateArrowHeadParameters (with more than two points) and calculateArrowWidth dereference
     * it, so it must be set before they run.
     */
    private static TLcdMapJPanel mapPanel;

    /**
     * Creates calculator
     *
     * @param lastPoint Last point of the arrow in cartesian coordinates
     * @param beforeLastPoint Arrow head point before last point in cartesian coordinates
     * @param angle Angle between last point and the arrow head points
     * @param width The width of the arrow
     */
    public ArrowHeadCalculator(TLcdXYZPoint lastPoint, TLcdXYZPoint beforeLastPoint,
            double angle, int width) {
        this.lastPoint = lastPoint;
        this.beforeLastPoint = beforeLastPoint;
        this.angle = angle;
        this.width = width;
    }

    /**
     * Set the map panel needed in the calculations
     *
     * @param mapPanel The map panel to set
     */
    public static void setMapPanel(TLcdMapJPanel mapPanel) {
        ArrowHeadCalculator.mapPanel = mapPanel;
    }

    /**
     * Calculate points of an arrow head with set angle and width parameters
     *
     *@return Calculator object with calculated points
     */
    public ArrowHeadCalculator calculate() {
        double phi = Math.toRadians(angle);
        // Barb length is chosen so each head point lies exactly width away from the shaft line,
        // e.g. angle 30 and width 200 give a barb of 400. An angle of 0 divides by zero and gives
        // an infinite barb.
        double barb = width / Math.sin(phi);

        double dy = lastPoint.getY() - beforeLastPoint.getY();
        double dx = lastPoint.getX() - beforeLastPoint.getX();
        double theta = Math.atan2(dy, dx);
        // theta is the shaft direction from beforeLastPoint to lastPoint; adding PI turns it back
        // from the tip, so both head points fall behind the tip, mirrored at plus and minus phi.
        // Equal points give atan2(0, 0) = 0, so the head then opens towards negative x.
        theta += Math.PI;

        double x2 = lastPoint.getX();
        double y2 = lastPoint.getY();

        double arrowHeadX1 = x2 + barb * Math.cos(theta + phi);
        double arrowHeadY1 = y2 + barb * Math.sin(theta + phi);

        // The z coordinate of the input points is not carried over; head points always have z = 0.
        arrowHeadRightPoint = new TLcdXYZPoint(arrowHeadX1, arrowHeadY1, 0);

        double arrowHeadX2 = x2 + barb * Math.cos(theta - phi);
        double arrowHeadY2 = y2 + barb * Math.sin(theta - phi);

        arrowHeadLeftPoint = new TLcdXYZPoint(arrowHeadX2, arrowHeadY2, 0);

        // Returns itself for chaining; both getters return null until this has run.
        return this;
    }

    /**
     * @return The coordinate of the point from the side of the arrow head situated to the right of the endpoint
     */
    public TLcdXYZPoint getArrowHeadRightPoint() {
        return arrowHeadRightPoint;
    }

    /**
     * @return The coordinate of the point from the side of the arrow head situated to the left of the endpoint
     */
    public TLcdXYZPoint getArrowHeadLeftPoint() {
        return arrowHeadLeftPoint;
    }

    /**
     * Calculates the right side point for the arrow head of the special arrow
     *
     * @param lastGisPoint Last point of the arrow in decimal gis coordinates
     * @param beforeLastGisPoint Arrow bend point before last point in decimal gis coordinates
     * @param angle Angle between the endpoint and the arrow head points
     * @param width Width of the arrow
     * @return Right side point for the arrow head
     */
    public static GisPoint calculate(GisPoint lastGisPoint, GisPoint beforeLastGisPoint, double angle, int width) {
        TLcdLonLatPoint lastLonLatPoint = new TLcdLonLatPoint(lastGisPoint.longitude, lastGisPoint.latitude);
        TLcdLonLatPoint beforeLastLonLatPoint =
                new TLcdLonLatPoint(beforeLastGisPoint.longitude, beforeLastGisPoint.latitude);
        // Both points are moved into the panel's world reference so angle and width apply in map
        // units rather than degrees.
        TLcdXYZPoint lastPoint = geodeticToCartesian(lastLonLatPoint, mapPanel.getXYWorldReference());
        TLcdXYZPoint beforeLastPoint = geodeticToCartesian(beforeLastLonLatPoint, mapPanel.getXYWorldReference());
        if (lastPoint == null || beforeLastPoint == null) {
            // A null conversion result is treated as a point outside the map.
            throw new PointOutOfTheMapException();
        }
        ArrowHeadCalculator calculator = new ArrowHeadCalculator(lastPoint, beforeLastPoint, angle, width);
        calculator.calculate();
        TLcdXYZPoint arrowHeadRightPoint = calculator.getArrowHeadRightPoint();
        // Only the right head point is returned; the left one is computed and dropped.
        return ConversionUtil.convertWorldCoordinatesToGisPoint(arrowHeadRightPoint, mapPanel.getXYWorldReference());
    }

    /**
     * Converts {@link TLcdXYZPoint} point from world reference to {@link TLcdLonLatPoint} point
     *
     * @param point {@link TLcdXYZPoint} point to be converted to {@link TLcdLonLatPoint} point
     * @param worldReference Luciad wold reference
     * @return {@link TLcdLonLatPoint} point of original {@link TLcdXYZPoint}
     */
    public static TLcdLonLatPoint cartesianToGeodetic(TLcdXYZPoint point, ILcdXYWorldReference worldReference) {
        GisPoint gisPoint = ConversionUtil.convertWorldCoordinatesToGisPoint(point, worldReference);
        if (gisPoint == null) {
            // A null conversion result is treated as a point outside the map.
            throw new PointOutOfTheMapException();
        }

        return new TLcdLonLatPoint(gisPoint.longitude, gisPoint.latitude);
    }

    /**
     * Converts {@link TLcdLonLatPoint} points to world reference {@link TLcdXYZPoint} points
     *
     * @param lastPoint {@link TLcdLonLatPoint} point to be converted to {@link TLcdXYZPoint} point
     * @param worldReference Luciad wold reference
     * @return {@link TLcdXYZPoint} of original {@link TLcdLonLatPoint}
     */
    public static TLcdXYZPoint geodeticToCartesian(TLcdLonLatPoint lastPoint,
            ILcdXYWorldReference worldReference) {
        // GisPoint is built latitude first, while TLcdLonLatPoint takes longitude first; swapping
        // these would exchange the axes.
        return ConversionUtil.convertGisPointToWorldCoordinates(
                new GisPoint(lastPoint.getLat(), lastPoint.getLon()), worldReference);
    }


    /**
     * Calculate {@link ArrowHeadParameters} for given list of {@link GisPoint} points
     *
     * @param gisPoints List of {@link GisPoint} points of the arrow
     * @return the arrow head width and angle for the arrow
     */
    public static ArrowHeadParameters calculateArrowHeadParameters(List<GisPoint> gisPoints) {
        int width = 200;
        double angle = 0.0;

        // Calculate the proper angle and width for arrow head if there are enough points to create it
        if (gisPoints.size() > 2) {
            int indexOfArrowHead = gisPoints.size() - 1;
            GisPoint headSidePoint = gisPoints.get(indexOfArrowHead);
            GisPoint lastPoint = gisPoints.get(indexOfArrowHead - 1);
            GisPoint beforeLastPoint = gisPoints.get(indexOfArrowHead - 2);

            if (!lastPoint.equals(headSidePoint)) {
                Double headSideToLastDistance = cartesianDistance(headSidePoint, lastPoint, mapPanel);
                Double lastToBeforeLastDistance = cartesianDistance(lastPoint, beforeLastPoint, mapPanel);
                Double headSideToBeforeLastDistance = cartesianDistance(headSidePoint, beforeLastPoint, mapPanel);

                if (headSideToLastDistance != null && lastToBeforeLastDistance != null && headSideToBeforeLastDistance != null) {
                    angle = MathUtil.calculateAngle(headSideToBeforeLastDistance, headSideToLastDistance, lastToBeforeLastDistance);
                    // The angle from MathUtil is used directly in Math.sin, so it is taken as
                    // radians. The width is the perpendicular offset of the head side point, e.g.
                    // distance 300 at PI/6 gives 150.
                    double w = (Math.sin(angle) * headSideToLastDistance);
                    // The cast truncates towards zero, so 149.9 becomes 149.
                    width = (int) w;
                }
            }
        }

        return new ArrowHeadParameters(angle, width);
    }

    /**
     * Based on the edit points of the special arrow calculate the width of the arrow
     *
     * @param gisPoints List of {@link GisPoint}'s representing edit points.
     * @return Width of the arrow
     */
    public static int calculateArrowWidth(List<GisPoint> gisPoints) {
        // Integer division halves the head width, e.g. 201 gives 100.
        return calculateArrowHeadParameters(gisPoints).width / 2;
    }

    /**
     * Returns null when either point cannot be converted to world coordinates.
     */
    private static Double cartesianDistance(GisPoint startPoint, GisPoint endPoint, TLcdMapJPanel mapPanel) {
        TLcdXYZPoint start = ConversionUtil.convertGisPointToWorldCoordinates(startPoint, mapPanel.getXYWorldReference());
        TLcdXYZPoint end = ConversionUtil.convertGisPointToWorldCoordinates(endPoint, mapPanel.getXYWorldReference());

        if (start != null && end != null) {
            return MathUtil.getCartesianDistance(start, end);
        }

        return null;
    }

    /**
     * For a certain map scale recalculates desired width of the arrow
     *
     * @param gvc Gis view control
     * @return The scaled width of the arrow
     */
    public static double calculateScaledWidth(GisViewControl gvc) {
        Long mapScale = gvc.getMapScale();

        if (mapScale != null) {
            // One width unit per 100 of scale, e.g. scale 50000 gives 500; scale 100 gives 1,
            // raised to the minimum of 2. A missing scale also gives 2.
            double width = (mapScale / (double) DEFAULT_MAP_SCALE_FOR_SPECIFIED_ARROW_WIDTH) * ARROW_WIDTH_FOR_SPECIFIED_SCALE;
            return (width >= ARROW_MINIMUM_SIZE ? width : ARROW_MINIMUM_SIZE);
        } else {
            return ARROW_MINIMUM_SIZE;
        }
    }


    /**
     * For a certain map scale recalculates desired width of the arrow for simpleArrow
     *
     * @param gvc Gis view control
     * @return The scaled width of the arrow
     */
    public static double calculateScaledWidthForSimpleArrow(GisViewControl gvc) {
        double width = calculateScaledWidth(gvc);
        Long mapScale = gvc.getMapScale();

        if (width < ARROW_MINIMUM_SIZE || mapScale == null) {
            return width;
        }

        // At scale 50000 and above the width is at least 500, so halving never drops it below the
        // minimum. Both halvings apply from 100000, so scale 100000 gives 1000 / 4 = 250, the same
        // as 50000 gives 500 / 2.
        if (mapScale >= SCALE_LVL_1) {
            width /= 2.0;
        }

        if (mapScale >= SCALE_LVL_2) {
            width /= 2.0;
        }

        return width;
    }

    /**
     * Represents the parameters (angle and width) needed for creation of an arrow head
     */
    public static class ArrowHeadParameters {
        public int width;
        public double angle;

        /**
         * Arguments are angle then width, the reverse of the field order.
         */
        public ArrowHeadParameters(double angle, int width) {
            this.angle = angle;
            this.width = width;
        }

    }
}
