package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.visitor;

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

/**
 * Interface <tt>LocationVisitor</tt> defines methods used by the
 * <tt>LocationWrapper</tt> to visit the instances of <tt>Location</tt>.
 */
public interface LocationVisitor {

    /**
     * Visit the given <code>location</code>.
     *
     * @param location  the <tt>Location</tt> to be visited.
     */
    void visitLocation(Location location);

    /**
     * Visit the given <code>area</code>.
     *
     * @param area  the <tt>Area</tt> to be visited.
     */
    void visitArea(Area area);

    /**
     * Visit the given <code>freehandDrawing</code>.
     *
     * @param freehandDrawing  the <tt>FreehandDrawing</tt> to be visited.
     */
    void visitFreehandDrawing(FreehandDrawing freehandDrawing);

    /**
     * Visit the given <code>twoPointLine</code>.
     *
     * @param twoPointLine  the <tt>TwoPointLine</tt> to be visited.
     */
    void visitTwoPointLine(TwoPointLine twoPointLine);

    /**
     * Visit the given <code>arrow</code>.
     *
     * @param arrow  the <tt>Arrow</tt> to be visited.
     */
    void visitArrow(Arrow arrow);

    /**
     * Visit the given <code>polyPoint</code>.
     *
     * @param polyPoint  the <tt>PolyPoint</tt> to be visited.
     */
    void visitPolyPoint(PolyPoint polyPoint);

    /**
     * Visit the given <code>twoPointArrow</code>.
     *
     * @param twoPointArrow  the <tt>TwoPointArrow</tt> to be visited.
     */
    void visitTwoPointArrow(TwoPointArrow twoPointArrow);

    /**
     * Visit the given <code>line</code>.
     *
     * @param line  the <tt>Line</tt> to be visited.
     */
    void visitLine(Line line);

    /**
     * Visit the given <code>twoPointCorridor</code>.
     *
     * @param twoPointCorridor  the <tt>TwoPointCorridor</tt> to be visited.
     */
    void visitTwoPointCorridor(TwoPointCorridor twoPointCorridor);

    /**
     * Visit the given <code>rectangle</code>.
     *
     * @param rectangle  the <tt>Rectangle</tt> to be visited.
     */
    void visitRectangle(Rectangle rectangle);

    /**
     * Visit the given <code>sector</code>.
     *
     * @param sector  the <tt>Sector</tt> to be visited.
     */
    void visitSector(Sector sector);

    /**
     * Visit the given <code>ellipticShape</code>.
     *
     * @param ellipticShape  the <tt>EllipticShape</tt> to be visited.
     */
    void visitEllipticShape(EllipticShape ellipticShape);

    /**
     * Visit the given <code>ellipse</code>.
     *
     * @param ellipse  the <tt>Ellipse</tt> to be visited.
     */
    void visitEllipse(Ellipse ellipse);

    /**
     * Visit the given <code>arcEllipse</code>.
     *
     * @param arcEllipse  the <tt>ArcEllipse</tt> to be visited.
     */
    void visitArcEllipse(ArcEllipse arcEllipse);

    /**
     * Visit the given <code>circle</code>.
     *
     * @param circle  the <tt>Circle</tt> to be visited.
     */
    void visitCircle(Circle circle);

    /**
     * Visit the given <code>pointListLocation</code>.
     *
     * @param pointListLocation  the <tt>PointListLocation</tt> to be visited.
     */
    void visitPointListLocation(PointListLocation pointListLocation);

    /**
     * Visit the given <code>corridor</code>.
     *
     * @param corridor  the <tt>Corridor</tt> to be visited.
     */
    void visitCorridor(Corridor corridor);

    /**
     * Visit the given <code>point</code>.
     *
     * @param point  the <tt>Point</tt> to be visited.
     */
    void visitPoint(Point point);

    /**
     * Visit the given <code>routeLine</code>.
     *
     * @param routeLine  the <tt>RouteLine</tt> to be visited.
     */
    void visitRouteLine(RouteLine routeLine);
}
