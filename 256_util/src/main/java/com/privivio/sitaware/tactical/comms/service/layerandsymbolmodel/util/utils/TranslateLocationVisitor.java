/*
 * Turns any supported location shape into flat data that callers read through the getters after
 * one or more visit calls. Each visit method appends the shape's points to the shared points list,
 * or route points to routePoints, and copies scalar values such as width, radii and bearings into
 * fields. Freehand drawings also record each stroke separately in strokes. Nothing is ever
 * cleared, so reusing one instance for several locations concatenates their points and keeps
 * scalar values from earlier visits unless a later visit overwrites them.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArcEllipse;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Area;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfRoutePoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Arrow;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Circle;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Corridor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Ellipse;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.EllipticShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FreehandDrawing;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Line;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.LocationExtensionPoint1;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Translates a location to points (including altitude) and shape values
 * Provides access to the resulting points and shape values
 *
 */
public class TranslateLocationVisitor implements LocationVisitor
{

	/**
	 * Points are appended in visit order. For example, a TwoPointArrow yields start, end and
	 * arrowhead at indexes 0, 1 and 2.
	 */
	private List<Point> points = new ArrayList<>();
	private List<List<Point>> strokes = new ArrayList<>(); 
	private List<RoutePoint> routePoints = new ArrayList<>();
	
	/**
	 * A primitive width defaults to 0.0, so it is never null. Length, bearing and altitude stay
	 * null until a point is visited.
	 */
	private double width;
	private Double length = null;
	private Double bearing = null;
	private Altitude altitude  = null;
	
	/**
	 * These primitives default to 0.0. An arc ellipse sets only the two bearings and leaves the
	 * radii at their previous values.
	 */
	private double outerRadius;
	private double innerRadius;
	private double startBearing;
	private double endBearing;


	/**
	 * The primitive width is boxed here, so this never returns null even when no visit set a
	 * width.
	 */
	public Double getWidth()
	{
		return width;
	}
	
	public Double getLength()
	{
		return length;
	}
	
	public Double getBearing()
	{
		return bearing;
	}
	
	public Altitude getAltitude()
	{
		return altitude;
	}
	
	public double getOuterRadius()
	{
		return outerRadius;
	}

	public double getInnerRadius()
	{
		return innerRadius;
	}
	
	public double getStartBearing()
	{
		return startBearing;
	}
	
	public double getEndBearing()
	{
		return endBearing;
	}

	/**
	 * Areas, arrows etc get the border of the shape as points.
	 */
	public List<Point> getPoints()
	{
		return points;
	}
	
	/**
	 * Used only by freehand drawing to separate the points into strokes.
	 */
	public List<List<Point>> getStrokes()
	{
		return strokes;
	}
	
	/**
	 * Route points are only collected here, not in getPoints().
	 */
	public List<RoutePoint> getRoutePoints()
	{
		return routePoints;
	}

	/**
	 * A plain location carries no geometry, so nothing is collected.
	 */
	@Override
	public void visitLocation(Location location)
	{

	}

	@Override
	public void visitArea(Area areaLocation)
	{
		add(areaLocation.getPoints());
	}

	@Override
	public void visitTwoPointLine(TwoPointLine twoPointLineLocation)
	{
		// Start is stored before end, so a single visit leaves them at indexes 0 and 1.
		add(twoPointLineLocation.getStartPoint());
		add(twoPointLineLocation.getEndpoint());
	}

	@Override
	public void visitArrow(Arrow arrowLocation)
	{
		add(arrowLocation.getPoints());
		add(arrowLocation.getArrowhead());
	}

	@Override
	public void visitPolyPoint(PolyPoint polyPointLocation)
	{
		add(polyPointLocation.getPoints());
	}

	@Override
	public void visitTwoPointArrow(TwoPointArrow twoPointArrowLocation)
	{
		add(twoPointArrowLocation.getStartPoint());
		add(twoPointArrowLocation.getEndpoint());
		add(twoPointArrowLocation.getArrowhead());
	}

	@Override
	public void visitLine(Line lineLocation)
	{
		add(lineLocation.getPoints());
	}

	@Override
	public void visitTwoPointCorridor(TwoPointCorridor twoPointCorridorLocation)
	{
		add(twoPointCorridorLocation.getStartPoint());
		add(twoPointCorridorLocation.getEndpoint());
		// Width overwrites any value left by an earlier corridor or point visit.
		width = twoPointCorridorLocation.getWidth();
	}

	@Override
	public void visitRectangle(Rectangle rectangleLocation)
	{
		// Rectangle is passed on as a TwoPointCorridor, so it yields the same two points and width
		// as a corridor.
		visitTwoPointCorridor(rectangleLocation);
	}


	@Override
	public void visitSector(Sector sectorLocation)
	{
		add(sectorLocation.getCenter());
		// Only the center becomes a point. The sector's extent is kept in the radius and bearing
		// fields.
		outerRadius = sectorLocation.getOuterRadius();
		innerRadius = sectorLocation.getInnerRadius();
		startBearing = sectorLocation.getStartBearing();
		endBearing = sectorLocation.getEndBearing();

	}
	
	@Override
	public void visitEllipticShape(EllipticShape ellipticShapeLocation) {
		add(ellipticShapeLocation.getCenter());
		// Semi-major and semi-minor are stored as points after the center, at indexes 1 and 2 for
		// a single visit.
		add(ellipticShapeLocation.getSemiMajor());
		add(ellipticShapeLocation.getSemiMinor());
	}
	
	@Override
	public void visitEllipse(Ellipse ellipseLocation) {
		add(ellipseLocation.getCenter());
		add(ellipseLocation.getSemiMajor());
		add(ellipseLocation.getSemiMinor());		
	}

	@Override
	public void visitArcEllipse(ArcEllipse arcEllipseLocation) {
		add(arcEllipseLocation.getCenter());
		add(arcEllipseLocation.getSemiMajor());
		add(arcEllipseLocation.getSemiMinor());
		// These bearing fields are shared with visitSector, so the last of the two visits wins.
		startBearing = arcEllipseLocation.getStartBearing();
		endBearing = arcEllipseLocation.getEndBearing();
	}
	
	@Override
	public void visitCircle(Circle circleLocation) {
		// Center comes first and the perimeter point second. No radius is stored.
		add (circleLocation.getCenterPoint());		
		add (circleLocation.getPerimeterPoint());		
	}

	@Override
	public void visitPointListLocation(PointListLocation pointListLocation) {
		add (pointListLocation.getPoints());		
	}	
	
	@Override
	public void visitCorridor(Corridor movementCorridorLocation)
	{
		add (movementCorridorLocation.getPoints());
		width = movementCorridorLocation.getWidth();
	}

	@Override
	public void visitPoint(Point pointLocation)
	{
		add(pointLocation);
		// Altitude is captured only for a standalone point, not for points inside other shapes. It
		// can be null.
		altitude = pointLocation.getAltitude();
		LocationExtensionPoint1 locationExtensionPoint1 = LocationUtil.getLocationExtensionPoint1(pointLocation);
		// Without an extension, width, length and bearing keep their earlier values. Bearing is
		// taken from the extension's attitude.
		if (locationExtensionPoint1 != null) {
			width = locationExtensionPoint1.getWidth();
			length = locationExtensionPoint1.getLength();
			bearing = locationExtensionPoint1.getAttitude();
		}
	}

	/**
	 * Adds all stroke points to the points list and also keeps each stroke as its own list.
	 */
	@Override
	public void visitFreehandDrawing(FreehandDrawing location)
	{
		List<Line> lines = location.getStrokes();
		for (Line currentStroke : lines) {
			ArrayOfPoint points = currentStroke.getPoints();
			// Stroke points also go into the flat points list. Strokes of 3 and 2 points give 5
			// points and two stroke lists.
			add(points);
			// The copy gives each stroke its own list that no other stroke shares.
			List<Point> pointsList = new ArrayList<>();
			for (Point point : points.getPoint()) {
				pointsList.add(point);
			}
			strokes.add(pointsList);
		}		
		
	}

	@Override
	public void visitRouteLine(RouteLine routeLineLocation) {
		// Which add overload runs depends on the declared type of getPoints, and that decides
		// whether these land in points or routePoints.
		add(routeLineLocation.getPoints());
	}


	/**
	 * Points are added in their stored order.
	 */
	private void add(ArrayOfPoint points)
	{
		for (Point point : points.getPoint())
		{
			add(point);
		}
	}

	
	/**
	 * Route points go only to routePoints and never into the flat points list.
	 */
	private void add(ArrayOfRoutePoint points)
	{
		for (RoutePoint point : points.getPoint())
		{
			add(point);
		}
	}
	
	private void add(Point point)
	{
		points.add(point);
	}
	

	private void add(RoutePoint point)
	{
		routePoints.add(point);
	}



}
