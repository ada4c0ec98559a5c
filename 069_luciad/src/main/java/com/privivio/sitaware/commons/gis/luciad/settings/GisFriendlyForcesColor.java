package com.privivio.sitaware.commons.gis.luciad.settings;

/**
 * Colors used for representing friendly units.
 */
public enum GisFriendlyForcesColor {

	/**
	 * Blue color
	 */
	BLUE,

	/**
	 * 'Friendly' red color
	 */
	RED
}
