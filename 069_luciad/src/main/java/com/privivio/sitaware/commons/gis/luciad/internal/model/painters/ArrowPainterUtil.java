package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolyline;
import com.luciad.shape.shape3D.TLcdXYZPoint;
import com.luciad.view.ILcdXYWorldReference;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ArrowHeadCalculator;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;

import java.util.List;

public class ArrowPainterUtil {

	/**
	 * Constructs point list of {@link TLcdLonLatPoint}.
	 * The result array of the points is constructed in such order so that the middle element is {@link TLcdLonLatPoint} last point.
	 * Other elements are constructed from pointerFirstPoint and pointerSecondPoint {@link TLcdXYZPoint}-s. 
	 * @param lastPoint the last point of the polyline
	 * @param pointerFirstPoint right corner of arrow pointer
	 * @param pointerSecondPoint left corner of arrow pointer
	 * @param reference reference to transform point coordinates
	 * @return {@link TLcdLonLatPoint} array containing 3 points
	 */
	public static TLcdLonLatPoint[] createPointList(TLcdLonLatPoint lastPoint, TLcdXYZPoint pointerFirstPoint, TLcdXYZPoint pointerSecondPoint, ILcdXYWorldReference reference) {
		// Order is right corner, tip, left corner, so the middle entry is always lastPoint.
		TLcdLonLatPoint point1 = ArrowHeadCalculator.cartesianToGeodetic(pointerFirstPoint, reference);
		TLcdLonLatPoint point2 = ArrowHeadCalculator.cartesianToGeodetic(pointerSecondPoint, reference);

		return new TLcdLonLatPoint[] {point1, lastPoint, point2};
	}

	
	/**
	 * Calculates the corners of the arrow pointer and returns them around the last point,
	 * as built by {@link #createPointList}.
	 * @param newLastPoint the last point of the polyline
	 * @param beforeLastPoint the point before last point of the polyline
	 * @param gisPoints gis points of painter
	 * @param reference reference to transform point coordinates
	 * @return {@link TLcdLonLatPoint} array containing 3 points
	 */
	public static TLcdLonLatPoint[] createPointer(TLcdLonLatPoint newLastPoint, TLcdLonLatPoint beforeLastPoint, List<GisPoint> gisPoints, ILcdXYWorldReference reference) {

		// Both ends are moved to world coordinates so the head is computed in the map plane.
		TLcdXYZPoint lastPoint = ArrowHeadCalculator.geodeticToCartesian(newLastPoint, reference);
		TLcdXYZPoint beforeLast = ArrowHeadCalculator.geodeticToCartesian(beforeLastPoint, reference);

		ArrowHeadCalculator.ArrowHeadParameters head = ArrowHeadCalculator.calculateArrowHeadParameters(gisPoints);
		int arrowPointerWidth = head.width;
		// head.angle is in radians; the calculator here is given degrees.
		double angle = Math.toDegrees(head.angle);

		ArrowHeadCalculator arrowHeadCalculator = new ArrowHeadCalculator(lastPoint, beforeLast, angle, arrowPointerWidth);
		arrowHeadCalculator.calculate();

		
		TLcdXYZPoint rightPoint = arrowHeadCalculator.getArrowHeadRightPoint();
		TLcdXYZPoint leftPoint = arrowHeadCalculator.getArrowHeadLeftPoint();
		
		
		// Passing right before left gives {right, tip, left}, as createPointList documents.
		return createPointList(newLastPoint, rightPoint, leftPoint, reference);
	}
	
	
	/**
	 * Sets up correct pointer instance of pointer and polyline to join their rendering as object.
	 * The points of polyline apart from arrow pointer is adjusted to connect into correct point in arrow line. 
	 * @param polygon
	 *            The polygon
	 * @param pointer
	 *            THe arrow pointer
	 * @param reference
	 *            Reference for World coordinates
	 */
	public static void setupHQArrow(final TLcdLonLatPolyline polygon, final TLcdLonLatPolyline pointer, final ILcdXYWorldReference reference) {
		// If either line is missing, nothing changes.
		if (pointer == null || polygon == null) {
			return;
		}

		// GisPoint takes Y first and X second here. The same order is used for every point below.
		TLcdXYZPoint p1 = ConversionUtil.convertGisPointToWorldCoordinates(new GisPoint(pointer.getStartPoint().getY(), pointer.getStartPoint().getX()), reference);
		TLcdXYZPoint p2 = ConversionUtil.convertGisPointToWorldCoordinates(new GisPoint(pointer.getEndPoint().getY(), pointer.getEndPoint().getX()), reference);

		// The body needs at least two points, because its first and last segments are both read.
		TLcdXYZPoint l1 = ConversionUtil.convertGisPointToWorldCoordinates(new GisPoint(polygon.getPoint(0).getY(), polygon.getPoint(0).getX()), reference);
		TLcdXYZPoint l2 = ConversionUtil.convertGisPointToWorldCoordinates(new GisPoint(polygon.getPoint(1).getY(), polygon.getPoint(1).getX()), reference);

		TLcdXYZPoint l3 = ConversionUtil.convertGisPointToWorldCoordinates(new GisPoint(polygon.getPoint(polygon.getPointCount() - 1).getY(), polygon.getPoint(polygon.getPointCount() - 1).getX()), reference);
		TLcdXYZPoint l4 = ConversionUtil.convertGisPointToWorldCoordinates(new GisPoint(polygon.getPoint(polygon.getPointCount() - 2).getY(), polygon.getPoint(polygon.getPointCount() - 2).getX()), reference);

		// The pointer's base line p1-p2 is crossed with the body's first and last segments. The
		// two crossing points become the new body ends, so the body meets the head.
		TLcdXYZPoint intersectedPoint1 = IntersectUtil.getIntersectedPoint(p1, p2, l1, l2);
		TLcdXYZPoint intersectedPoint2 = IntersectUtil.getIntersectedPoint(p1, p2, l3, l4);

		TLcdLonLatPoint startPoint = ArrowHeadCalculator.cartesianToGeodetic(intersectedPoint1, reference);
		TLcdLonLatPoint endPoint = ArrowHeadCalculator.cartesianToGeodetic(intersectedPoint2, reference);

		connectBodyAndPointer(polygon, pointer, startPoint, endPoint);
	}

	/**
	 * Connects the body and pointer of the arrow together.
	 * Adjusts first and last points of polygon for smoother look.
	 * 
	 * @param polygon
	 *            polygon to repair
	 * @param pointer
	 *            pointer to repair
	 * @param startPoint
	 *            The first intersected point
	 * @param endPoint
	 *            The second intersected point
	 */
	private static void connectBodyAndPointer(final TLcdLonLatPolyline polygon, final TLcdLonLatPolyline pointer,
			final TLcdLonLatPoint startPoint, final TLcdLonLatPoint endPoint) {

		// The ends are moved before any insert. After the inserts, index 0 and the last index hold
		// pointer points instead. A 5-point body ends with 7 points: pointer start, the 5 adjusted
		// points, and pointer end.
		ILcd2DEditablePointList list = polygon.get2DEditablePointList();
		list.move2DPoint(0, startPoint.getLon(), startPoint.getLat());
		list.move2DPoint(list.getPointCount() - 1, endPoint.getLon(), endPoint.getLat());
		list.insert2DPoint(0, pointer.getStartPoint().getX(), pointer.getStartPoint().getY());
		// Inserting at getPointCount appends, so the pointer end becomes the last point.
		list.insert2DPoint(list.getPointCount(), pointer.getEndPoint().getX(), pointer.getEndPoint().getY());

		polygon.set2DEditablePointList(list);
	}
}
