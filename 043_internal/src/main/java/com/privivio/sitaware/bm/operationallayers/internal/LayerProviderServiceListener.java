package com.privivio.sitaware.bm.operationallayers.internal;

import com.privivio.sitaware.bm.layermanager.LayerManager;
import com.privivio.sitaware.bm.layermanager.LayerProvider;
import com.privivio.sitaware.framework.utility.BmServiceListener;

import javafx.application.Platform;

import org.osgi.framework.BundleContext;

/**
 * Listener for registering new {@link com.privivio.sitaware.bm.layermanager.LayerProvider}s to the
 * {@link com.privivio.sitaware.bm.layermanager.LayerManager}.
 */
class LayerProviderServiceListener extends BmServiceListener<LayerProvider> {
    private final LayerManager layerManager;

    /**
     * Creates an instance of the layer provider service listener.
     *
     * @param bundleContext bundle context
     * @param layerManager layer manager
     */
    LayerProviderServiceListener(BundleContext bundleContext, LayerManager layerManager) {
        // Tracks every LayerProvider service that is registered in the framework.
        super(bundleContext, LayerProvider.class);
        this.layerManager = layerManager;
    }

    /**
     * The layer manager is changed only on the JavaFX application thread, whatever thread the
     * service event arrives on.
     */
    @Override
    protected void serviceAdded(LayerProvider layerProvider) {
        if (layerProvider != null) {
            Platform.runLater(() -> layerManager.addLayerProvider(layerProvider));
        }
    }

    @Override
    protected void serviceRemoved(LayerProvider layerProvider) {
        if (layerProvider != null) {
            Platform.runLater(() -> layerManager.removeLayerProvider(layerProvider));
        }
    }
}
