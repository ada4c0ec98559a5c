package com.privivio.sitaware.framework.utility.util.distance;

import com.privivio.sitaware.framework.utility.UtilResourceManager;

/**
 * Units helper interface for builders that use an altitude/distance.
 */
public interface UnitsHelper {

	/**
	 * Each implementation converts between meters and its own unit, and the two conversion methods
	 * are inverses. format always takes meters and converts them itself before formatting.
	 */
	static final UtilResourceManager RM = UtilResourceManager.getRM();
	
	// *** Conversion methods ***

	/**
	 * Converts the given value in units to meters.
	 * 
	 * @param valueInUnits Value to convert
	 * @return Value in meters
	 */
	public double convertUnitsToMeters(double valueInUnits);
	
	/**
	 * Converts the given value in meters to units.
	 * 
	 * @param valueInMeters Value to convert
	 * @return Value in units
	 */
	public double convertMetersToUnits(double valueInMeters);
	
	// *** Units info ***
	
	/**
	 * Returns the unit name for this helper (fx meters, feet).
	 * 
	 * @return Unit name
	 */
	public String getUnitName();

	/**
	 * Returns the unit abbreviation for this helper (fx m, ft).
	 * 
	 * @return Unit abbreviation
	 */
	public String getUnitAbbreviation();
	
	// *** Format methods ***

	/**
	 * Formats a value in meters based on this helper.
	 * 
	 * @param valueInMeters Value to format
	 * @return Formatted value
	 */
	public String format(double valueInMeters);
}
