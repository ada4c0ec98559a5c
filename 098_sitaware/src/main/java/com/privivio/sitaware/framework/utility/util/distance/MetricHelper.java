package com.privivio.sitaware.framework.utility.util.distance;

/**
 * Helper class for converting/formatting meters to/from/in metric units.
 */
public class MetricHelper implements UnitsHelper {

	/**
	 * This formatter receives meters unchanged.
	 */
	private final Formatter formatter;
	
	/**
	 * Creates a new instance with the given formatter.
	 * 
	 * @param formatter Formatter used to format distance/altitude values
	 */
	public MetricHelper(final Formatter formatter) {
		this.formatter = formatter;
	}

	/**
	 * The unit is meters, so both conversions return their input unchanged.
	 */
	@Override
	public double convertUnitsToMeters(double valueInMeters) {
		return valueInMeters;
	}

	@Override
	public double convertMetersToUnits(double valueInMeters) {
		return valueInMeters;
	}

	@Override
	public String getUnitName() {
		return DistanceUnit.METER.getName();
	}

	@Override
	public String getUnitAbbreviation() {
		return DistanceUnit.METER.getAbbreviation();
	}

	@Override
	public String format(double valueInMeters) {
		return formatter.formatMetric(convertMetersToUnits(valueInMeters));
	}
}
