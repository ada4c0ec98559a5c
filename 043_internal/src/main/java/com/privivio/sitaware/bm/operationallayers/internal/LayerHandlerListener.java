package com.privivio.sitaware.bm.operationallayers.internal;

import com.privivio.sitaware.bm.layermanager.Layer;

import java.util.List;

/**
 * Interface for components wanting to be notified about {@link Layer} list changes.
 */
public interface LayerHandlerListener {
    /**
     * Update the list of layers - usually triggered by change of visibility or sorting.
     *
     * @param layers layers to update
     */
    void updateLayers(List<Layer> layers);
}
