/*
 * Passes editing requests for a map object to a map-side controller and answers model questions
 * through its editing model. The map-side controller is not set by the constructor, so
 * setGisController must be called before any start, finish or cancel call.
 */
package com.privivio.sitaware.bm.fft.internal.gislayer;

import com.privivio.sitaware.commons.gis.ObjectEditingMode;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectEditingController;
import com.privivio.sitaware.commons.gis.interaction.controller.gis.ObjectEditingGisController;
import com.privivio.sitaware.commons.gis.interaction.controller.model.ObjectEditingControllerModel;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;

public class RealtimeObjectEditingController<T extends GisModelObject> implements ObjectEditingController<T> {
    private ObjectEditingGisController gisController;
    private ObjectEditingControllerModel<T> model;

    public RealtimeObjectEditingController(ObjectEditingControllerModel<T> model) {
        this.model = model;
    }

    public ObjectEditingControllerModel<T> getModel() {
        return model;
    }

    public boolean isPointEditingSupported() {
        return model.isPointEditingSupported();
    }

    /**
     * Uses the controller given to setGisController, so this fails if that setter has not been
     * called yet.
     */
    public void startEditing(ObjectEditingMode mode) {
        gisController.startEditing(mode);
    }

    public void finishEditing() {
        gisController.finishEditing();
    }

    public void cancelEditing() {
        gisController.cancelEditing();
    }

    public void setGisController(ObjectEditingGisController gisController) {
        this.gisController = gisController;
    }
}
