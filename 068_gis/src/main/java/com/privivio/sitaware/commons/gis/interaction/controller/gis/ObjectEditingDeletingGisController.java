package com.privivio.sitaware.commons.gis.interaction.controller.gis;

/**
 * Extends editing controller with delete option
 */
public interface ObjectEditingDeletingGisController extends ObjectEditingGisController {

    /**
     * Call to delete GIS object. This will close the editing action as well
     */
    void delete();
}
