package com.privivio.sitaware.commons.gis.interaction.controller;

/**
 * This controller controls the editing and deletion of distance objects like measuring line or POLs.
 *
 *
 */
public interface DistanceEditingController extends DeleteGisObjectController {
	/**
	 * Starts editing object.
	 */
	void startEditing();

	/**
	 * Finishes editing object.
	 */
	void finishEditing();
}
