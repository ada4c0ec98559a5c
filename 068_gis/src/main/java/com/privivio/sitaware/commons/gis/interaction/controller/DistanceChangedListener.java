package com.privivio.sitaware.commons.gis.interaction.controller;

/**
 * Interface used to listen for distance length change
 *
 *
 */
public interface DistanceChangedListener {
	/**
	 * Takes no arguments, so listeners must read the changed distance from elsewhere.
	 */
	void distanceObjectChanged();
}
