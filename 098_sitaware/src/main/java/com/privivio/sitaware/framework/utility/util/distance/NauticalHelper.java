package com.privivio.sitaware.framework.utility.util.distance;

/**
 * Helper class for converting/formatting meters to/from/in nautical units.
 */
public class NauticalHelper implements UnitsHelper {

	private final Formatter formatter;
	
	/**
	 * Creates a new instance with the given formatter.
	 * 
	 * @param formatter Formatter used to format distance/altitude values
	 */
	public NauticalHelper(final Formatter formatter) {
		this.formatter = formatter;
	}
	
	/**
	 * This helper works in yards, not nautical miles. DistanceFormatter divides by about 2025.37
	 * yards to reach nautical miles.
	 */
	@Override
	public double convertUnitsToMeters(double valueInYards) {
		return DistanceUnit.YARD.toMeters(valueInYards);
	}

	@Override
	public double convertMetersToUnits(double valueInMeters) {
		return DistanceUnit.YARD.fromMeters(valueInMeters);
	}

	@Override
	public String getUnitName() {
		return DistanceUnit.YARD.getName();
	}

	@Override
	public String getUnitAbbreviation() {
		return DistanceUnit.YARD.getAbbreviation();
	}

	@Override
	public String format(double valueInMeters) {
		// If this helper was built with Formatter.ALTITUDE_FORMATTER, this always throws
		// IllegalStateException.
		return formatter.formatNautical(convertMetersToUnits(valueInMeters));
	}

}
