package com.privivio.sitaware.bm.bmgis.internal.distance;

import com.privivio.sitaware.commons.gis.ObjectEditingMode;
import com.privivio.sitaware.commons.gis.interaction.controller.DistanceEditingController;
import com.privivio.sitaware.commons.gis.interaction.controller.gis.ObjectEditingDeletingGisController;

/**
 * Implementation class for the {@link DistanceEditingController} interface.
 */
public class DistanceEditingControllerImpl implements DistanceEditingController {

    /**
     * Set only through setGisController. Every editing call is forwarded here, so calling any of
     * them while this is unset throws a NullPointerException.
     */
    private ObjectEditingDeletingGisController editingGisController;

    /**
     * Editing always starts in ADD_POINT mode.
     */
    public void startEditing() {
        editingGisController.startEditing(ObjectEditingMode.ADD_POINT);
    }

    @Override
    public void delete() {
        editingGisController.delete();
    }

    public void finishEditing() {
        editingGisController.finishEditing();
    }

    /**
     * Sets the GIS controller that the editing calls are forwarded to.
     *
     * @param gisController the GIS controller component
     */
    public void setGisController(ObjectEditingDeletingGisController gisController) {
        editingGisController = gisController;
    }

}
