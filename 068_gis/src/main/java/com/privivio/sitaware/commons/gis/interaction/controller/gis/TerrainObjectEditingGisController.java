package com.privivio.sitaware.commons.gis.interaction.controller.gis;

/**
 * Extends basic editing controller with delete method
 */
public interface TerrainObjectEditingGisController extends ObjectEditingGisController {

    /**
     * Call to delete the terrain object from all GIS layers that is represented on
     */
    void delete();
}
