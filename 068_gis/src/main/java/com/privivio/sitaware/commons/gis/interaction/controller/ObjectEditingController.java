package com.privivio.sitaware.commons.gis.interaction.controller;

import com.privivio.sitaware.commons.gis.ObjectEditingMode;
import com.privivio.sitaware.commons.gis.interaction.controller.gis.ObjectEditingGisController;
import com.privivio.sitaware.commons.gis.interaction.controller.model.ObjectEditingControllerModel;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;

/**
 * This controller controls the editing of objects like symbols, routes,
 * and POLs.
 * @param <O> extends {@link GisModelObject}
 */
public interface ObjectEditingController<O extends GisModelObject>{

	/**
	 * Gets Controller's model {@code ObjectEditingControllerModel}.
	 * @return {@code ObjectEditingControllerModel}.
	 */
	ObjectEditingControllerModel<O> getModel();
	
    /**
     * Checks if selected object supports point editing mode.
     * @return {@code true} if selected model supports point edit mode, otherwise {@code false}.
     */
	boolean isPointEditingSupported();
	
    /**
     * Starts editing given object.
     * @param editingMode Mode in which editing should be performed
     */
	void startEditing(ObjectEditingMode editingMode);

    /**
     * Finishes editing object.
     */
	void finishEditing();

	/**
	 * Cancels editing object.
	 */
	void cancelEditing();

	/**
	 * Sets reference to {@link ObjectEditingGisController}
	 * for easier communication between model and gis.
	 * @param controller {@code ObjectEditingGisController}
	 */
	void setGisController(ObjectEditingGisController controller);
	
}
