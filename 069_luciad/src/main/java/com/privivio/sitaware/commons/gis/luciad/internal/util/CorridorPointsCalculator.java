package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape3D.TLcdXYZPoint;
import com.luciad.view.ILcdXYWorldReference;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.IntersectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Calculates corridor points.
 * 
 * 
 */
public class CorridorPointsCalculator {

	/**
	 * Generate corridor points list from the given input list of points and emplacement width. Returned points list is grouped by left and right corridor side
	 * 
	 * @param points
	 *            initial points
	 * @param width
	 *            width
	 * @param worldReference
	 *            world reference
	 * @return list of corridor points in WGS84 format
	 */
	public static List<TLcdLonLatPoint> convertLineToCorridor(List<GisPoint> points, double width, ILcdXYWorldReference worldReference) {
		// A corridor needs at least one segment (two points) and a nonzero width.
		if (points.size() < 2 || width == 0) {
			throw new IllegalArgumentException("incorrect Corridor parameters");
		}

		int totalSize = points.size();

		// Segments whose endpoints cannot be projected are skipped, so the list may be empty.
		List<CorridorSegment> corridorList = createCorridors(points, width, worldReference);

		if (corridorList.isEmpty()) {
			return new ArrayList<TLcdLonLatPoint>(0);
		}

		List<TLcdLonLatPoint> finalPointList = new ArrayList<TLcdLonLatPoint>(totalSize * 2);
		// Builds a closed ring: start-left, left joins, end-left, end-right, right joins in
		// reverse, start-right. Example: 3 points give 2 segments and 6 ring points.
		finalPointList.add(cartesianToGeodetic(corridorList.get(0).startLeft, worldReference));
		createLeftSide(worldReference, corridorList, finalPointList);
		finalPointList.add(cartesianToGeodetic(corridorList.get(corridorList.size() - 1).endLeft, worldReference));
		finalPointList.add(cartesianToGeodetic(corridorList.get(corridorList.size() - 1).endRight, worldReference));
		createRightSide(worldReference, corridorList, finalPointList);
		finalPointList.add(cartesianToGeodetic(corridorList.get(0).startRight, worldReference));
		return finalPointList;
	}

	// calculate the right side of the corridor by finding intersections of segments
	private static void createRightSide(ILcdXYWorldReference worldReference, List<CorridorSegment> corridorList, List<TLcdLonLatPoint> finalPointList) {
		// Walks the joins from the end backwards so the right side continues the ring in reverse
		// order.
		for (int i = corridorList.size() - 1; i > 0; i--) {
			CorridorSegment segment1 = corridorList.get(i - 1);
			CorridorSegment segment2 = corridorList.get(i);
			TLcdXYZPoint intersected = null;
			try {
				intersected = IntersectUtil
						.getIntersectedPoint(segment1.startRight, segment1.endRight, segment2.startRight, segment2.endRight);
			} catch (IllegalStateException e) {
				// no intersections found
			}
			// Falls back to a line-segment intersection when the two offset lines give no
			// intersection point.
			if (intersected == null) {
				// In case the lines does not intersect we calculate the intersection point for the line segments
				intersected = IntersectUtil.getIntersectionPointForLineSegments(segment1.startRight, segment1.endRight, segment2.startRight,
						segment2.endRight);
			}
			finalPointList.add(cartesianToGeodetic(intersected, worldReference));
		}
	}

	// calculate the left side of the corridor by finding intersections of segments
	private static void createLeftSide(ILcdXYWorldReference worldReference, List<CorridorSegment> corridorList, List<TLcdLonLatPoint> finalPointList) {
		for (int i = 1; i < corridorList.size(); i++) {
			CorridorSegment segment1 = corridorList.get(i - 1);
			CorridorSegment segment2 = corridorList.get(i);
			TLcdXYZPoint intersected = null;
			try {
				intersected = IntersectUtil.getIntersectedPoint(segment1.startLeft, segment1.endLeft, segment2.startLeft, segment2.endLeft);
			} catch (IllegalStateException e) {
				// no intersections found
			}
			if (intersected == null) {
				// In case the lines does not intersect we calculate the intersection point for the line segments
				intersected = IntersectUtil.getIntersectionPointForLineSegments(segment1.startLeft, segment1.endLeft, segment2.startLeft, segment2.endLeft);
			}
			finalPointList.add(cartesianToGeodetic(intersected, worldReference));
		}
	}

	private static List<CorridorSegment> createCorridors(List<GisPoint> points, double width, ILcdXYWorldReference worldReference) {
		List<CorridorSegment> corridorList = new ArrayList<CorridorSegment>(points.size() * 2);

		for (int i = 1; i < points.size(); i++) {

			// These projections are used only to skip segments that cannot be converted.
			TLcdXYZPoint point1 = ConversionUtil.convertGisPointToWorldCoordinates(points.get(i), worldReference);
			TLcdXYZPoint point0 = ConversionUtil.convertGisPointToWorldCoordinates(points.get(i - 1), worldReference);

			if (point0 == null || point1 == null) {
				continue;
			}

			// The two pairs use opposite azimuths, so their left and right offsets are mirrored.
			// Pairing element 0 of pairStart with element 1 of pairEnd keeps each side's fields on
			// the same geometric side of the segment.
			List<TLcdXYZPoint> pairStart = getOneCalculatedPair(width, points.get(i), points.get(i - 1), worldReference);
			List<TLcdXYZPoint> pairEnd = getOneCalculatedPair(width, points.get(i - 1), points.get(i), worldReference);
			corridorList.add(new CorridorSegment(pairStart.get(0), pairStart.get(1), pairEnd.get(1), pairEnd.get(0)));
		}
		return corridorList;
	}

	private static TLcdLonLatPoint cartesianToGeodetic(TLcdXYZPoint point, ILcdXYWorldReference worldReference) {
		GisPoint gisPoint = ConversionUtil.convertWorldCoordinatesToGisPoint(point, worldReference);
		return new TLcdLonLatPoint(gisPoint.longitude, gisPoint.latitude);
	}

	/**
	 * Calculates one corridor pair.
	 * 
	 * @param width
	 * @param firstPoint
	 * @param lastPoint
	 * @return list with two points.
	 */
	private static List<TLcdXYZPoint> getOneCalculatedPair(double width, GisPoint firstPoint, GisPoint lastPoint, ILcdXYWorldReference worldReference) {
		// The azimuth runs from firstPoint to lastPoint. Offsets are placed around lastPoint at 90
		// degrees either side of it, each offset being width long.
		double azimuthToLine = fitToRange(Math
				.toDegrees(MathUtil.calculateAzimuth(ConversionUtil.convertGisPointToLuciadPoint(firstPoint),
						ConversionUtil.convertGisPointToLuciadPoint(lastPoint))));
		TLcdLonLatPoint point = new TLcdLonLatPoint(lastPoint.longitude, lastPoint.latitude);
		TLcdLonLatPoint pointLeft = MathUtil.getGeodesicPoint(point, width, azimuthToLine - 90);
		TLcdLonLatPoint pointRight = MathUtil.getGeodesicPoint(point, width, azimuthToLine + 90);

		GisPoint gisPointLeft = new GisPoint(pointLeft.getLat(), pointLeft.getLon());
		GisPoint gisPointRight = new GisPoint(pointRight.getLat(), pointRight.getLon());

		TLcdXYZPoint leftPoint = ConversionUtil.convertGisPointToWorldCoordinates(gisPointLeft, worldReference);
		TLcdXYZPoint rightPoint = ConversionUtil.convertGisPointToWorldCoordinates(gisPointRight, worldReference);

		List<TLcdXYZPoint> res = new ArrayList<TLcdXYZPoint>(2);
		res.add(leftPoint);
		res.add(rightPoint);
		return res;
	}

	// corrects angle to range [-180;180]
	private static double fitToRange(double degrees) {
		// Example: 190 becomes -170, and -200 becomes 160.
		if (degrees >= 180) {
			return degrees - 360;
		} else if (degrees <= -180) {
			return degrees + 360;
		}
		return degrees;
	}

	// represents part of generated corridor
	private static class CorridorSegment {
		TLcdXYZPoint startLeft;
		TLcdXYZPoint endLeft;
		TLcdXYZPoint startRight;
		TLcdXYZPoint endRight;

		private CorridorSegment(TLcdXYZPoint startLeft, TLcdXYZPoint startRight, TLcdXYZPoint endLeft, TLcdXYZPoint endRight) {
			this.endLeft = endLeft;
			this.endRight = endRight;
			this.startLeft = startLeft;
			this.startRight = startRight;
		}
	}
}
