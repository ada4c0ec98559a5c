/*
 * Acts as the LayerManager by tracking registered providers, subscribing the repo to each
 * provider's changes and feeding their layers into it. The repo keeps the sorted list and notifies
 * UI listeners. Visibility and delete requests go back to the provider that lists a layer with the
 * same name. The listener methods inherited from LayerManager do nothing.
 */
package com.privivio.sitaware.bm.operationallayers.internal;

import com.privivio.sitaware.bm.layermanager.Layer;
import com.privivio.sitaware.bm.layermanager.LayerManager;
import com.privivio.sitaware.bm.layermanager.LayerProvider;
import com.privivio.sitaware.bm.layermanager.LayerProviderListener;
import com.privivio.sitaware.bm.userinformation.UserInformation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Component to provide operational layers.
 */
public class OperationalLayersHandler implements LayerManager {

    /**
     * A copy-on-write list lets getProvider iterate while providers are added or removed without a
     * concurrent modification error.
     */
    private final List<LayerProvider> providers = new CopyOnWriteArrayList<>();
    private final OperationalLayersRepo layersRepo;


    OperationalLayersHandler(UserInformation userInformation) {
        layersRepo = new OperationalLayersRepo(userInformation);
    }

    @Override
    public void addListener(LayerProviderListener listener) {
        // No-op; layer changes are delivered through addLayerHandlerListener
    }

    @Override
    public void removeListener(LayerProviderListener listener) {
        // No-op
    }

    @Override
    public void addListener(Object o) {
        // No-op
    }

    @Override
    public void removeListener(Object o) {
        // No-op
    }

    /**
     * The repo listens before the initial layers are copied; because the repo replaces layers by
     * name, a layer delivered both ways is not duplicated.
     */
    @Override
    public void addLayerProvider(LayerProvider provider) {
        providers.add(provider);
        provider.addListener(layersRepo);
        layersRepo.addAll(provider.getLayers());
    }

    /**
     * The repo removes by name, so the layers dropped are those whose names the provider lists at
     * the time of removal.
     */
    @Override
    public void removeLayerProvider(LayerProvider provider) {
        provider.removeListener(layersRepo);
        providers.remove(provider);
        layersRepo.removeAll(provider.getLayers());
    }

    public List<Layer> getLayers() {
        return layersRepo.getLayers();
    }

    public void selectLayer(String layerName) {
        // If we don't already have a layer object of name layerName, we do nothing
        Layer layerToCreate = layersRepo.getLayerByName(layerName);

        // Only a hidden layer is toggled, so selecting an already visible layer never hides it.
        if(layerToCreate != null && !(layerToCreate.isVisible())) {
            toggleVisibility(layerToCreate);
        }
    }

    /**
     * The repo is not touched here; its copy changes only if the provider reports the change
     * through the listener added in addLayerProvider.
     */
    public void toggleVisibility(Layer layer) {
        LayerProvider provider = getProvider(layer);

        if(provider != null) {
            provider.setLayerVisibility(layer, !layer.isVisible());
        }
    }

    /**
     * Unlike a visibility toggle, the repo entry is removed directly after the provider deletes
     * the layer; a name no provider lists leaves everything unchanged.
     */
    public void deleteLayer(Layer layer) {
        LayerProvider provider = getProvider(layer);

        if(provider != null) {
            provider.deleteLayer(layer);
            layersRepo.remove(layer);
        }
    }

    void addLayerHandlerListener(LayerHandlerListener layerHandlerListener) {
        layersRepo.addLayerHandlerListener(layerHandlerListener);
    }

    /**
     * Matches by name only and returns the first provider listing that name, or null when none
     * does.
     */
    private LayerProvider getProvider(Layer layer) {
        for(LayerProvider provider : providers) {
            for(Layer l : provider.getLayers()) {
                if(layer.getName().equals(l.getName())) {
                    return provider;
                }
            }
        }
        return null;
    }
}
