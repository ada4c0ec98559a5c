/*
 * Turns an altitude into display text by picking a resource key from the value's size and passing
 * the value unchanged to RM.format. Only metric and imperial input are handled.
 */
package com.privivio.sitaware.framework.utility.util.distance;

/**
 * Formatter class for altitudes.
 */
class AltitudeFormatter implements Formatter {

	static final Formatter INSTANCE = new AltitudeFormatter();
	
	private AltitudeFormatter() {}
	
	@Override
	public String formatMetric(double altitudeInMeters) {
		String altitude;
		
		// Inclusive bound: exactly 100 m still takes the Below100m key.
		if (altitudeInMeters <= 100) {
			altitude = RM.format("Altitude.Metric.Below100m", altitudeInMeters);
		} else {
			altitude = RM.format("Altitude.Metric.Above100m", altitudeInMeters);
		}		

		return altitude;
	}

	@Override
	public String formatImperial(double altitudeInFeet) {
		String altitude;
		
		// These bounds are exclusive, unlike the metric one: 99.9 ft takes Below100ft, while 100
		// ft takes Above100ft.
		if (altitudeInFeet < 10) {
			altitude = RM.format("Altitude.Imperial.Below10ft", altitudeInFeet);
		} else if (altitudeInFeet < 100) {
			altitude = RM.format("Altitude.Imperial.Below100ft", altitudeInFeet);
		} else {
			altitude = RM.format("Altitude.Imperial.Above100ft", altitudeInFeet);
		}
		
		return altitude;
	}

	@Override
	public String formatNautical(double altitudeInYards) {
		throw new IllegalStateException("Altitude does not support Nautical values.");
	}	
}
