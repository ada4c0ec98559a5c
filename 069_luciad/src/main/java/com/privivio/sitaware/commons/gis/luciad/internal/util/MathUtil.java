package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.luciad.geodesy.TLcdEllipsoidUtil;
import com.luciad.geodesy.TLcdGeodeticDatum;
import com.luciad.geometry.cartesian.TLcdCartesian;
import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape2D.TLcdLonLatCircle;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdXYPoint;
import com.luciad.view.gxy.ILcdGXYContext;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Utility class for math operations.
 */
public class MathUtil {

    /**
     * Calculates distance between two points.
     *
     * @param centerX    x coordinate of the first point
     * @param centerY    y coordinate of the first point
     * @param perimeterX x coordinate of the second point
     * @param perimeterY y coordinate of the second point
     * @return distance between the specified points
     */
    public static double calculateRadius(int centerX, int centerY, int perimeterX, int perimeterY) {
        // Plain Euclidean distance computed in double, so the int differences cannot overflow when
        // squared. For example (0,0) and (3,4) give 5.
        return Math.sqrt(Math.pow(centerX - perimeterX, 2) + Math.pow(centerY - perimeterY, 2));
    }

    /**
     * Calculates the distance between the center point and a point on the perimeter
     *
     * @param centerPoint        the center point of the circle
     * @param isoLinePerimeteArea a point on the edge of the circle
     * @return distance between the two points, truncated to an int
     */
    public static int calculateRadius(Point centerPoint, Point isoLinePerimeteArea) {
        // The cast truncates toward zero, so 5.9 becomes 5.
        return (int) calculateRadius(centerPoint.x, centerPoint.y, isoLinePerimeteArea.x, isoLinePerimeteArea.y);
    }

    /**
     * Calculates end bearing point of major axis
     *
     * @param centerPoint     center of ellipse
     * @param majorRadius     major radius of the ellipse
     * @param isoLinePerimeterArea a point on the perimeter of the ellipse
     * @return angle between x axis and major axis in radians
     */
    public static double calculateMajorBearing(Point centerPoint, int majorRadius, Point isoLinePerimeterArea) {
        double majorBearing;
        // Only the x offset is used, as the cosine of the angle. A majorRadius of 0 gives an
        // infinite ratio, and any |ratio| > 1 makes acos return NaN.
        majorBearing = (isoLinePerimeterArea.getX() - centerPoint.getX()) / majorRadius;
        // Negation puts the result in [-π, 0]. An x offset equal to majorRadius gives 0, and an x
        // offset of 0 gives -π/2.
        majorBearing = -Math.acos(majorBearing);

        return majorBearing;
    }

    public static double hqBearing2JavaAngle(double endBearing) {
        // Turns a bearing measured clockwise from north into an angle measured counter-clockwise
        // from the x axis, in degrees. 0 becomes 90 and 90 becomes 0.
        return 90 - endBearing;
    }

    /**
     * Returns angle between two lines with knowledge of their length, using the law of cosines.
     *
     * @param a length of a side
     * @param b length of b side
     * @param c length of c side
     * @return angle between side b and c in radians
     */
    public static double calculateAngle(double a, double b, double c) {
        // For sides a=5, b=3, c=4: (9+16-25)/24 = 0, and acos(0) = π/2. If b or c is 0, the result
        // is NaN.
        return Math.acos((b * b + c * c - a * a) / (2 * b * c));
    }

    /**
     * Returns geodesic distance between two geographical points.
     *
     * @param startPoint start point
     * @param endPoint   end point
     * @return geodesic distance between start point and end point in meters
     */
    public static double getGeodesicDistance(ILcdPoint startPoint, ILcdPoint endPoint) {
        double distance;
        // A new default datum is built on every call.
        final TLcdGeodeticDatum datum = new TLcdGeodeticDatum();
        distance = datum.getEllipsoid().geodesicDistance(startPoint, endPoint);
        return distance;
    }

    /**
     * Returns geodesic point with given distance and azimuth from start point
     *
     * @param startPoint start point
     * @param distance   distance from start point in meters
     * @param azimuth    absolute azimuth angle in radians
     * @return the geodesic point distanced by a given number of meters from a starting point and given azimuth angle
     */
    public static TLcdLonLatPoint getGeodesicPoint(ILcdPoint startPoint, double distance, double azimuth) {
        final TLcdLonLatPoint result = new TLcdLonLatPoint();
        final TLcdGeodeticDatum datum = new TLcdGeodeticDatum();
        // The SFCT call writes its output into result.
        datum.getEllipsoid().geodesicPointSFCT(startPoint, distance, azimuth, result);
        return result;
    }

    /**
     * Returns cartesian distance between two points.
     *
     * @param startPoint start geographical point
     * @param endPoint   end geographical point
     * @return cartesian distance in degrees between start point and end point
     */
    public static double getCartesianDistance(ILcdPoint startPoint, ILcdPoint endPoint) {
        // Distance is in the points' own coordinate units, not meters.
        return TLcdCartesian.distance2D(startPoint, endPoint);
    }

    /**
     * Returns bounding box for given circle
     *
     * @param center circle center point
     * @param radius radius of the circle in meters
     * @return bounding box containing the circle.
     */
    public static ILcdBounds getBoundingBoxForCircle(ILcdPoint center, int radius) {
        final TLcdGeodeticDatum datum = new TLcdGeodeticDatum();
        final TLcdLonLatCircle circle = new TLcdLonLatCircle(center, radius, datum.getEllipsoid());
        return circle.getBounds();
    }

    /**
     * Provide an approximation of the centroid location in 2D space
     *
     * @param polygonPoints Points describing the shape of the polygon
     * @return Approximated centroid of polygon as lon/lat point. Null will be returned if polygonPoints are null or no centroid can be calculated
     */
    public static TLcdLonLatPoint getPolygonCentroid(ILcdPoint[] polygonPoints) {
        TLcdLonLatPoint result = null;
        //With less than three points, a centroid cannot be calculated.
        if (polygonPoints != null && polygonPoints.length > 2) {
            //Calculate center by average
            double longitudeSum = 0, latitudeSum = 0;
            final int pointsCount = polygonPoints.length;
            for (ILcdPoint point : polygonPoints) {
                longitudeSum += point.getX();
                latitudeSum += point.getY();
            }
            // Plain average of the vertices, not an area-weighted centroid. Longitudes 179, -179
            // and 179 average to 59.67.
            result = new TLcdLonLatPoint(longitudeSum / pointsCount, latitudeSum / pointsCount);
        }

        return result;
    }

    /**
     * A point from a polyline that is closest to another point.
     *
     * @param polylinePoints polyline to find nearest (on x-z axis) point. Points in list are assumed to be ordered.
     * @param point          point to find nearest point to
     * @param resultPoint    point containing result coordinates (out method param)
     * @return Index of point in polylinePoints that is the start of the closest segment
     * to point. The actual point on that segment is identified by resultPoint.
     * If polyline list is empty, resultPoint will not be moved and -1 will be returned.
     */
    public static int calculateNearestPointOnPolyline(List<? extends ILcdPoint> polylinePoints, ILcdPoint point, ILcd2DEditablePoint resultPoint) {

        // A single point moves resultPoint onto it and returns 0. An empty list skips the loop and
        // returns -1 with resultPoint unchanged.
        if (polylinePoints.size() == 1) {
            resultPoint.move2D(polylinePoints.get(0));
            return 0;
        }

        double lastMinDistance = -1;
        double minDistance;
        ILcdPoint segmentPoint1;
        ILcdPoint segmentPoint2;
        int resultIndex = -1;

        for (int i = 0; i < polylinePoints.size() - 1; i++) {
            segmentPoint1 = polylinePoints.get(i);
            segmentPoint2 = polylinePoints.get(i + 1);

            final double oldDistance = lastMinDistance;
            ILcd2DEditablePoint resultingPoint = new TLcdLonLatPoint();
            minDistance = TLcdEllipsoidUtil.closestPointOnGeodesic(segmentPoint1, segmentPoint2, point,
                    ConversionUtil.WGS84_REFERENCE.getGeodeticDatum().getEllipsoid(), 1e-10, 1, resultingPoint);

            // The first segment is always accepted. With '<=', the later segment wins on a tie.
            if (i == 0 || minDistance <= oldDistance) {
                lastMinDistance = minDistance;
                resultPoint.move2D(resultingPoint);
                resultIndex = i;
            }
        }
        return resultIndex;
    }

    /**
     * Calculates nearest point index from list to from point within specified distance.
     *
     * @param screenPoints   the list of points
     * @param fromPoint      the point to calculate the nearest point
     * @param distance       maximum distance from fromPoint
     * @param context        the context with transformation making from MODEL to VIEW coordinates system
     * @return the index of point from list or -1 if the nearest point exceeds the distance
     */
    public static int calculateNearestPointWithinDistance(List<ILcdPoint> screenPoints, Point fromPoint, double distance, ILcdGXYContext context) {
        int index = -1;

        final Map<Double, Integer> distanceToPointIndex = new TreeMap<>();

        // Distances are TreeMap keys. Equal distances overwrite each other, so the later index
        // wins. Points that cannot be converted to view coordinates are skipped.
        for (int i = 0; i < screenPoints.size(); i++) {
            Point viewPoint = ConversionUtil.convertModelPointToViewPoint(screenPoints.get(i), context);
            Double currentDistance = -1.0;
            if (viewPoint != null) {
                currentDistance = fromPoint.distance(viewPoint);
                distanceToPointIndex.put(currentDistance, i);
            }
        }

        if (distanceToPointIndex.isEmpty()) {
            return index;
        }

        // The first key is the smallest distance.
        Double minimalDistance = distanceToPointIndex.keySet().iterator().next();

        if (minimalDistance > -1) {
            if (minimalDistance <= distance) {
                index = distanceToPointIndex.get(minimalDistance);
            }
        }

        return index;
    }

    /**
     * Finds out the index of the nearest point to toPoint in the list of points.
     *
     * @param points  the points to search nearest point in
     * @param toPoint the point to which the nearest point should be found from the "points" list
     * @return index of the nearest point within points list or -1 if not found
     */
    public static int calculateNearestPoint(List<? extends ILcdPoint> points, ILcdPoint toPoint) {
        int index = -1;

        if (points != null && !points.isEmpty()) {
            final Map<Double, Integer> distanceToPointIndex = new TreeMap<>();

            Double currentDistance;

            //lets calculate distances in a sorted structure (map) then the first key will be the nearest
            int i = 0;
            for (ILcdPoint fromPoint : points) {
                // Equal distances keep the later index.
                currentDistance = MathUtil.getGeodesicDistance(fromPoint, toPoint);
                distanceToPointIndex.put(currentDistance, i++);
            }

            index = distanceToPointIndex.values().iterator().next();
        }

        return index;
    }

    /**
     * Checks if a point (screenPoint) is within a given range of a point (screenLocation) with consideration of width and height.
     * <p>
     * screenPoint should be: x within screenLocation.x-widthFromLeft/2 and screenLocation.x+widthFromLeft/2
     * and y within screenLocation.y-heightFromBottom and screenLocation.y
     * <p>
     * If the box is not correct (screenLocation is not in the middle of width/height), then one might mistake screenLocation and screenPoint.
     * <p>
     *
     * @param screenPoint     the point to check whether it is in range
     * @param screenLocation  the reference point to compare
     * @param heightFromBottom height from top to bottom comparing the y-coord
     * @param widthFromLeft     width from left to right comparing the x-coord
     * @param margin  if >0 the rectangle is extended by half of this value to the left and to the top
     * @return true if in range
     */
    public static boolean isPointWithinRange(Point screenPoint, Point screenLocation, int heightFromBottom, int widthFromLeft, int margin) {
        // margin 10 gives offset 5. With location (100,100), width 20 and height 30, the box
        // covers 85 <= x < 110 and 65 <= y < 100. Rectangle.contains excludes the right and bottom
        // edges.
        final int offset = margin > 0 ? margin / 2 : 0; // make range rect a little bigger
        final Rectangle box = new Rectangle(screenLocation.x - widthFromLeft / 2 - offset, //top left corner X
                screenLocation.y - heightFromBottom - offset, //top left corner Y
                widthFromLeft + offset,
                heightFromBottom + offset);
        return box.contains(screenPoint);
    }

    /**
     * Returns distance between two point in x, y (screen) coordinate plane.
     * <p>
     * See {@link Point#distance}.
     *
     * @param start the point for start
     * @param end   the point for end
     * @return return the distance in pixels
     */
    public static double getCartesianDistance(Point start, Point end) {
        return Point.distance(start.x, start.y, end.x, end.y);
    }

    /**
     * Returns the azimuth along geodesic from "from" point to "to" point
     *
     * @param from start point
     * @param to   end point
     * @return the azimuth along geodesic
     */
    public static double calculateAzimuth(ILcdPoint from, ILcdPoint to) {
        final TLcdGeodeticDatum datum = new TLcdGeodeticDatum();
        return datum.getEllipsoid().forwardAzimuth2D(from, to);
    }
    
    /**
     * Gets a new ILcdPoint that is at the middle of the lineSegment of the ILcdPoint p1 and p2;
     */
    public static ILcdPoint middlePointOfLineSegment(ILcdPoint p1, ILcdPoint p2){
        // Plain coordinate average returned as an XY point, even when the inputs are lon/lat.
        double x0 = (p1.getX() + p2.getX())/2;
        double y0 = (p1.getY() + p2.getY())/2;
        return new TLcdXYPoint(x0, y0);
    }
}
