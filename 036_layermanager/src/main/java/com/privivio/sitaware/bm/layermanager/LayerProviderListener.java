package com.privivio.sitaware.bm.layermanager;

/**
 * The listener interface for receiving layer provider events.
 *
 * <p> The method must be implemented if you implement this "hook" interface for receiving events from the LayerManager.
 * When a layer changes, the listener's {@code layerChanged} method gets invoked
 * with the old and the new layer as arguments.
 */
public interface LayerProviderListener {
    /**
     * Called from LayerProvider when a layer has changed.
     *
     * @param oldLayer The layer that changed, in its previous state.
     * @param newLayer The layer that changed, in its new state.
     */
    void layerChanged(Layer oldLayer, Layer newLayer);
}
