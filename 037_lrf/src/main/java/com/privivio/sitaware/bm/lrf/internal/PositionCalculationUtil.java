package com.privivio.sitaware.bm.lrf.internal;

import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.framework.utility.util.UnitConversionUtil;
import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement2;

/**
 * Utility class to calculate latitude, longitude and altitude based on the information in an LRF Measurement.
 * Calculates lat/lon based on shooter position, bearing and adjusted distance.
 * Calculates altitude based on shooter altitude, angle/height over horizon and mounting height.
 * Adjusts distance based on its measured angle/height over horizon.
 * The measured position is used if available, instead of any data provided. 
 */
public class PositionCalculationUtil {
	
	/**
	 * Radius of the Earth.
	 */
	public static final int EARTH_RADIUS_METERS = 6371000;

	/**
	 * Calculates the measured point, adjusting the shooter position based on bearing and adjusted distance 
	 * to calculate the measured position, if available then use it.
	 * 
	 * @param measurement LRF Measurement with angle/height over horizon, distance, azimuth and shooter position.
	 * @return The Measured Point.
	 */
	public static GisPoint calculateMeasuredPoint(LRFMeasurement2 measurement, GisComponent gisComponent) {

		//Adjust distance based on elevation
		double heightAdjustedDistance = adjustDistanceBasedOnElevation(measurement);
		
		//Check if the measured position is available if so use it
		if (measurement.getMeasurementPosition() != null) {
			// A measured position overrides the calculation. Only its latitude and longitude are
			// kept, and the adjusted distance goes unused.
			return new GisPoint(measurement.getMeasurementPosition().getLatitude(), measurement.getMeasurementPosition().getLongitude());
		} else {

			//Get lat lon information
			GisPoint lrfPosition = new GisPoint(measurement.getLrfPosition().getLatitude(), measurement.getLrfPosition().getLongitude());

			//We dont know if the bearing is true north or magnetic north, so we need to figure out
			double trueNorthAzimuth = getTrueNorthBearing(measurement.getBearing(), lrfPosition, gisComponent);

			//Generate a geodesic point 
			return gisComponent.getGeoTools().getGeodesicPoint(lrfPosition, heightAdjustedDistance, trueNorthAzimuth);
		}

	}

	/**
	 * Gets the true north bearing based on this location and the bearing given in the {@link LRFMeasurement2}.
	 * 
	 * @param bearing The bearing in the {@link LRFMeasurement2}
	 * @param lrfPosition The LRF position
	 * @param gisComponent The {@link GisComponent}, used to find the magnetic declination.
	 * @return true north bearing (in degrees).
	 */
	public static double getTrueNorthBearing(Direction.Absolute bearing, GisPoint lrfPosition, GisComponent gisComponent) {
		double trueNorthAzimuth;

		//Check if its magnetic north, if so then adjust bearing to true north
		if (bearing instanceof Direction.MagneticNorth) {
			double magneticDeclination = gisComponent.getGeoTools().getMagneticDeclinationAt(lrfPosition);
			// True bearing is the magnetic bearing plus the declination. For example, 90° magnetic
			// with a declination of +3° gives 93°.
			trueNorthAzimuth = bearing.getDegrees() + magneticDeclination;
		} else {

			//Convert bearing to azimuth
			trueNorthAzimuth = bearing.getDegrees();
		}
		
		return trueNorthAzimuth;
	
	}
	/**
	 * Calculates the measured altitude:<br>
	 * <b>shooter altitude + earth curve and refraction compensation + height difference + mountingHeight</b>, where:<br>
	 * <b>mountingHeight</b> = the height in meters of the location from which the measurement was made.<br>
	 * <b>height difference</b> = from angleOverHorizon or heightOverHorizon of the LRFMeasurement (expected to be in meters).
	 * 
	 * @param measurement LRFMeasurement with shooter position and height of LRF to be used as base for calculations.
	 * @return The Measured Altitude, {@code null} if there was no altitude in the shooter position or no angle/height over horizon.
	 */
	public static Integer calculateMeasuredAltitude(LRFMeasurement2 measurement) {
		// Null unless the LRF position has an altitude and at least one of angle or height over
		// horizon is set.
		if (measurement.getLrfPosition().getAltitude() != null && (measurement.getHeightOverHorizon() != null 
				|| measurement.getAngleOverHorizon() != null)) {

			double d = measurement.getDistance();

			//Get height over horizon
			double relativeHeight;
			// The angle takes precedence when both are set. For example, 1000 m at 30° gives a
			// relative height of 500 m.
			if (measurement.getAngleOverHorizon() != null) {
				relativeHeight = Math.sin(Math.toRadians(measurement.getAngleOverHorizon())) * d;
			} else {
				relativeHeight = measurement.getHeightOverHorizon();
			}

			//Earth curve compensation and refraction compensation
			double earthCurveAndRefractionCompensatedHeight = (6*d*d)/89194000;

			// With no mounting height, nothing is added.
			double mountingHeight = 0;
			if (measurement.getMountingHeight() != null) {
				mountingHeight = measurement.getMountingHeight().doubleValue();
			}

			// The LRF altitude is in feet and is converted to meters, and the sum is rounded to
			// whole meters. For example, 1000 ft (304.8 m) + 0.067 + 500 + 0 gives 805.
			return (int)Math.round(UnitConversionUtil.feetToMeters(measurement.getLrfPosition().getAltitude().intValue()) + earthCurveAndRefractionCompensatedHeight + relativeHeight + mountingHeight);
		} 

		return null;
	}

	/**
	 * Calculates the horizontal distance by adjusting the measured distance for elevation.
	 * @param measurement The LRF Measurement containing the information needed to adjust the distance for elevation
	 * @return The adjusted distance
	 */
	static double adjustDistanceBasedOnElevation(LRFMeasurement2 measurement) {
		// The same precedence as in calculateMeasuredAltitude applies: the angle first, then the
		// height.
		if (measurement.getAngleOverHorizon() != null) {

			//The distance has to be adjusted based on elevation using angleOverHorizon
			return adjustDistanceBasedOnElevationDegrees(measurement.getDistance(), measurement.getAngleOverHorizon());

		} else if (measurement.getHeightOverHorizon() != null) {

			//The distance has to be adjusted based on elevation using the heightOverHorizon
			return getAdjacentOrOpposite(measurement.getDistance(), measurement.getHeightOverHorizon());
		} else {

			//No processing needed
			return measurement.getDistance();
		}
	}

	/**
	 * Uses the Pythagorean Theorem to figure out the length of one side given the hypotenuse and the other side.
	 * 
	 * @param hypotenuse Given the hypotenuse to find the adjacent side or opposite.
	 * @param oppositeOrAdjacent The opposite or adjacent side.
	 * @return The opposite or adjacent distance.
	 */
	static double getAdjacentOrOpposite(double hypotenuse, double oppositeOrAdjacent) {
		//Pythagorean theorem
		double aSq = Math.pow(oppositeOrAdjacent, 2);
		double cSq = Math.pow(hypotenuse, 2);
		// For a hypotenuse of 1000 and a side of 600, this gives 800. A side longer than the
		// hypotenuse gives NaN.
		return Math.sqrt(cSq-aSq);
	}

	/**
	 * Adjusts the distance based on the angle. Uses the Law of Sines
	 * 
	 * @param distanceMeters The measured distance (hypotenuse) in meters
	 * @param elevationDegrees The elevation angle in degrees
	 * @return The horizontal distance in meters
	 */
	static double adjustDistanceBasedOnElevationDegrees(double distanceMeters, double elevationDegrees) {
		// With the absolute value, upward and downward angles give the same distance. Since C is
		// 90° and sin C is 1, the result is c·cos(A). For example, 1000 m at 60° gives 500 m.
		double A = Math.abs(elevationDegrees);
		double C = 90.0;
		double B = 180.0 - A - C;
		double c = distanceMeters;
		
		//Use the law of sines to find the side adjacent to the elevation angle
		return Math.sin(Math.toRadians(B)) * c / Math.sin(Math.toRadians(C));
	}

}
