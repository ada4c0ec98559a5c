/*
 * Callback for a command layer being shown or hidden, with its new visibility.
 */
package com.privivio.sitaware.bm.commandlayer.manager.internal;

import com.privivio.sitaware.bm.commandlayer.service.CommandLayerInfo;

public interface LayerChangedListener {
    void visibilityChanged(CommandLayerInfo layer, boolean visibility);
}
