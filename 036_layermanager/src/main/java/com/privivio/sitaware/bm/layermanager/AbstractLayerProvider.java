package com.privivio.sitaware.bm.layermanager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractLayerProvider {
    private static final Logger logger = LoggerFactory.getLogger(AbstractLayerProvider.class);

    /**
     * Copy-on-write storage means each notification loop walks a snapshot. Listeners added or
     * removed during a notification, even from inside layerChanged, cause no
     * ConcurrentModificationException and only take effect from the next notification.
     */
    private List<LayerProviderListener> listeners = new CopyOnWriteArrayList<>();

    protected AbstractLayerProvider() {
    }

    /**
     * Anyone designing a layer provider implementation can use this method to notify listeners about a structure change.
     *
     * <p>Note that if the layer previously provided by this provider is being deleted, then newLayer should be set to null.
     * Note also that if only a child layer has been deleted, then newLayer may be set to the same value as oldLayer,
     * thus signaling that only the child list is changed.
     *
     * @param oldLayer The layer that changed, in its previous state.
     * @param newLayer The layer that changed, in its new state.
     */
    protected void fireLayerChanged(Layer oldLayer, Layer newLayer) {
        for (LayerProviderListener l : listeners) {
            try {
                l.layerChanged(oldLayer, newLayer);
            } catch (Throwable e) {
                logger.error("Error while notifying LayerProviderListener ", e);
            }
        }
    }

    /**
     * Add listener to receive notification about layer structure changes.
     *
     * @param listener listener
     */
    public void addListener(LayerProviderListener listener) {
        // Null is ignored, so the loop never calls a null listener. Duplicates are kept, so a
        // listener added twice is notified twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Remove listener from the layer structure notifications.
     *
     * @param listener listener
     */
    public void removeListener(LayerProviderListener listener) {
        if (listener != null) {
            // This removes only the first matching occurrence.
            listeners.remove(listener);
        }
    }
}
