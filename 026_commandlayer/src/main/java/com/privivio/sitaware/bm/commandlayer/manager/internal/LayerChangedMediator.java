/*
 * Passes each visibility change on to every registered listener, in registration order.
 */
package com.privivio.sitaware.bm.commandlayer.manager.internal;

import com.privivio.sitaware.bm.commandlayer.service.CommandLayerInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LayerChangedMediator {
    /**
     * A copy-on-write list lets listeners be added or removed while a notification loop runs; the
     * loop sees the list as it was when it started.
     */
    List<LayerChangedListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(LayerChangedListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LayerChangedListener listener) {
        listeners.remove(listener);
    }

    public void visibilityChanged(CommandLayerInfo layer, boolean visibility) {
        for (LayerChangedListener listener : listeners) {
            listener.visibilityChanged(layer, visibility);
        }
    }
}
