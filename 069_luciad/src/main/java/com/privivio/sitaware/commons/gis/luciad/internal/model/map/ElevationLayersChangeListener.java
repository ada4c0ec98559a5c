package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import com.luciad.view.gxy.TLcdGXYLayer;

import java.util.List;

/**
 * Notifies the listener that elevation layers have changed.
 */
public interface ElevationLayersChangeListener {
    /**
     * Called when the elevation layers have changed.
     *
     * @param oldLayers the old elevation layers.
     * @param newLayers the new elevation layers.
     */
    public void ElevationLayersChanged(List<TLcdGXYLayer> oldLayers, List<TLcdGXYLayer> newLayers);
}
