/*
 * Exposes the command layers held by the command layer manager to the layer manager framework and
 * turns service events into layer change notifications. Visibility changes and deletes go back to
 * the manager. Stores, deletions, changes, visibility changes and explicit refreshes all call
 * fireLayerChanged with an old and a new layer: null old for a new layer, null new for a removed
 * one, and the same layer twice for an in-place change.
 */
package com.privivio.sitaware.bm.commandlayer.manager.internal;

import com.privivio.sitaware.bm.commandlayer.manager.CommandLayerManager;
import com.privivio.sitaware.bm.commandlayer.service.CommandLayerInfo;
import com.privivio.sitaware.bm.commandlayer.service.CommandLayerServiceListener;
import com.privivio.sitaware.bm.layermanager.AbstractLayerProvider;
import com.privivio.sitaware.bm.layermanager.Layer;
import com.privivio.sitaware.bm.layermanager.LayerProvider;
import com.privivio.sitaware.bm.userinformation.UserInformation;

import java.util.List;

public class CommandLayerProvider extends AbstractLayerProvider implements LayerProvider, CommandLayerServiceListener,
        LayerChangedListener {

    private final CommandLayerManager commandLayerManager;
    private final UserInformation userInformation;

    public CommandLayerProvider(CommandLayerManager manager, UserInformation userInformation) {
        commandLayerManager = manager;
        this.userInformation = userInformation;
    }

    public List<? extends Layer> getLayers() {
        return commandLayerManager.getCommandLayers();
    }

    public void setLayerVisibility(Layer layer, boolean isVisible) {
        // Layers of any other type are ignored.
        if (layer instanceof CommandLayerInfo) {
            commandLayerManager.setLayerVisible((CommandLayerInfo) layer, isVisible);
        }
    }

    public void turnOnOwnLayers() {
        for (Layer layer : getLayers()) {
            // Only hidden layers whose originator equals the own call sign are switched on;
            // visible ones are left alone.
            if (!layer.isVisible() && layer.getOriginator().equals(userInformation.getCallSign().getCallSignString())) {
                setLayerVisibility(layer, true);
            }
        }
    }

    public boolean deleteLayer(Layer layer) {
        // Deletion is keyed by originator, so the manager is asked to delete that originator's
        // layer, and its boolean result is passed back.
        return commandLayerManager.deleteCommandLayer(layer.getOriginator());
    }

    @Override
    public void commandLayerStored(CommandLayerInfo commandLayer) {
        fireLayerChanged(null, commandLayer);
    }

    @Override
    public void commandLayerDeleted(CommandLayerInfo layer) {
        fireLayerChanged(layer, null);
    }

    @Override
    public void commandLayerChanged(CommandLayerInfo oldCommandLayer, CommandLayerInfo newCommandLayer) {
        fireLayerChanged(oldCommandLayer, newCommandLayer);
    }

    @Override
    public void visibilityChanged(CommandLayerInfo layer, boolean visibility) {
        fireLayerChanged(layer, layer);
    }

    public void refreshLayer(CommandLayerInfo layer) {
        fireLayerChanged(layer, layer);
    }

}
