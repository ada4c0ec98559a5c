/*
 * Works out a single representative GisPoint for a graphic's location; each visit method handles
 * one location type. Shapes with a stored center (sector, ellipses, circle) copy that center's
 * latitude and longitude, and a point copies itself. Shapes given as a list or a start and end
 * point use the midpoint of two points, not a centroid of the whole shape. The result is kept in
 * centerPoint and read afterwards through getCenterPoint, so a visit has to run before the getter.
 */
package com.privivio.sitaware.bm.bookmarks.internal.utils;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArcEllipse;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Area;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Arrow;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Circle;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Corridor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Ellipse;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.EllipticShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FreehandDrawing;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Line;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PointListLocation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PolyPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Rectangle;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RouteLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RoutePoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Sector;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointArrow;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointCorridor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.visitor.LocationVisitor;

import java.util.List;

/**
 *
 * Helper class for calculating the center point of static graphic objects. Visits a location object
 * to extract its coordinates.
 *
 */
public class CenterPointLocationVisitor implements LocationVisitor {

    /**
     * Null until a visit sets it, and overwritten by each later visit, so a reused instance
     * reports the last location it visited.
     */
    private GisPoint centerPoint;

    public GisPoint getCenterPoint() {
        return centerPoint;
    }

    /**
     * The generic location type sets nothing, leaving centerPoint null or at the previous visit's
     * value.
     */
    @Override
    public void visitLocation(Location location) {
    }

    @Override
    public void visitArea(Area area) {
        // Only the first two points are used, and a list with fewer than two throws
        // IndexOutOfBoundsException from List.get. Example: points (10,20), (12,24), (50,50) give
        // (11,22); the third point is ignored.
        List<Point> points = area.getPoints().getPoint();
        centerPoint = middel(points.get(0), points.get(1));
    }

    @Override
    public void visitTwoPointLine(TwoPointLine twoPointLine) {
        // Two-point shapes use the midpoint of their start and end points.
        centerPoint = middel(twoPointLine.getStartPoint(), twoPointLine.getEndpoint());
    }

    @Override
    public void visitArrow(Arrow arrow) {
        List<Point> points = arrow.getPoints().getPoint();
        // Same first-two-points rule as for areas.
        centerPoint = middel(points.get(0), points.get(1));
    }

    @Override
    public void visitPolyPoint(PolyPoint polyPoint) {
        List<Point> points = polyPoint.getPoints().getPoint();
        centerPoint = middel(points.get(0), points.get(1));
    }

    @Override
    public void visitTwoPointArrow(TwoPointArrow twoPointArrow) {
        centerPoint = middel(twoPointArrow.getStartPoint(), twoPointArrow.getEndpoint());
    }

    @Override
    public void visitLine(Line line) {
        List<Point> points = line.getPoints().getPoint();
        centerPoint = middel(points.get(0), points.get(1));
    }

    @Override
    public void visitTwoPointCorridor(TwoPointCorridor twoPointCorridor) {
        centerPoint = middel(twoPointCorridor.getStartPoint(), twoPointCorridor.getEndpoint());
    }

    @Override
    public void visitRectangle(Rectangle rectangle) {
        // Rectangles are given by two corner points, so the midpoint of start and end is used.
        centerPoint = middel(rectangle.getStartPoint(), rectangle.getEndpoint());
    }

    @Override
    public void visitSector(Sector sector) {
        // Sector center is copied into a new GisPoint, with latitude first and then longitude.
        centerPoint = new GisPoint(sector.getCenter().getLatitude(), sector.getCenter().getLongitude());
    }

    @Override
    public void visitEllipticShape(EllipticShape ellipticShape) {
        centerPoint = new GisPoint(ellipticShape.getCenter().getLatitude(), ellipticShape.getCenter().getLongitude());
    }

    @Override
    public void visitEllipse(Ellipse ellipse) {
        centerPoint = new GisPoint(ellipse.getCenter().getLatitude(), ellipse.getCenter().getLongitude());
    }

    @Override
    public void visitArcEllipse(ArcEllipse arcEllipse) {
        centerPoint = new GisPoint(arcEllipse.getCenter().getLatitude(), arcEllipse.getCenter().getLongitude());
    }

    @Override
    public void visitCircle(Circle circle) {
        // Circles expose their center through getCenterPoint rather than getCenter.
        centerPoint = new GisPoint(circle.getCenterPoint().getLatitude(), circle.getCenterPoint().getLongitude());
    }

    @Override
    public void visitPointListLocation(PointListLocation pointListLocation) {
        List<Point> points = pointListLocation.getPoints().getPoint();
        // Same first-two-points rule; later points do not affect the result.
        centerPoint = middel(points.get(0), points.get(1));
    }

    @Override
    public void visitCorridor(Corridor corridor) {
        List<Point> points = corridor.getPoints().getPoint();
        centerPoint = middel(points.get(0), points.get(1));
    }

    @Override
    public void visitPoint(Point point) {
        centerPoint = new GisPoint(point.getLatitude(), point.getLongitude());
    }

    @Override
    public void visitFreehandDrawing(FreehandDrawing freehandDrawing) {
        // Takes the first point of the first stroke and the second point of the last stroke; with
        // one stroke both come from the same list. It needs at least one stroke, and the last
        // stroke must have at least two points.
        List<Point> firstLinePoints = freehandDrawing.getStrokes().get(0).getPoints().getPoint();
        List<Point> lastLinePoints = freehandDrawing.getStrokes().get(freehandDrawing.getStrokes().size() - 1).getPoints().getPoint();

        centerPoint = middel(firstLinePoints.get(0), lastLinePoints.get(1));
    }

    @Override
    public void visitRouteLine(RouteLine routeLine) {
        List<RoutePoint> points = routeLine.getPoints().getPoint();
        // Route points are RoutePoint rather than Point, so middel cannot take them; the same
        // averaging is written inline. Example: (0,0) and (4,8) give (2,4).
        centerPoint = new GisPoint((points.get(0).getLatitude() + points.get(1).getLatitude()) / 2.0, (points.get(0).getLongitude() + points.get(1).getLongitude()) / 2.0);
    }

    /**
     * Averages latitude and longitude separately. Example: (10,20) and (12,24) give (11,22).
     */
    private GisPoint middel(Point point, Point point1) {
        return new GisPoint((point.getLatitude() + point1.getLatitude()) / 2.0, (point.getLongitude() + point1.getLongitude()) / 2.0);
    }

}
