/*
 * Holds the merged, sorted list of layers from all providers and pushes a fresh copy to every
 * listener after each change. Layers are keyed by name: adding first drops any stored layer with
 * the same name, then the list is re-sorted with the comparator. The list changes only under the
 * lock, and listeners are called after the lock is released with a snapshot copy.
 */
package com.privivio.sitaware.bm.operationallayers.internal;

import com.privivio.sitaware.bm.layermanager.Layer;
import com.privivio.sitaware.bm.layermanager.LayerProviderListener;
import com.privivio.sitaware.bm.userinformation.UserInformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The operational layers repository.
 *
 * Collector for operational layers from various sources. Layers are sorted by rules defined in {@link LayerComparator}.
 */
class OperationalLayersRepo implements LayerProviderListener {

    /**
     * Guarded by lock and re-sorted after each add; removals keep the existing order.
     */
    private final List<Layer> layers = new ArrayList<>();
    private final LayerComparator layerComparator = new LayerComparator();

    private final List<LayerHandlerListener> layerHandlerListeners = new CopyOnWriteArrayList<>();

    /**
     * Java monitors are reentrant, so removeSilently and getLayers can run while addSilently or
     * layerChanged already hold it.
     */
    private final Object lock = new Object();

    /**
     * Constructor.
     *
     * @param userInformation user information.
     */
    OperationalLayersRepo(UserInformation userInformation) {
        layerComparator.addUserInformation(userInformation);
    }

    /**
     * With "A" and "B" stored, adding a new "B" replaces the old "B" and leaves two layers.
     */
    void addAll(List<? extends Layer> layers) {
        addSilently(layers);

        notifyLayersChanged();
    }

    void remove(Layer layer) {
        removeSilently(layer);

        notifyLayersChanged();
    }

    void removeAll(List<? extends Layer> layers) {
        synchronized (lock) {
            layers.forEach(this::removeSilently);
        }

        notifyLayersChanged();
    }

    private void addSilently(List<? extends Layer> layers) {
        synchronized (lock) {
            layers.forEach(this::removeSilently);   // Remove duplicates on name
            this.layers.addAll(layers);

            this.layers.sort(layerComparator);
        }
    }

    /**
     * Removes whichever stored layer has the same name, not necessarily the same object; a null
     * argument is ignored.
     */
    private void removeSilently(Layer layerToRemove) {
        if(layerToRemove != null) {
            synchronized (lock) {
                layers.remove(getLayerByName(layerToRemove.getName()));
            }
        }
    }

    /**
     * Scans a snapshot in sorted order; Objects.equals lets a null name match a layer whose name
     * is null.
     */
    Layer getLayerByName(String layerName) {
        for(Layer layer : getLayers()) {
            if(Objects.equals(layerName, layer.getName())) {
                return layer;
            }
        }

        return null;
    }

    /**
     * A copy lets callers and listeners iterate without the lock and without changing the repo.
     */
    List<Layer> getLayers() {
        synchronized (lock) {
            return new ArrayList<>(this.layers);
        }
    }

    /**
     * A null oldValue makes this a pure add, and a null newValue a pure removal; one lock covers
     * both steps so readers never see the state between them.
     */
    @Override
    public void layerChanged(Layer oldValue, Layer newValue) {
        synchronized (lock) {
            removeSilently(oldValue);
            if(newValue != null) {
                addSilently(Collections.singletonList(newValue));
            }
        }



        notifyLayersChanged();
    }
    /**
     * Add listener to repo.
     *
     * @param layerHandlerListener layer handler listener.
     */
    void addLayerHandlerListener(LayerHandlerListener layerHandlerListener) {
        // The new listener gets the current list at once instead of waiting for the next change.
        layerHandlerListeners.add(layerHandlerListener);
        layerHandlerListener.updateLayers(getLayers());
    }

    /**
     * One snapshot is shared by all listeners, and they are called outside the lock.
     */
    private void notifyLayersChanged() {
        List<Layer> layers = getLayers();
        layerHandlerListeners.forEach(listener -> listener.updateLayers(layers));
    }
}
