package com.privivio.sitaware.framework.utility.util.speed;

import com.privivio.sitaware.framework.utility.UtilResourceManager;

/**
 * Enum for various units of speed. Converts between these units and km/hr as a base unit.
 */
public enum SpeedUnit {
	
    /**
     * Each factor is km/h per one unit, e.g. 1 m/s = 3.6 km/h, and 1 ft/s = 0.3048 * 3.6 = 1.09728
     * km/h.
     */
    KNOTS(1.852, "Knots"),
    METERS_PER_SECOND(3.6, "MetersPerSecond"),
    FEET_PER_SECOND(1.09728, "FeetPerSecond"),
    KILOMETERS_PER_HOUR(1.0, "KilometersPerHour"),
    MILES_PER_HOUR(1.609344, "MilesPerHour");

	private final double kmPerHourInUnit;
	private final String unitFormatString;

	SpeedUnit(double kmPerHourInUnit, String unitKey) {
		this.kmPerHourInUnit = kmPerHourInUnit;
		// Only the resource key is stored; the format pattern is looked up on every format call.
		unitFormatString = "Type." + unitKey + ".Format";
	}

	/**
	 * Converts to km/hr.
	 * 
	 * @param valueInUnits
	 *            to convert
	 * @return converted value
	 */
	public double toKmPerHour(double valueInUnits) {
		return valueInUnits * kmPerHourInUnit;
	}

	/**
	 * Converts from km/hr.
	 * 
	 * @param valueInKmPerHour
	 *            to convert
	 * @return converted value
	 */
	public double fromKmPerHour(double valueInKmPerHour) {
		return valueInKmPerHour / kmPerHourInUnit;
	}

	/**
	 * Formats the value formatted with appropriate unit.
	 * 
	 * @param valueInKmPerHour Value in km/hr to be formatted.
	 * @return Formatted value in unit.
	 */
	public String format(double valueInKmPerHour) {
		// The input is km/h and is converted first, so KNOTS.format(18.52) formats 10.
		return UtilResourceManager.getRM().format(unitFormatString, fromKmPerHour(valueInKmPerHour));
	}
}
