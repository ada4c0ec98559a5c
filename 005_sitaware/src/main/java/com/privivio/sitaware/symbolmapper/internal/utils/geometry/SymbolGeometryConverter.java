package com.privivio.sitaware.symbolmapper.internal.utils.geometry;

import com.privivio.sitaware.hq.services.symbol.Corridor;
import com.privivio.sitaware.hq.services.symbol.Point;

import dk.geonome.nanomap.geo.DefaultPoint;
import dk.geonome.nanomap.geo.PointList;
import dk.geonome.nanomap.geometry.CorridorGeometry;
import dk.geonome.nanomap.math.MoreMath;
import dk.geonome.nanomap.proj.ReferenceEllipsoid;

import java.util.List;

/**
 * Use to convert NanoMap geometry to symbol specific geometry or corridor to
 * multipoint.
 */
public class SymbolGeometryConverter {

    private SymbolGeometryConverter() {
        // Prevent instantiation
    }

    /**
     * Converts a multipoint to a corridor.<br>
     * Corridor can be either constructed with
     * {@link #convertPointToCorridorFromStartEndWidthPoints(Point, boolean)}
     * When constructing from an Symbology point see
     * {@link #getCorridorFromCornerPoints(double[])}
     *
     * @param point the point to convert
     * @return the corridor
     */
    public static Corridor convertMultipointToCorridor(Point point) {
        double[] coordinates = point.getCoordinates();
        // Eight coordinates are read as four corners and six as start, end and width points.
        if (coordinates.length == 8) {
            return getCorridorFromCornerPoints(coordinates);
        } else {
            if (coordinates.length == 6) {
                // standard corridor with a start, end and width point; the start point is assumed to be at index 0 and flipStartAndEndPoint = false
                return convertPointToCorridorFromStartEndWidthPoints(point, false);
            }
        }
        // Any other coordinate count yields null, so callers must handle a null corridor.
        return null;
    }

    /**
     * Converts a point with coordinates of the form {x1, y1, x2, y2, width_x,
     * width_y} to a corridor. The first two components are the start point coordinates, the second two components are the end point coordinates and the last two components are the width point coordinates.
     * The function assumes that the start point is at index 0.
     *
     * @param point the point to convert
     * @param flipStartAndEndPoint if true the correct direction is end point to start point, unless left to false in which
     *                             case we just instead assume that start point is at coordinate 0 and end point is at coordinate index 1
     * @return the corridor
     */
    public static Corridor convertPointToCorridorFromStartEndWidthPoints(Point point, boolean flipStartAndEndPoint) {
        double[] coordinates = point.getCoordinates();
        // Construct points
        DefaultPoint startPoint = new DefaultPoint(coordinates[0], coordinates[1]);
        // This requires at least six coordinates. Fewer would throw
        // ArrayIndexOutOfBoundsException.
        DefaultPoint endPoint = new DefaultPoint(coordinates[2], coordinates[3]);
        DefaultPoint widthPoint = new DefaultPoint(coordinates[4], coordinates[5]);
        // Find the midpoint between start and end point and then use this to find the distance and bearing from that point to the start point
        dk.geonome.nanomap.geo.Point centerPoint = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(startPoint, endPoint, 0.5);
        double[] distBearingCenterToStart = ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(centerPoint, startPoint, new double[2]);
        // Compute distance and bearing from mid point to width point
        double[] distBearingCenterToWidth = ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(centerPoint, widthPoint, new double[2]);
        // The width is the straight geodesic distance from the midpoint to the width point. It is
        // not projected onto the perpendicular, so an off-axis width point gives a larger width.
        double width = distBearingCenterToWidth[0];
        CorridorGeometry corridor;
        double angleBetweenCenterPointsAndWidth
                = MoreMath.normalize360(Math.toDegrees(distBearingCenterToStart[1] - distBearingCenterToWidth[1]));
        if (angleBetweenCenterPointsAndWidth < 180) {
            // The flag reverses the order on both branches, so the flag and the side of the width
            // point together fix which end comes first.
            if (flipStartAndEndPoint) {
                corridor = CorridorGeometry.create(
                        (float) width, new PointList(new dk.geonome.nanomap.geo.Point[]{endPoint, startPoint}));
            } else {
                corridor = CorridorGeometry.create(
                        (float) width, new PointList(new dk.geonome.nanomap.geo.Point[]{startPoint, endPoint}));
            }
        } else if (flipStartAndEndPoint) {
            corridor = CorridorGeometry.create(
                    (float) width, new PointList(new dk.geonome.nanomap.geo.Point[]{startPoint, endPoint}));
        } else {
            corridor = CorridorGeometry.create(
                    (float) width, new PointList(new dk.geonome.nanomap.geo.Point[]{endPoint, startPoint}));
        }
        // Construct symbol point geometry
        Corridor geometry = new Corridor();
        geometry.setWidth(width);
        // The first two center points of the built geometry are written, so the point order chosen
        // above decides the stored start and end.
        geometry.setCoordinates(new double[]{
            corridor.getCenterPoints().get(0).getX(),
            corridor.getCenterPoints().get(0).getY(),
            corridor.getCenterPoints().get(1).getX(),
            corridor.getCenterPoints().get(1).getY()
        });
        return geometry;
    }

    /**
     * Extract a corridor given four corner points. The start point is the
     * midpoint between points 0 and 2, the end point is the midpoint between
     * points 1 and 3.
     *
     * @param coordinates the coordinates to graph the corridor from
     * @return the geometry
     */
    private static Corridor getCorridorFromCornerPoints(double[] coordinates) {
        // Construct points
        dk.geonome.nanomap.geo.Point[] points = new dk.geonome.nanomap.geo.Point[4];
        points[0] = new DefaultPoint(coordinates[0], coordinates[1]);
        points[1] = new DefaultPoint(coordinates[2], coordinates[3]);
        points[2] = new DefaultPoint(coordinates[4], coordinates[5]);
        points[3] = new DefaultPoint(coordinates[6], coordinates[7]);

        double[] distBearingPoint0To2 = ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(points[0], points[2], new double[2]);
        double[] distBearingPoint1To3 = ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(points[1], points[3], new double[2]);
        // The width is half the average corner-to-corner span across the corridor. For example,
        // spans of 1000 m and 1200 m average 1100 m, giving a width of 550. This matches
        // convertCorridorToMultipoint, which offsets the width each way.
        double width = (distBearingPoint0To2[0] + distBearingPoint1To3[0]) / 2 / 2;

        // Construct symbol point geometry
        dk.geonome.nanomap.geo.Point startPoint = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(
                points[0], distBearingPoint0To2[0] / 2, Math.toDegrees(distBearingPoint0To2[1]));
        // Each end point is placed halfway along the geodesic between its paired corners, not at
        // the plain coordinate average.
        dk.geonome.nanomap.geo.Point endPoint = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(
                points[1], distBearingPoint1To3[0] / 2, Math.toDegrees(distBearingPoint1To3[1]));

        Corridor geometry = new Corridor();
        geometry.setWidth(width);
        geometry.setCoordinates(new double[]{
            startPoint.getX(),
            startPoint.getY(),
            endPoint.getX(),
            endPoint.getY()
        });

        return geometry;
    }

    /**
     * Converts a Corridor to a multipoint Geometry with 4 vertices In case of
     * symbols only accepting multipoint
     *
     * @param corridor corridor that should be converted
     * @return Point geometry with four vertices
     */
    public static Point convertCorridorToMultipoint(Corridor corridor) {
        // This reads indices 0 to 3, so the corridor needs at least four coordinates.
        dk.geonome.nanomap.geo.Point startPoint = new DefaultPoint(corridor.getCoordinates()[0], corridor.getCoordinates()[1]);
        dk.geonome.nanomap.geo.Point endPoint = new DefaultPoint(corridor.getCoordinates()[2], corridor.getCoordinates()[3]);
        // Extract heading and distance between the start and end point
        double[] distShift = ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(startPoint, endPoint, new double[2]);
        // Extract the bearing perpendicular to the two points (+90 degrees from the start to end bearing)
        double bearing = getValidCorrectedBearing(Math.toDegrees(distShift[1]), 90);

        // First corner point: move the corridor width from the start point along the perpendicular bearing
        dk.geonome.nanomap.geo.Point cornerPoint1 = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(
                startPoint, corridor.getWidth(), bearing);

        // Bearing from the first corner point back towards the start point
        double cornerBearing = Math.toDegrees(ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(cornerPoint1, startPoint, new double[2])[1]);

        // The bearing is measured at the first corner back toward the start, and twice the width
        // is travelled. The path passes through the start point and lands the same distance beyond
        // it on the opposite side.
        dk.geonome.nanomap.geo.Point cornerPoint4 = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(
                cornerPoint1, corridor.getWidth() * 2, cornerBearing);

        // Move from the fourth corner point along the start to end bearing by the start to end distance
        dk.geonome.nanomap.geo.Point cornerPoint3 = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(
                cornerPoint4, distShift[0], Math.toDegrees(distShift[1]));
        // Move from the third corner point across the corridor along the perpendicular bearing
        dk.geonome.nanomap.geo.Point cornerPoint2 = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(
                cornerPoint3, corridor.getWidth() * 2, bearing);

        Point geometry = new Point();
        geometry.setType("multipoint");
        // The order is corner1, corner2, corner4, corner3. This puts the start-side pair at
        // indices 0 and 2 and the end-side pair at 1 and 3, which is the layout
        // getCorridorFromCornerPoints reads back.
        geometry.setCoordinates(new double[]{
            cornerPoint1.getX(),
            cornerPoint1.getY(),
            cornerPoint2.getX(),
            cornerPoint2.getY(),
            cornerPoint4.getX(),
            cornerPoint4.getY(),
            cornerPoint3.getX(),
            cornerPoint3.getY()
        });

        return geometry;
    }

    /**
     * Converts a corridor to a multipoint point geometry with 3 vertices: the
     * start point, the end point and a width point perpendicular to the
     * corridor's midpoint. In case of symbols only accepting multipoint with
     * defined start and end points.
     *
     * @param corridor the corridor that should be converted
     * @param flipStartAndEndPoint if true the correct direction is end point to start point, unless left to false in which
     *                             case we just instead assume that start point is at coordinate 0 and end point is at coordinate index 1
     * @return Point geometry with three vertices, or null if the corridor has fewer than two points
     */
    public static Point convertCorridorToMultipointWithCenterPoints(Corridor corridor, boolean flipStartAndEndPoint) {

        List<dk.geonome.nanomap.geo.Point> points = PointFactory.createNanoMapPoints(corridor.getCoordinates());
        // With fewer than two points null is returned. Any points after the second are ignored.
        if (points.size() >= 2) {
            dk.geonome.nanomap.geo.Point startPoint = points.get(0);
            dk.geonome.nanomap.geo.Point endPoint = points.get(1);
            dk.geonome.nanomap.geo.Point centerPoint = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(
                    startPoint, endPoint, 0.5);
            double[] distBearingCenterToEndPoint = ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(centerPoint, endPoint, new double[2]);
            // The perpendicular side of the width point swaps when the direction is flipped, so
            // the width point stays on the same side relative to the written start point.
            double angleDiff = flipStartAndEndPoint ? -90 : 90;
            dk.geonome.nanomap.geo.Point widthPoint = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(
                    centerPoint, corridor.getWidth(), Math.toDegrees(distBearingCenterToEndPoint[1]) + angleDiff);

            Point geometry = new Point();
            geometry.setType("multipoint");
            if (flipStartAndEndPoint) {
                geometry.setCoordinates(new double[]{
                    endPoint.getX(),
                    endPoint.getY(),
                    startPoint.getX(),
                    startPoint.getY(),
                    widthPoint.getX(),
                    widthPoint.getY()
                });
            } else {
                geometry.setCoordinates(new double[]{
                    startPoint.getX(),
                    startPoint.getY(),
                    endPoint.getX(),
                    endPoint.getY(),
                    widthPoint.getX(),
                    widthPoint.getY()
                });
            }
            return geometry;
        } else {
            return null;
        }
    }

    /**
     * Converts a two point corridor to a two point line, used by symbol model
     *
     * @param twoPointCorridor Corridor with two point geometry
     * @return A point with polyline type
     */
    public static Point convertTwoPointCorridorToTwoPointLine(Corridor twoPointCorridor) {
        double[] coordinates = twoPointCorridor.getCoordinates();
        // Only a two-point corridor is converted. Any other length returns null.
        if (coordinates.length != 4) {
            return null;
        }

        // Construct points
        dk.geonome.nanomap.geo.Point startPoint = new DefaultPoint(coordinates[0], coordinates[1]);
        dk.geonome.nanomap.geo.Point endPoint = new DefaultPoint(coordinates[2], coordinates[3]);

        // Calculate start point like in the symbol, move from the start point of the vector with the perpendicular distance
        double bearingBetweenStartAndEndPoint = ReferenceEllipsoid.WGS_1984.getGeodesicAzimuthDegree(startPoint, endPoint);
        double bearingFromStartToPoint1;
        double bearingFromEndToPoint2;
        // Headings from 0 to 180 offset the start to the left and other headings offset it to the
        // right. The end is always offset opposite to the start, so the line runs from one edge at
        // the start to the other edge at the end.
        if (bearingBetweenStartAndEndPoint <= 180 && bearingBetweenStartAndEndPoint >= 0) {
            bearingFromStartToPoint1 = getValidCorrectedBearing(bearingBetweenStartAndEndPoint, -90);
            bearingFromEndToPoint2 = getValidCorrectedBearing(bearingFromStartToPoint1, 180);
        } else {
            bearingFromStartToPoint1 = getValidCorrectedBearing(bearingBetweenStartAndEndPoint, 90);
            bearingFromEndToPoint2 = getValidCorrectedBearing(bearingFromStartToPoint1, -180);
        }

        // Each end moves by half the width, so the two line ends lie on opposite edges of a
        // corridor of that total width.
        dk.geonome.nanomap.geo.Point startPointLine = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(
                startPoint, twoPointCorridor.getWidth() / 2, bearingFromStartToPoint1);

        dk.geonome.nanomap.geo.Point endPointLine = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(
                endPoint, twoPointCorridor.getWidth() / 2, bearingFromEndToPoint2);

        // Construct symbol line geometry
        Point multiPoint = new Point();
        multiPoint.setType("polyline");
        multiPoint.setCoordinates(new double[]{
            startPointLine.getX(),
            startPointLine.getY(),
            endPointLine.getX(),
            endPointLine.getY()
        });

        return multiPoint;
    }

    /**
     * Converts a two point line to a two point corridor, used by symbol model
     *
     * @param twoPointLine A point with polyline type
     * @return A corridor with two point geometry
     */
    public static Corridor convertTwoPointLineToTwoPointCorridor(Point twoPointLine) {
        double[] coordinates = twoPointLine.getCoordinates();
        // Only a two-point line is converted. Any other length returns null.
        if (coordinates.length != 4) {
            return null;
        }
        dk.geonome.nanomap.geo.Point startPoint;
        dk.geonome.nanomap.geo.Point endPoint;
        dk.geonome.nanomap.geo.Point refPoint0;
        // Construct points
        refPoint0 = new DefaultPoint(coordinates[0], coordinates[3]);
        startPoint = new DefaultPoint(coordinates[0], coordinates[1]);
        endPoint = new DefaultPoint(coordinates[2], coordinates[3]);
        // Calculate start and end points
        double width = ReferenceEllipsoid.WGS_1984.getGeodesicDistanceM(startPoint, refPoint0);
        double distFromPointToCenter = width / 2.0;
        double bearingBetweenStartAndEndPoint = getValidCorrectedBearing(
                ReferenceEllipsoid.WGS_1984.getGeodesicAzimuthDegree(startPoint, endPoint), 0);
        double pBearing;
        double pBearing2;
        // Headings within 90 degrees of north move the start north and the end south. Other
        // headings reverse this.
        if (bearingBetweenStartAndEndPoint >= (270 - 0) || bearingBetweenStartAndEndPoint <= (90 + 0)) {
            pBearing = 0;
            pBearing2 = 180;
        } else {
            pBearing = 180;
            pBearing2 = 0;
        }
        // Each point moves by half the width, so start and end differ from the line ends by the
        // full width in total.
        dk.geonome.nanomap.geo.Point start = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(startPoint, distFromPointToCenter, pBearing);
        dk.geonome.nanomap.geo.Point end = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(endPoint, distFromPointToCenter, pBearing2);

        // Now create corridor from symbol
        Corridor geo = new Corridor();
        geo.setWidth(width);
        geo.setCoordinates(new double[]{
            start.getX(),
            start.getY(),
            end.getX(),
            end.getY()
        });

        return geo;
    }

    /**
     * Converts a bearing to a valid bearing range between 0 and 360, this is a
     * helper function to ensure we support going over 360 or below 0 degree
     * angles
     *
     * @param bearing bearing
     * @param correction Correction factor
     * @return Valid bearing range between 0 and 360
     */
    public static double getValidCorrectedBearing(double bearing, double correction) {
        // Adding 360 keeps the result in the range 0 to 360 while bearing plus correction is at
        // least -360. For example, 350 + 360 + 90 = 800, and 800 % 360 = 80. Java's % keeps the
        // sign of the dividend, so a sum below -360 stays negative.
        return (bearing + 360 + correction) % 360;
    }

}
