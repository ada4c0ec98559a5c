/*
 * Receives notice when a command layer is stored or deleted, or changed with its old and new info.
 */
package com.privivio.sitaware.bm.commandlayer.service;

import java.util.EventListener;

public interface CommandLayerServiceListener extends EventListener {

    void commandLayerStored(CommandLayerInfo commandLayer);

    void commandLayerDeleted(CommandLayerInfo commandLayer);

    void commandLayerChanged(CommandLayerInfo oldCommandLayer, CommandLayerInfo newCommandLayer);

}
