package com.privivio.sitaware.bm.symbollibrary.controller;

import com.privivio.sitaware.commons.gis.ObjectEditingMode;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectEditingController;
import com.privivio.sitaware.commons.gis.interaction.controller.gis.ObjectEditingGisController;
import com.privivio.sitaware.commons.gis.interaction.controller.model.ObjectEditingControllerModel;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;

/**
 * Implementation of the ObjectEditingController interface.<br>
 * 
 */
public class ObjectEditingControllerImpl<T extends GisModelObject>
            implements ObjectEditingController<T> {
    /**
     * Null until setGisController is called. startEditing, finishEditing and cancelEditing throw
     * NullPointerException before then.
     */
    private ObjectEditingGisController gisController;
    private ObjectEditingControllerModel<T> model;


    public ObjectEditingControllerImpl(ObjectEditingControllerModel<T> model) {
        this.model = model;
    }

    /**
     * @inheritDoc
     */
    @Override
    public ObjectEditingControllerModel<T> getModel() {
        return model;
    }

    /**
     * Indicates if shape points can be edited.
     * @return true if shape point editing is supported, otherwise false.
     */
    public boolean isPointEditingSupported() {
         // Answered by the model, not the GIS controller, so it works before setGisController.
         // With SymbolEditingControllerModel this is true only for routes.
         return model.isPointEditingSupported();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void startEditing(ObjectEditingMode mode) {
        gisController.startEditing(mode);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void finishEditing() {
        gisController.finishEditing();
    }

    /**
     * Cancels editing in the GIS controller.
     */
    public void cancelEditing() {
        gisController.cancelEditing();
    }

    /**
     * Sets GIS controller for this view controller
     * @param gisController GIS controller
     */
    public void setGisController(ObjectEditingGisController gisController) {
        this.gisController = gisController;
    }
}
