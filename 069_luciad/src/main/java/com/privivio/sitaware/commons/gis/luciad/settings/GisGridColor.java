package com.privivio.sitaware.commons.gis.luciad.settings;

/**
 * Colors used for painting the grid layers.
 */
public enum GisGridColor {

	/**
	 * The default color
	 */
	DEFAULT,

	/**
	 * Black color
	 */
	BLACK
}
