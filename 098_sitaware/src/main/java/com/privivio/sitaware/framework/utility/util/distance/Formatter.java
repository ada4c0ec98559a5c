package com.privivio.sitaware.framework.utility.util.distance;

import com.privivio.sitaware.framework.utility.UtilResourceManager;

/**
 * Interface for distance formatter classes.
 */
public interface Formatter {
	
	/**
	 * Shared stateless instances. A helper is built with one of them to choose altitude or
	 * distance wording; the altitude one rejects nautical values.
	 */
	static final Formatter ALTITUDE_FORMATTER = AltitudeFormatter.INSTANCE;
	static final Formatter DISTANCE_FORMATTER = DistanceFormatter.INSTANCE;
	
	/**
	 * Resolved once, when the interface initializes.
	 */
	static final UtilResourceManager RM = UtilResourceManager.getRM();
	
	/**
	 * Formats a distance in meters to use metric units.
	 * @param value distance in meters
	 * @return formatted distance
	 */
	String formatMetric(final double value);
	
	/**
	 * Formats a distance in feet to use imperial units.
	 * @param value distance in feet
	 * @return formatted distance
	 */
	String formatImperial(final double value);
	
	/**
	 * Formats a distance in yards to use nautical units.
	 * @param value distance in yards
	 * @return formatted distance
	 */
	String formatNautical(final double value);
	
}
