package com.privivio.sitaware.bm.layermanager;

import java.util.List;

/**
 * API for anyone providing map layers that can be managed with the layer manager.
 *
 * <p>In case anyone wants to use Maps services to draw layout services etc, this implementation can manage
 * the layout layers through this API.
 *
 * @see Layer
 * @see LayerProviderListener
 */
public interface LayerProvider {
    /**
     * Get list of provided layers.
     *
     * @return The list of provided layers.
     */
    List<? extends Layer> getLayers();

    /**
     * Set layer visibility.
     *
     * @param layer The layer to change the visibility of.
     * @param visible The new visibility.
     */
    void setLayerVisibility(Layer layer, boolean visible);

    /**
     * Delete layer.
     *
     * @param layer The layer to delete.
     * @return Whether or not the layer was successfully deleted.
     */
    boolean deleteLayer(Layer layer);

    /**
     * Add listener.
     *
     * @param l a listener
     *
     */
    void addListener(LayerProviderListener l);

    /**
     * Remove listener.
     *
     * @param l a listener
     *
     */
    void removeListener(LayerProviderListener l);
}
