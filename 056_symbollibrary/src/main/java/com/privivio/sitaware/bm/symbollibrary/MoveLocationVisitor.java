package com.privivio.sitaware.bm.symbollibrary;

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
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Sector;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointArrow;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointCorridor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.visitor.LocationVisitor;

import java.util.List;

/**
 * LocationVisitor responsible for updating the locations of specific Locations
 */
public class MoveLocationVisitor implements LocationVisitor {

    /**
     * Offsets in degrees, added unchanged to every visited point. Nothing wraps or clamps the
     * result, so a longitude of 179.5 moved by 1.0 becomes 180.5.
     */
    private double deltaLat;
    private double deltaLon;

    /**
     * Constructor.
     *
     * @param deltaLat Degrees to alter the latitude.
     * @param deltaLon Degrees to alter the longitude.
     */
    public MoveLocationVisitor(double deltaLat, double deltaLon) {
        this.deltaLat = deltaLat;
        this.deltaLon = deltaLon;
    }

    /**
     * Location types with no more specific visit method are left unchanged.
     */
    @Override
    public void visitLocation(Location location) {
        // Fall back for unspecific symbols
    }

    @Override
    public void visitArea(Area area) {
        //update all the points in the area.
        movePoints(area.getPoints().getPoint());
    }

    //alter each point in the provided list of points
    private void movePoints(List<Point> points) {
        // Points are changed in place. An empty list changes nothing.
        for (Point point : points) {
            movePoint(point);
        }
    }

    //alter a single point
    private void movePoint(Point point) {
        // Changes the given Point object itself. If the same Point instance can be reached twice
        // in a visit, it is shifted twice.
        point.setLatitude(point.getLatitude() + deltaLat);
        point.setLongitude(point.getLongitude() + deltaLon);
    }

    @Override
    public void visitTwoPointLine(TwoPointLine twoPointLine) {
        //update the two points
        movePoint(twoPointLine.getEndpoint());
        // Each point is shifted on its own, so the order of these calls does not matter.
        movePoint(twoPointLine.getStartPoint());
    }

    @Override
    public void visitArrow(Arrow arrow) {
        //update all the points
        movePoints(arrow.getPoints().getPoint());
        // The arrowhead is held apart from the point list, so it has to be moved separately or it
        // would stay behind.
        movePoint(arrow.getArrowhead());
    }


    @Override
    public void visitPolyPoint(PolyPoint polyPoint) {
        //update all the points
        movePoints(polyPoint.getPoints().getPoint());
    }

    @Override
    public void visitTwoPointArrow(TwoPointArrow twoPointArrow) {
        //update all the points
        movePoint(twoPointArrow.getEndpoint(), twoPointArrow.getStartPoint(),
                twoPointArrow.getArrowhead());
    }

    /**
     * Varargs form. A call with a single Point still goes to movePoint(Point), because Java
     * prefers the fixed-arity overload.
     */
    private void movePoint(Point... points) {
        for (Point point : points) {
            movePoint(point);
        }
    }

    /**
     * Freehand drawings are left where they are.
     */
    @Override
    public void visitFreehandDrawing(FreehandDrawing freehandDrawing) {
        // FreehandDrawing can't be moved.
    }

    @Override
    public void visitLine(Line line) {
        //update all the points
        movePoints(line.getPoints().getPoint());
    }

    @Override
    public void visitTwoPointCorridor(TwoPointCorridor twoPointCorridor) {
        //update the two points
        movePoint(twoPointCorridor.getEndpoint());
        movePoint(twoPointCorridor.getStartPoint());
    }

    @Override
    public void visitRectangle(Rectangle rectangle) {
        //update the two points
        movePoint(rectangle.getEndpoint());
        movePoint(rectangle.getStartPoint());
    }

    /**
     * Only the center point is shifted. Any other values held by the sector stay as they are.
     */
    @Override
    public void visitSector(Sector sector) {
        //update the center point
        movePoint(sector.getCenter());
    }

    @Override
    public void visitEllipticShape(EllipticShape ellipticShape) {
        //update the three points
        movePoint(ellipticShape.getCenter());
        // The semi-axis points get the same offset as the center, so their offset from the center
        // in degrees stays the same.
        movePoint(ellipticShape.getSemiMajor());
        movePoint(ellipticShape.getSemiMinor());
    }

    @Override
    public void visitEllipse(Ellipse ellipse) {
        //update the three points
        movePoint(ellipse.getCenter());
        movePoint(ellipse.getSemiMajor());
        movePoint(ellipse.getSemiMinor());
    }

    @Override
    public void visitArcEllipse(ArcEllipse arcEllipse) {
        //update the three points
        movePoint(arcEllipse.getCenter());
        movePoint(arcEllipse.getSemiMajor());
        movePoint(arcEllipse.getSemiMinor());
    }

    @Override
    public void visitCircle(Circle circle) {
        //update the two points
        movePoint(circle.getCenterPoint());
        // The perimeter point moves with the center, so the center-to-perimeter offset in degrees
        // is kept.
        movePoint(circle.getPerimeterPoint());
    }

    @Override
    public void visitPointListLocation(PointListLocation pointListLocation) {
        //update all the points
        movePoints(pointListLocation.getPoints().getPoint());
    }

    @Override
    public void visitCorridor(Corridor corridor) {
        //update all the points
        movePoints(corridor.getPoints().getPoint());
    }

    @Override
    public void visitPoint(Point point) {
        //update the point
        movePoint(point);
    }

    /**
     * Route lines are left where they are.
     */
    @Override
    public void visitRouteLine(RouteLine routeLine){
        // RouteLine can't be moved.
    }
}
