/*
 * Turns a distance into display text by picking a resource key from the value's size. Above the
 * small-unit range, it first divides the value into kilometres, statute miles or nautical miles.
 * Each system takes its own input unit: metres, feet or yards.
 */
package com.privivio.sitaware.framework.utility.util.distance;

/**
 * Formatter class for distances.
 */
class DistanceFormatter implements Formatter {

	static final Formatter INSTANCE = new DistanceFormatter();
	
	private DistanceFormatter() {}
	
	private static final double METERS_PER_KILOMETER = 1000.0;
	private static final double FEET_IN_MILE = 5280.0;
	/**
	 * Yards in one nautical mile (1852 m / 0.9144 m), used both as a bound and as a divisor.
	 */
	private static final double YARDS_PER_NAUTICAL_MILE = 2025.37183;
	
	@Override
	public String formatMetric(final double distanceInMeters) {
		String distance;
		
		// All bounds are inclusive: 1000 m still takes Below1000m in metres, while 1500 m takes
		// Below100km and is passed as 1.5.
		if (distanceInMeters <= 100) {
			distance = RM.format("Distance.Metric.Below100m", distanceInMeters);
		} else if (distanceInMeters <= METERS_PER_KILOMETER) {
			distance = RM.format("Distance.Metric.Below1000m", distanceInMeters);
		} else if (distanceInMeters <= (100 * METERS_PER_KILOMETER)) {
			distance = RM.format("Distance.Metric.Below100km", distanceInMeters / METERS_PER_KILOMETER);
		} else {
			distance = RM.format("Distance.Metric.Above100km", distanceInMeters / METERS_PER_KILOMETER);
		}
		
		return distance;
	}

	@Override
	public String formatImperial(final double distanceInFeet) {
		String distance;
		
		if (distanceInFeet <= FEET_IN_MILE) {
			distance = RM.format("Distance.Imperial.Statute.Below1mi", distanceInFeet);
		} else if(distanceInFeet <= (100 * FEET_IN_MILE)) {
			// Example: 10560 ft is divided by 5280 and passed as 2.0 under the Below100mi key.
			distance = RM.format("Distance.Imperial.Statute.Below100mi", distanceInFeet / FEET_IN_MILE);
		} else {
			distance = RM.format("Distance.Imperial.Statute.Above100mi", distanceInFeet / FEET_IN_MILE);
		}

		return distance;
	}

	@Override
	public String formatNautical(final double distanceInYards) {
		String distance;
		
		// Up to one nautical mile the value stays in yards.
		if (distanceInYards <= YARDS_PER_NAUTICAL_MILE) {
			distance = RM.format("Distance.Imperial.Nautical.Below1NM", distanceInYards);
		} else if(distanceInYards <= (100 * YARDS_PER_NAUTICAL_MILE)) {
			distance = RM.format("Distance.Imperial.Nautical.Below100NM", distanceInYards / YARDS_PER_NAUTICAL_MILE);
		} else {
			distance = RM.format("Distance.Imperial.Nautical.Above100NM", distanceInYards / YARDS_PER_NAUTICAL_MILE);
		}

		return distance;
	}
}
