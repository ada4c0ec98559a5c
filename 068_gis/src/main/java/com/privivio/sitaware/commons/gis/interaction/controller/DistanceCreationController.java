package com.privivio.sitaware.commons.gis.interaction.controller;

import com.privivio.sitaware.commons.gis.interaction.controller.gis.DistanceObjectCreationGisController;

/**
 * This controller controls the creation of new distance objects like measuring line or POLs.
 *
 *
 */
public interface DistanceCreationController {
	/**
	 * Finishes creation of distance object.
	 */
	void finishCreation();

	/**
	 * Cancels creation of object.
	 */
	void cancelCreation();

	/**
	 * Removes the last point added to the drawn object.
	 */
	void undoLastPoint();

	/**
	 * Checks if last drawn point can be removed
	 * @return boolean indicating if last drawn point can be removed
	 */
	boolean canUndoLastAction();

	/**
	 * Checks if distance line object creation can be finished
	 * @return boolean indicating if the creation can be finished
	 */
	boolean canFinishCreation();

	/**
	 * Adds listener for distance line object change
	 * @param listener The {@link DistanceChangedListener} to be added
	 */
	void addDistanceChangedListener(DistanceChangedListener listener);

    /**
     * Sets reference to Gis controller for communication with GIS.
     * @param controller Gis keyboard and mouse controller {@link DistanceObjectCreationGisController}.
     */
	void setGisController(DistanceObjectCreationGisController controller);
}
