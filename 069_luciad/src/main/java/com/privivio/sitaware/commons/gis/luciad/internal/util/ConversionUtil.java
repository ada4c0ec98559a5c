/*
 * Converts points between WGS84 longitude/latitude, a map's XY world coordinates and AWT view
 * pixels, and derives scale factors and on-screen angles from them. Most conversions build a
 * TLcdGeodetic2Grid from a geodetic reference and the panel's or caller's world reference, then
 * fill a freshly created point through modelPoint2worldSFCT or worldPoint2modelSFCT. Pixel-based
 * conversions first map the pixel to world coordinates and then go from world to geodetic. A
 * TLcdOutOfBoundsException is caught and turned into null, or into 1.0 or 0 for the numeric
 * helpers. DPI is read from the default toolkit when the class loads, and the map-scale
 * conversions use it.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.luciad.geodesy.ILcdEllipsoid;
import com.luciad.geodesy.TLcdGeodeticDatum;
import com.luciad.geometry.cartesian.TLcdCartesian;
import com.luciad.reference.TLcdGeodeticReference;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdXYPoint;
import com.luciad.shape.shape3D.TLcdLonLatHeightPoint;
import com.luciad.shape.shape3D.TLcdXYZPoint;
import com.luciad.transformation.ILcdModelXYWorldTransformation;
import com.luciad.transformation.TLcdGeodetic2Grid;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.ILcdXYWorldReference;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYViewXYWorldTransformation;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisPoint;

import java.awt.Point;
import java.awt.Toolkit;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConversionUtil {

	/**
	 * Shared reference on the default geodetic datum; its ellipsoid supplies the geodesic
	 * distances, bearings and intermediate points computed below.
	 */
	public static final TLcdGeodeticReference WGS84_REFERENCE = new TLcdGeodeticReference(new TLcdGeodeticDatum());

	/**
	 * Screen dots (pixels) per inch resolution.
	 */
	public static final int DPI = Toolkit.getDefaultToolkit().getScreenResolution();

	/**
	 * Represents Screen pixels per meter resolution.
	 */
	public static final double PPM = new BigDecimal(DPI * 100).divide(new BigDecimal("2.54"), new MathContext(20)).doubleValue();

	/**
	 * Holds only static members, so no instances are created.
	 */
	private ConversionUtil() {
	}

	private final static Logger logger = LoggerFactory.getLogger(ConversionUtil.class);

	/**
	 * Pixels per meter.
	 * 
	 * @param panel
	 *            map panel to calculate map resolution
	 * @return conversion ratio
	 */
	public static double convertMapScaleToMetersPerPixel(TLcdMapJPanel panel) {
		// Product of the panel scale and the world-units-per-meter ratio; when that ratio cannot
		// be measured it is 1.0, and the result is the bare panel scale.
		return panel.getScale() * getWorldUnitToMeterRatioForMap(panel);
	}

	/**
	 * Measures world units per ground meter at the view centre by sampling two pixels 100 apart on
	 * the centre row.
	 */
	public static double getWorldUnitToMeterRatioForMap(TLcdMapJPanel panel) {
		TLcdGeodetic2Grid model_world_transformation = new TLcdGeodetic2Grid(WGS84_REFERENCE, panel.getXYWorldReference());
		TLcdXYPoint world_left_point = new TLcdXYPoint();
		TLcdXYPoint world_right_point = new TLcdXYPoint();
		TLcdLonLatHeightPoint model_left_point = new TLcdLonLatHeightPoint();
		TLcdLonLatHeightPoint model_right_point = new TLcdLonLatHeightPoint();
		ILcdGXYViewXYWorldTransformation aGXYViewXYWorldTransformation = panel.getGXYViewXYWorldTransformation();

		// Integer division, so a panel 801 pixels wide gives x = 400.
		Point aViewOrigin = new Point(panel.getWidth() / 2, panel.getHeight() / 2);

		// Both samples sit on the same row, 50 pixels on each side of the centre, so the
		// world-space span covers 100 pixels.
		aGXYViewXYWorldTransformation.viewXYPoint2worldSFCT(aViewOrigin.x - 50, aViewOrigin.y, world_left_point);
		aGXYViewXYWorldTransformation.viewXYPoint2worldSFCT(aViewOrigin.x + 50, aViewOrigin.y, world_right_point);

		try {
			// The world samples are taken back to longitude/latitude so the ellipsoid can measure
			// the true ground distance in meters.
			model_world_transformation.worldPoint2modelSFCT(world_left_point, model_left_point);
			model_world_transformation.worldPoint2modelSFCT(world_right_point, model_right_point);
			double meter_distance = WGS84_REFERENCE.getGeodeticDatum().getEllipsoid().geodesicDistance(model_left_point, model_right_point);
			// A zero ground distance would divide by zero, so the neutral ratio 1.0 is returned.
			// Example: 200 world units over 100 meters gives 2.0.
			if (meter_distance == 0.0) {
				return 1.0;
			} else {
				double world_distance = TLcdCartesian.distance2D(world_left_point, world_right_point);
				return world_distance / meter_distance;
			}
		} catch (TLcdOutOfBoundsException ignored) {
			// Either sample lying outside the projection's valid area also yields 1.0.
			return 1.0;
		}
	}

	/**
	 * Projects a GisPoint into gridReference world coordinates. It returns null on an
	 * out-of-bounds point or on any RuntimeException raised during the conversion.
	 */
	public static TLcdXYZPoint convertGisPointToWorldCoordinates(GisPoint centerPoint, ILcdXYWorldReference gridReference) {
		TLcdGeodetic2Grid geodetic2Grid = new TLcdGeodetic2Grid(new TLcdGeodeticReference(new TLcdGeodeticDatum()), gridReference);

		TLcdXYZPoint convertedPoint = new TLcdXYZPoint();
		try {
			// TLcdLonLatPoint takes longitude first, while GisPoint fields are read by name, so
			// the argument order matters.
			geodetic2Grid.modelPoint2worldSFCT(new TLcdLonLatPoint(centerPoint.longitude, centerPoint.latitude), convertedPoint);
			return convertedPoint;
		} catch (TLcdOutOfBoundsException | RuntimeException ignored) {
			return null;
		}
	}

	public static GisPoint convertWorldCoordinatesToGisPoint(ILcdPoint point, TLcdMapJPanel mapPanel) {
		// Uses the panel's current world reference.
		return convertWorldCoordinatesToGisPoint(point, mapPanel.getXYWorldReference());
	}

	/**
	 * Inverse of convertGisPointToWorldCoordinates; the height is dropped and null is returned
	 * when the point is out of bounds.
	 */
	public static GisPoint convertWorldCoordinatesToGisPoint(ILcdPoint point, ILcdXYWorldReference gridReference) {
		try {
			TLcdGeodetic2Grid geodetic2Grid = new TLcdGeodetic2Grid(new TLcdGeodeticReference(new TLcdGeodeticDatum()), gridReference);
			TLcdLonLatHeightPoint convertedPoint = new TLcdLonLatHeightPoint();
			geodetic2Grid.worldPoint2modelSFCT(point, convertedPoint);

			// The GisPoint constructor receives latitude first, matching its uses elsewhere in
			// this class.
			return new GisPoint(convertedPoint.getLat(), convertedPoint.getLon());
		} catch (TLcdOutOfBoundsException ignored) {
			return null;
		}
	}

	/**
	 * The given point is treated as a geodetic longitude/latitude model point and projected into
	 * the panel's world; the result is null when it is out of bounds.
	 */
	public static TLcdXYPoint convertGisPointToWorldPoint(ILcdPoint point, TLcdMapJPanel mapPanel) {
		TLcdGeodetic2Grid geodetic2Grid = new TLcdGeodetic2Grid(new TLcdGeodeticReference(new TLcdGeodeticDatum()),
				mapPanel.getXYWorldReference());
		TLcdXYPoint convertedPoint = new TLcdXYPoint();

		try {
			geodetic2Grid.modelPoint2worldSFCT(point, convertedPoint);
			return convertedPoint;
		} catch (TLcdOutOfBoundsException ignored) {
			return null;
		}
	}

	/**
	 * Turns a compass heading into its angle in the map's projection, in degrees clockwise from
	 * world +Y.
	 */
	public static double convertGPSHeadingToMapAngle(double heading, TLcdMapJPanel mapPanel) {
		double PREDICT_DISTANCE = 1000;
		ILcd2DEditablePoint predictedModelPoint = new TLcdXYPoint();
		ILcd2DEditablePoint predictedWorldPoint = new TLcdXYPoint();
		ILcd2DEditablePoint worldPoint = new TLcdXYPoint();
		TLcdGeodetic2Grid geodetic2Grid = new TLcdGeodetic2Grid(new TLcdGeodeticReference(new TLcdGeodeticDatum()),
				mapPanel.getXYWorldReference());

		TLcdLonLatHeightPoint convertedPoint = new TLcdLonLatHeightPoint();

		TLcdGeodeticReference reference = WGS84_REFERENCE;

		ILcdEllipsoid ellipsoid = reference.getGeodeticDatum().getEllipsoid();

		ILcdModelXYWorldTransformation modelWorldTransformation = new TLcdGeodetic2Grid(reference, mapPanel.getXYWorldReference());
		try {
			// The world origin is taken back to longitude/latitude; it is the start of a 1000
			// meter probe along the heading.
			geodetic2Grid.worldPoint2modelSFCT(mapPanel.getWorldOrigin(), convertedPoint);
			ellipsoid.geodesicPointSFCT(convertedPoint, PREDICT_DISTANCE, heading, predictedModelPoint);

			// Both ends of the probe are projected so their difference gives the heading's
			// direction in world space.
			modelWorldTransformation.modelPoint2worldSFCT(convertedPoint, worldPoint);
			modelWorldTransformation.modelPoint2worldSFCT(predictedModelPoint, predictedWorldPoint);
		} catch (TLcdOutOfBoundsException exception) {
			logger.error("An exception occured during conversion: " + exception.getMessage());
			// A failed conversion is logged and treated as angle 0.
			return 0;
		}

		// atan2(dx, dy) swaps the usual arguments, so 0 points along +Y and angles grow toward +X.
		// Examples: dx=1, dy=0 gives 90; dx=0, dy=-1 gives 180; dx=-1, dy=0 gives -90.
		double calculatedAngle = Math
				.toDegrees(Math.atan2(predictedWorldPoint.getX() - worldPoint.getX(), predictedWorldPoint.getY() - worldPoint.getY()));

		// Shifts negative results into [0, 360), so -90 becomes 270.
		if (calculatedAngle < 0) {
			calculatedAngle = 360 + calculatedAngle;
		}

		return calculatedAngle;
	}

	/**
	 * Pixel to world, then world to longitude/latitude; null when the pixel falls outside the
	 * projection.
	 */
	public static GisPoint convertViewPointToGisPoint(Point point, TLcdMapJPanel mapPanel) {
		TLcdXYPoint modelPoint = new TLcdXYPoint();
		mapPanel.getGXYViewXYWorldTransformation().viewAWTPoint2worldSFCT(point, modelPoint);

		TLcdGeodetic2Grid geodetic2Grid = new TLcdGeodetic2Grid(new TLcdGeodeticReference(new TLcdGeodeticDatum()),
				mapPanel.getXYWorldReference());
		TLcdLonLatHeightPoint convertedPoint = new TLcdLonLatHeightPoint();

		try {
			geodetic2Grid.worldPoint2modelSFCT(modelPoint, convertedPoint);
			return new GisPoint(convertedPoint.getLat(), convertedPoint.getLon());
		} catch (TLcdOutOfBoundsException ignored) {
			// do nothing
		}

		return null;
	}

	public static boolean isViewPointInsideWorldCoordinates(Point point, TLcdMapJPanel mapPanel) {
		// True only when the pixel converts to a geodetic position.
		return convertViewPointToGisPoint(point, mapPanel) != null;
	}

	public static Point convertWorldPointToViewPoint(ILcdPoint point, TLcdMapJPanel mapPanel) {
		Point awtPoint = new Point();
		// Goes straight from world to view with no bounds check.
		mapPanel.getGXYViewXYWorldTransformation().worldPoint2viewAWTPointSFCT(point, awtPoint);
		return awtPoint;
	}

	/**
	 * Convert end user map scale (e.g. 50000) to equivalent Luciad scale.
	 * 
	 * @param mapScale
	 *            Map scale
	 * @return Equivalent Luciad scale
	 */
	public static double convertMapScaleToLuciadMapScale(long mapScale) {
		// DPI / 2.54 * 100 is screen pixels per meter. Example: DPI 96 gives about 3779.53, and
		// scale 50000 gives about 0.0756. A mapScale of 0 divides by zero and yields Infinity.
		return (1 / (double) mapScale) * (DPI / 2.54 * 100);
	}

	/**
	 * Convert Luciad scale back to end user map scale.
	 * 
	 * @param luciadScale
	 * @return end user map scale
	 */
	public static long convertLuciadScaleToMapScale(double luciadScale) {
		// Inverse of convertMapScaleToLuciadMapScale. The cast truncates toward zero, so a
		// quotient of 49999.9999 becomes 49999.
		return (long) (1 / (luciadScale / (DPI / 2.54 * 100)));

	}

	/**
	 * Calculates pixel distance between two points.
	 * 
	 * @param startPoint
	 * @param endPoint
	 * @param context
	 *            Luciad GXY context
	 * @return Pixel distance between the two given points.
	 */
	public static int pixelDistance(ILcdPoint startPoint, ILcdPoint endPoint, ILcdGXYContext context) {

		// Each point goes through its context's model and world transformations to pixels.
		Point start = convertModelPointToViewPoint(startPoint, context);
		Point end = convertModelPointToViewPoint(endPoint, context);

		// The pixel distance is rounded to the nearest integer.
		return (int) Math.round(MathUtil.getCartesianDistance(start, end));
	}

	/**
	 * Calculates geodesic point between given two points.
	 * 
	 * @param point1
	 * @param point2
	 * @param ratio
	 * @param resultPoint
	 *            resulting geodesic point (filled in method)
	 */
	public static void calculateIntermediatePoint(ILcdPoint point1, ILcdPoint point2, double ratio, ILcd2DEditablePoint resultPoint) {
		// Uses the shared ellipsoid, so the point lies on the geodesic between the two inputs, not
		// on a straight projected line.
		ILcdEllipsoid ellipsoid = WGS84_REFERENCE.getGeodeticDatum().getEllipsoid();

		ellipsoid.geodesicPointSFCT(point1, point2, ratio, resultPoint);
	}

	/**
	 * Uses the context's own transformations, so modelPoint is read in the layer's model
	 * reference.
	 */
	public static Point convertModelPointToViewPoint(ILcdPoint modelPoint, ILcdGXYContext context) {
		ILcdGXYViewXYWorldTransformation vwt = context.getGXYViewXYWorldTransformation();
		ILcdModelXYWorldTransformation mwt = context.getModelXYWorldTransformation();
		return convertModelPointToViewPoint(modelPoint, vwt, mwt);
	}

	/**
	 * Keeps the input order, producing one point for each GisPoint.
	 */
	public static List<ILcdPoint> convertGisPointsToLuciadPoints(List<GisPoint> gisPoints) {
		List<ILcdPoint> luciadPoints = new ArrayList<ILcdPoint>();
		for (GisPoint gisPoint : gisPoints) {
			luciadPoints.add(convertGisPointToLuciadPoint(gisPoint));
		}
		return luciadPoints;
	}

	public static GisPoint convertLuciadPointToGisPoint(ILcdPoint luciadPoint) {
		TLcdLonLatPoint lonLatPoint;
		// A lon/lat point is read directly; any other point is copied into a TLcdLonLatPoint
		// first.
		if (luciadPoint instanceof TLcdLonLatPoint) {
			lonLatPoint = (TLcdLonLatPoint) luciadPoint;
		} else {
			lonLatPoint = new TLcdLonLatPoint(luciadPoint);
		}
		return new GisPoint(lonLatPoint.getLat(), lonLatPoint.getLon());

	}

	public static ILcdPoint convertGisPointToLuciadPoint(GisPoint gisPoint) {
		// Longitude is passed first to TLcdLonLatPoint.
		return new TLcdLonLatPoint(gisPoint.longitude, gisPoint.latitude);
	}

	/**
	 * Model to world, then world to pixel; null when the model point cannot be projected.
	 */
	private static Point convertModelPointToViewPoint(ILcdPoint modelPoint, ILcdGXYViewXYWorldTransformation vwt,
			ILcdModelXYWorldTransformation mwt) {
		TLcdXYZPoint worldPoint = new TLcdXYZPoint();
		try {
			mwt.modelPoint2worldSFCT(modelPoint, worldPoint);
			Point point = new Point();
			vwt.worldPoint2viewAWTPointSFCT(worldPoint, point);
			return point;
		} catch (TLcdOutOfBoundsException e) {
			return null;
		}
	}

	/**
	 * Pixel to world through the view transformation, then world to model through the context;
	 * null when out of bounds.
	 */
	public static TLcdLonLatHeightPoint convertViewPointToModelPoint(Point awtPoint, ILcdGXYContext context) {
		TLcdXYPoint worldPoint = new TLcdXYPoint();

		context.getGXYViewXYWorldTransformation().viewAWTPoint2worldSFCT(awtPoint, worldPoint);

		TLcdLonLatHeightPoint tLcdLonLatHeightPoint = new TLcdLonLatHeightPoint();

		try {
			context.getModelXYWorldTransformation().worldPoint2modelSFCT(worldPoint, tLcdLonLatHeightPoint);
			return tLcdLonLatHeightPoint;
		} catch (TLcdOutOfBoundsException e) {
			return null;
		}
	}

}
