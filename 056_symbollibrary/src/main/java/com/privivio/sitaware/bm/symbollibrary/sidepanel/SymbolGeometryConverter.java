package com.privivio.sitaware.bm.symbollibrary.sidepanel;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Arrow;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PolyPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointArrow;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointCorridor;

import dk.geonome.nanomap.geo.DefaultPoint;
import dk.geonome.nanomap.proj.ReferenceEllipsoid;

import java.util.ArrayList;
import java.util.List;

/**
 * A class to assist in converting specific geometry types to other geometry types. The converted shape provides the
 * basis for the geometry of the new shape. Any other relevant shape/symbol attribute is to be set separately.
 */
class SymbolGeometryConverter {

	/**
	 * Creates a new shape based on the geometry of the passed Arrow shape
	 *
	 * @param arrow the arrow object providing the geometry information
	 * @return a new object providing a pure geometry definition for the passed arrow
	 */
	static TwoPointArrow convertArrowToTwoPointArrow(Arrow arrow) {
		TwoPointArrow twoPointArrow = new TwoPointArrow();
		List<Point> points = arrow.getPoints().getPoint();
		// With fewer than two points no geometry is copied, and a TwoPointArrow with nothing set
		// is still returned rather than null.
		if (points.size() >= 2) {
			// The arrowhead is worked out from the full point list before it is cut down to its
			// ends, because it depends on the second-last point.
			Point arrowhead = calculateArrowhead(arrow);
			twoPointArrow.setStartPoint(points.get(0));
			twoPointArrow.setEndpoint(points.get(points.size() - 1));
			twoPointArrow.setArrowhead(arrowhead);
		}
		return twoPointArrow;
	}

	/**
	 * Creates a new shape based on the geometry of the passed TwoPointArrow
	 *
	 * @param twoPointArrow the two point arrow object providing the geometry information
	 * @return a new object providing a pure geometry definition for the passed twoPointArrow
	 */
	static Arrow convertTwoPointArrowToArrow(TwoPointArrow twoPointArrow) {
		Arrow arrow = new Arrow();
		arrow.setArrowhead(twoPointArrow.getArrowhead());

		// Only the start and end points are kept. The arrowhead is copied unchanged, so the result
		// is always a two-point arrow.
		List<Point> points = new ArrayList<>(2);
		points.add(twoPointArrow.getStartPoint());
		points.add(twoPointArrow.getEndpoint());
		arrow.setPoints(new ArrayOfPoint(points));

		return arrow;
	}

	/**
	 * Calculates the point of the arrowhead by using the direction from the second last to the last arrow point and
	 * adding the same degree difference to the direction to the arrow point. This makes sure the direction for the
	 * arrowhead to the next point is the same as the original last direction. Makes sure that the direction to the arrow
	 * head is adjusted when the start region of the arrow is adjusted
	 */
	private static Point calculateArrowhead(Arrow arrow) {
		List<Point> listOfPoints = arrow.getPoints().getPoint();
		Point arrowhead = arrow.getArrowhead();
		// With exactly two points the stored arrowhead is returned as it is, with no
		// recalculation.
		if(listOfPoints.size() == 2){
			return arrowhead;
		}
		// Get last and second last arrow points and convert to DefaultPoint for calculation.
		Point startArrowPoint = listOfPoints.get(0);
		// The distance from the last point to the arrowhead is kept, and only its bearing is
		// changed. For example, a bearing of 200 to the second-last point, 190 to the arrowhead
		// and 250 to the start gives a new bearing of 250 + (190 - 200) = 240.
		Point endArrowPoint = listOfPoints.get(listOfPoints.size() - 1);
		Point secondLastArrowPoint = listOfPoints.get(listOfPoints.size() - 2);
		DefaultPoint startPoint = new DefaultPoint(startArrowPoint.getLongitude(), startArrowPoint.getLatitude());
		DefaultPoint secondLastPoint = new DefaultPoint(secondLastArrowPoint.getLongitude(), secondLastArrowPoint.getLatitude());
		DefaultPoint endPoint = new DefaultPoint(endArrowPoint.getLongitude(), endArrowPoint.getLatitude());
		DefaultPoint arrowheadPoint = new DefaultPoint(arrowhead.getLongitude(), arrowhead.getLatitude());

		// Get the distance and bearing from last to second last point
		double[] endToSecondLastDistanceAndAzimuth =
				ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(endPoint, secondLastPoint, new double[2]);

		// Get the distance and bearing from last point to old arrowhead point
		double[] arrowheadDistanceAndAzimuth =
				ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(endPoint, arrowheadPoint, new double[2]);

		// Calculate difference in bearing
		double arrowheadBearingOffset =
				Math.toDegrees(arrowheadDistanceAndAzimuth[1]) - Math.toDegrees(endToSecondLastDistanceAndAzimuth[1]);

		// Get the bearing from the last point to the start point
		double[] startEndDistanceAndAzimuth =
				ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(endPoint, startPoint, new double[2]);

		// Add the bearing offset to the bearing towards the start point
		double bearingToNewArrowhead = Math.toDegrees(startEndDistanceAndAzimuth[1]) + arrowheadBearingOffset;

		// A single step of 360 brings the bearing back into the 0-360 range, so -30 becomes 330
		// and 370 becomes 10.
		if(bearingToNewArrowhead < 0){
			bearingToNewArrowhead += 360;
		}
		else if(bearingToNewArrowhead > 360){
			bearingToNewArrowhead -= 360;
		}

		// Get the point calculated based on the distance to the arrow head and the new bearing towards the arrow head
		// from the old last point
		dk.geonome.nanomap.geo.Point newPoint =
				ReferenceEllipsoid.WGS_1984.getGeodesicPoint(endPoint,arrowheadDistanceAndAzimuth[0],bearingToNewArrowhead);

		// Create new Arrowhead point
		return new Point(null, null, null, newPoint.getY(), newPoint.getX());
	}

	/**
	 * Converts TwoPointCorridor to PolyPoint by calculating the 4 points of the corridor from the common width and
	 * start and endpoint
	 *
	 * @param twoPointCorridor to convert
	 * @return a new object providing a pure geometry definition for the passed twoPointCorridor
	 */
	static PolyPoint convertTwoPointCorridorToPolyPoint(TwoPointCorridor twoPointCorridor) {

		// A null corridor gives a null result, unlike the arrow conversions, which do not check
		// for null.
		if (twoPointCorridor == null) {
			return null;
		}

		Point start = twoPointCorridor.getStartPoint();
		Point end = twoPointCorridor.getEndpoint();
		double width = twoPointCorridor.getWidth();

		// Convert starting point to DefaultPoint
		dk.geonome.nanomap.geo.Point startPoint = new DefaultPoint(start.getLongitude(), start.getLatitude());

		// Convert endPoint to DefaultPoint
		dk.geonome.nanomap.geo.Point endPoint = new DefaultPoint(end.getLongitude(), end.getLatitude());

		// Index 0 holds the distance, in the same unit as the width. Index 1 holds the azimuth in
		// radians, which is why it is passed through toDegrees.
		double[] startEndDistanceAndAzimut =
				ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(startPoint, endPoint, new double[2]);

		// Get direction for first point 1
		double bearingFromStartToPoint1 = Math.toDegrees(startEndDistanceAndAzimut[1]) + 90;
		// Adding 90 turns to the side of the line; for example, an azimuth of 300 gives 390, which
		// is wrapped to 30.
		if (bearingFromStartToPoint1 > 360) {
			bearingFromStartToPoint1 -= 360;
		}

		// Calculate first point of corridor
		dk.geonome.nanomap.geo.Point point1 =
				ReferenceEllipsoid.WGS_1984.getGeodesicPoint(startPoint, width / 2, bearingFromStartToPoint1);

		// The bearing back from point1 is measured rather than taken as the forward bearing plus
		// 180, because geodesic azimuths change along the line. point3 then lands width/2 on the
		// other side of the start.
		double[] distanceAndAzimuth = ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(point1, startPoint, new double[2]);
		double bearingFromPoint1ToStart = Math.toDegrees(distanceAndAzimuth[1]);

		// Calculate third point
		dk.geonome.nanomap.geo.Point point3 = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(point1, width, bearingFromPoint1ToStart);

		// Calculate fourth point
		dk.geonome.nanomap.geo.Point point4 =
				ReferenceEllipsoid.WGS_1984.getGeodesicPoint(point3, startEndDistanceAndAzimut[0], Math.toDegrees(startEndDistanceAndAzimut[1]));

		// Calculate second point
		dk.geonome.nanomap.geo.Point point2 = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(point4, width, bearingFromStartToPoint1);

		// Add all corridor points to ArrayOfPoints
		ArrayOfPoint arrayOfPoint = new ArrayOfPoint();
		// The order matters: entries 0 and 2 lie across the start and entries 1 and 3 lie across
		// the end. convertPolyPointToTwoPointCorridor pairs the points this way.
		arrayOfPoint.getPoint().add(new Point(null, null, null, point1.getY(), point1.getX()));
		arrayOfPoint.getPoint().add(new Point(null, null, null, point2.getY(), point2.getX()));
		arrayOfPoint.getPoint().add(new Point(null, null, null, point3.getY(), point3.getX()));
		arrayOfPoint.getPoint().add(new Point(null, null, null, point4.getY(), point4.getX()));

		// Create new PolyPoint
		PolyPoint polyPoint = new PolyPoint();
		polyPoint.setPoints(arrayOfPoint);

		return polyPoint;
	}

	/**
	 * Converts PolyPoint to TwoPointCorridor by comparing point 1 and 3 and point 2 and 4 to find start, end and width
	 *
	 * @param polyPoint polyPoint to convert
	 * @return a new object providing a pure geometry definition for the passed PolyPoint
	 */
	static TwoPointCorridor convertPolyPointToTwoPointCorridor(PolyPoint polyPoint) {
		// Anything other than exactly four points gives null. getPoints() is expected to be
		// non-null here.
		if (polyPoint != null && polyPoint.getPoints().getPoint().size() == 4) {
			List<Point> listOfPoints = polyPoint.getPoints().getPoint();
			dk.geonome.nanomap.geo.Point point1 =
					new DefaultPoint(listOfPoints.get(0).getLongitude(), listOfPoints.get(0).getLatitude());

			dk.geonome.nanomap.geo.Point point2 =
					new DefaultPoint(listOfPoints.get(1).getLongitude(), listOfPoints.get(1).getLatitude());

			dk.geonome.nanomap.geo.Point point3 =
					new DefaultPoint(listOfPoints.get(2).getLongitude(), listOfPoints.get(2).getLatitude());

			dk.geonome.nanomap.geo.Point point4 =
					new DefaultPoint(listOfPoints.get(3).getLongitude(), listOfPoints.get(3).getLatitude());

			// Calculate the distance between point 1 and 3
			double[] distanceAndAzimuth03 = ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(point1, point3, new double[2]);

			// Calculate the distance between point 2 and 4
			double[] distanceAndAzimuth24 = ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(point2, point4, new double[2]);

			// Calculate the average distance between point 1 and 3 and point 2 and 4 to calculate the width
			double width = (distanceAndAzimuth03[0] + distanceAndAzimuth24[0]) / 2;

			// Calculate the start point halfway along the bearing from point 1 to point 3
			dk.geonome.nanomap.geo.Point startPoint =
					ReferenceEllipsoid.WGS_1984.getGeodesicPoint(point1, distanceAndAzimuth03[0] / 2, Math.toDegrees(distanceAndAzimuth03[1]));

			// Calculate the end point halfway along the bearing from point 2 to point 4
			dk.geonome.nanomap.geo.Point endPoint =
					ReferenceEllipsoid.WGS_1984.getGeodesicPoint(point2, distanceAndAzimuth24[0] / 2, Math.toDegrees(distanceAndAzimuth24[1]));

			// The width is the mean of the two cross distances; for example, distances of 100
			// and 120 give a width of 110. Start and end are the midpoints of those cross lines.
			TwoPointCorridor twoPointCorridor = new TwoPointCorridor();
			twoPointCorridor.setStartPoint(new Point(null, null, null, startPoint.getY(), startPoint.getX()));
			twoPointCorridor.setEndpoint(new Point(null, null, null, endPoint.getY(), endPoint.getX()));
			twoPointCorridor.setWidth(width);
			return twoPointCorridor;
		} else {
			return null;
		}
	}

	/**
	 * One version of the HQBridge and HQGap was saved with wrong order of points. The 3 and 4 points were swapped.
	 * This method determines if the list of points have wrong order so that the order can be corrected.
	 */
	static boolean isOldHQBridgeOrGapWithWrongPointOrdering(List<Point> listOfPoints){
		// Convert points to DefaultPoint to determine direction between first two points and last two points
		dk.geonome.nanomap.geo.Point point1 = new DefaultPoint(listOfPoints.get(0).getLongitude(), listOfPoints.get(0).getLatitude());

		// At least four points are required, since a shorter list makes get(3) throw
		// IndexOutOfBoundsException.
		dk.geonome.nanomap.geo.Point point2 = new DefaultPoint(listOfPoints.get(1).getLongitude(), listOfPoints.get(1).getLatitude());

		dk.geonome.nanomap.geo.Point point3 = new DefaultPoint(listOfPoints.get(2).getLongitude(), listOfPoints.get(2).getLatitude());

		dk.geonome.nanomap.geo.Point point4 = new DefaultPoint(listOfPoints.get(3).getLongitude(), listOfPoints.get(3).getLatitude());

		// Determine Azimuth between first two points
		double Azimuth01 = ReferenceEllipsoid.WGS_1984.getGeodesicAzimuthDegree(point1,point2);

		// Determine Azimuth between last two points
		double Azimuth23 = ReferenceEllipsoid.WGS_1984.getGeodesicAzimuthDegree(point3, point4);

		// The difference of the two azimuths
		double diffAzimuth = Azimuth23 - Azimuth01;

		// The difference of two azimuths is brought toward the -360 to 360 range by one step of
		// 360 on each side.
		if (diffAzimuth > 360) {
			diffAzimuth -= 360;
		}
		if (diffAzimuth < -360) {
			diffAzimuth += 360;
		}

		// If the difference in azimuths is larger than 90 and less than 270 the list of points is in wrong order
		if ((diffAzimuth > 90 && diffAzimuth < 270)
				|| ((diffAzimuth < -90) && diffAzimuth > -270)) {
			// Point pairs running roughly opposite ways, more than 90 and less than 270 degrees
			// apart in either sign, count as wrongly ordered. Exactly 90 or 270 counts as correct.
			return true;
		}
		return false;
	}
}
