package com.privivio.sitaware.framework.utility.util.distance;

/**
 * Helper class for converting/formatting meters to/from/in imperial units.
 */
public class ImperialHelper implements UnitsHelper {

	/**
	 * This formatter receives feet, not meters.
	 */
	private final Formatter formatter;
	
	/**
	 * Creates a new instance with the given formatter.
	 * 
	 * @param formatter
	 *            Formatter used to format distance/altitude values
	 */
	public ImperialHelper(final Formatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public double convertUnitsToMeters(double valueInFeet) {
		return DistanceUnit.FEET.toMeters(valueInFeet);
	}

	@Override
	public double convertMetersToUnits(double valueInMeters) {
		return DistanceUnit.FEET.fromMeters(valueInMeters);
	}

	@Override
	public String getUnitName() {
		return DistanceUnit.FEET.getName();
	}

	@Override
	public String getUnitAbbreviation() {
		return DistanceUnit.FEET.getAbbreviation();
	}
	
	@Override
	public String format(double valueInMeters) {
		// The value is converted first because the formatter expects feet, e.g. 30.48 m becomes
		// 100 ft.
		return formatter.formatImperial(convertMetersToUnits(valueInMeters));
	}
}
