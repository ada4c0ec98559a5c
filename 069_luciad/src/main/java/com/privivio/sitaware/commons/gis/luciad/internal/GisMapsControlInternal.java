package com.privivio.sitaware.commons.gis.luciad.internal;

import com.privivio.sitaware.commons.gis.GisMapsControl;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;

import java.util.List;

/**
 * Internal interface for setting up background maps.
 */
public interface GisMapsControlInternal extends GisMapsControl {

    /**
     * Get the list of currently opened elevation layers.
     *
     * @return List of elevation layers
     */
    List<String> getElevationLayers();

    /**
     * Close open maps to free resources.
     */
    void freeMapResources();

    /**
     * Sort background maps.
     *
     * @param maps The maps with the new sorting order
     */
    @CallFromEDT
    void sortMaps(String[] maps);

}
