package com.privivio.sitaware.commons.gis.interaction.controller;

import com.privivio.sitaware.commons.gis.interaction.controller.gis.ObjectCreationGisController;
import com.privivio.sitaware.commons.gis.interaction.controller.model.ObjectCreationControllerModel;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;

/**
 * This controller controls the creation of new objects like symbols, routes,
 * and POLs.
 * @param <O> extends {@link GisModelObject}
 */
public interface ObjectCreationController<O extends GisModelObject> {


	/**
	 * Gets Controller's model {@code ObjectCreationControllerModel}.
	 * @return {@code ObjectCreationControllerModel}.
	 */
	ObjectCreationControllerModel<O> getModel();
	
	/**
	 * Starts creation process.
	 */
	void startCreation();

	/**
	 * Finishes creation of selected object.
	 */
	void finishCreation();

	/**
	 * Cancels creation of object.
	 */
	void cancelCreation();

    /**
     * Suspend creation. This should cancel any previous creation but not remove any objects already on the map.
     * The model will be closed. There should be no notification of the model being closed.
     */
    void suspendCreation();

	/**
	 * Undo the last action.
	 */
	void undoLastAction();
	
	/**
	 * Checks if last action can be undone.
	 * @return boolean indicating if the last action can be undone
	 */
	boolean canUndoLastAction();

	/**
	 * Checks if the current drawn symbol can be finished
	 * @return boolean indicating if the symbol creation can be finished
	 */
	boolean canFinishCreation();

    /**
     * Sets reference to Gis controller for communication with GIS.
     * @param controller Gis keyboard and mouse controller {@link ObjectCreationGisController}.
     */
    void setGisController(ObjectCreationGisController controller);
	
	
	/**
	 * Method for checking if creation is taking place in GIS.
	 * @return {@code true} if creation took place in GIS otherwise {@code false}.
	 */
	@Deprecated
	boolean isGisCreation(); 

	/**
	 * Method for getting {@link ObjectCreationFeedback} object from controller
	 * @return {@link ObjectCreationFeedback} object that is currently valid for controller
	 */
	@Deprecated
	ObjectCreationFeedback getObjectCreationFeedback();
	
}
