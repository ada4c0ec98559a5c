package com.privivio.sitaware.mobile.common.services.commandlayerclientserviceapi;

import com.privivio.sitaware.mobile.common.services.commandlayerclientserviceapi.model.CommandLayerInfo;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

/**
 * CommandLayerUpdate.
 * Update for available command layers.
 */
public class CommandLayerUpdate implements Serializable {
    
    private Collection<CommandLayerInfo> updatedCommandLayers;
    private CommandLayerInfo ownCommandLayer;
    private boolean showBanner;

    private boolean fitToLayer;

    /**
     * Contruct a CommandLayerUpdate with the updated command layers, and
     * information about which of them is the own command layer.
     *
     * @param updatedCommandLayers the updated command layers
     * @param ownCommandLayer the own commandLayer
     */
    public CommandLayerUpdate(Collection<CommandLayerInfo> updatedCommandLayers, CommandLayerInfo ownCommandLayer) {
        // The collection is stored as given, not copied; showBanner and fitToLayer keep their
        // default false here.
        this.updatedCommandLayers = updatedCommandLayers;
        this.ownCommandLayer = ownCommandLayer;
    }

    /**
     * Single-layer update: the list always holds exactly one element, even when
     * updatedCommandLayer is null, and ownCommandLayer stays null.
     */
    public CommandLayerUpdate(CommandLayerInfo updatedCommandLayer, boolean showBanner, boolean fitToLayer) {
        this.updatedCommandLayers = Collections.singletonList(updatedCommandLayer);
        this.showBanner = showBanner;
        this.fitToLayer = fitToLayer;
    }

    /**
     * Get the updated command layers.
     * @return the updated command layers
     */
    public Collection<CommandLayerInfo> getUpdatedCommandLayers() {
        // Immutable when built from a single layer; otherwise whatever collection the caller
        // passed.
        return updatedCommandLayers;
    }

    /**
     * Returns the own command layer.
     *
     * @return the own command layer.
     */
    public CommandLayerInfo getOwnCommandLayer() {
        // Null for updates made with the single-layer constructor.
        return ownCommandLayer;
    }

    public boolean getShowBanner() {
        return showBanner;
    }

    public boolean getFitToLayer() {
        return fitToLayer;
    }
    

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CommandLayerUpdate that = (CommandLayerUpdate) o;
        // All four fields take part, so updates differing only in banner or fit flags are unequal;
        // hashCode uses the same fields.
        return showBanner == that.showBanner &&
                fitToLayer == that.fitToLayer &&
                Objects.equals(updatedCommandLayers, that.updatedCommandLayers) &&
                Objects.equals(ownCommandLayer, that.ownCommandLayer);
    }

    @Override
    public int hashCode() {
        return Objects.hash(updatedCommandLayers, ownCommandLayer, showBanner, fitToLayer);
    }
}
