package com.privivio.sitaware.framework.utility.util.distance;

import com.privivio.sitaware.framework.utility.UtilResourceManager;

/**
 * Enum for various units of distance. Converts between these units and meter as a base unit.
 */
public enum DistanceUnit {

	/**
	 * Each factor is meters per one unit. toMeters multiplies by it and fromMeters divides by it,
	 * so no factor may be zero.
	 */
	METER(1, "Meters"), KILOMETER(1000, "Kilometers"), FEET(0.3048, "Feet"), YARD(0.9144,
			"Yards"), MILE(1609.344, "Miles"), NAUTICAL_MILE(1852, "NauticalMiles");
	private final double metersPerUnit;
	private final String abbreviation;
	private final String name;

	DistanceUnit(double metersPerUnit, String unitKey) {
		this.metersPerUnit = metersPerUnit;
		// Both strings are read once, when the enum class initializes, and then stay fixed for
		// every caller.
		abbreviation = UtilResourceManager.getRM().getString("Type." + unitKey + ".Abbreviation");
		name = UtilResourceManager.getRM().getString("Type." + unitKey + ".Name");
	}

	/**
	 * Converts to meters.
	 * 
	 * @param valueInUnits
	 *            to convert
	 * @return converted value
	 */
	public double toMeters(double valueInUnits) {
		return valueInUnits * metersPerUnit;
	}

	/**
	 * Converts from meters.
	 * 
	 * @param valueInMeters
	 *            to convert
	 * @return converted value
	 */
	public double fromMeters(double valueInMeters) {
		return valueInMeters / metersPerUnit;
	}

	/**
	 * Converts from one unit to another using meters as intermediate unit.
	 * 
	 * @param unit
	 *            to convert to
	 * @param value
	 *            to convert
	 * @return converted value
	 */
	public double toUnit(DistanceUnit unit, double value) {
		// Goes through meters, e.g. MILE.toUnit(FEET, 1) = 1609.344 / 0.3048 = 5280.
		return unit.fromMeters(toMeters(value));
	}

	/**
	 * Gets the abbreviation of this unit.
	 * 
	 * @return Abbreviation of this unit.
	 */
	public String getAbbreviation() {
		return abbreviation;
	}

	/**
	 * Gets the name of this unit.
	 * 
	 * @return Name of this unit.
	 */
	public String getName() {
		return name;
	}
}
