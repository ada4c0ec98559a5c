package com.privivio.sitaware.commons.gis.interaction.controller.gis;

import com.privivio.sitaware.commons.gis.ObjectEditingMode;

/**
 * Interface for having access to GIS editing specific functions
 */
public interface ObjectEditingGisController {

    /**
     * Start editing an existing GIS object
     *
     * @param mode the editing mode
     */
    void startEditing(ObjectEditingMode mode);

    /**
     * Finish editing the GIS object
     */
    void finishEditing();

    /**
     * Cancel editing the GIS object
     */
    void cancelEditing();
}
