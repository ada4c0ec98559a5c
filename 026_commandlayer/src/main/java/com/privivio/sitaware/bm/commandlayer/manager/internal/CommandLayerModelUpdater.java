/*
 * Keeps a symbol layer model in step with symbol changes through the inherited handling. After
 * each add, update or delete it asks the layer provider to fire a change for the command layer
 * given at construction, so listeners redraw that layer.
 */
package com.privivio.sitaware.bm.commandlayer.manager.internal;

import com.privivio.sitaware.bm.commandlayer.service.CommandLayerInfo;
import com.privivio.sitaware.bm.symbollibrary.LayerId;
import com.privivio.sitaware.bm.symbollibrary.SymbolLayerModelUpdater;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

public class CommandLayerModelUpdater extends SymbolLayerModelUpdater {
    private CommandLayerInfo currentCommandLayer;
    private CommandLayerProvider layerProvider;

    CommandLayerModelUpdater(LayerId layerId, SymbolLayerModel symbolLayerModel, String callSign,
                             CommandLayerInfo currentCommandLayer, CommandLayerProvider layerProvider) {
        super(layerId, symbolLayerModel, callSign);
        this.currentCommandLayer = currentCommandLayer;
        this.layerProvider = layerProvider;
    }

    @Override
    public void symbolAdded(LayerId layerId, Symbol symbol) {
        super.symbolAdded(layerId, symbol);
        refreshLayer();
    }

    @Override
    public void symbolUpdated(LayerId layerId, Symbol symbol) {
        super.symbolUpdated(layerId, symbol);
        refreshLayer();
    }

    @Override
    public void symbolDeleted(LayerId layerId, Id symbolId) {
        super.symbolDeleted(layerId, symbolId);
        refreshLayer();
    }

    private void refreshLayer() {
        // Nothing is refreshed when either the provider or the layer was passed as null; the
        // symbol change itself is still applied by the superclass.
        if(layerProvider != null && currentCommandLayer != null) {
            layerProvider.refreshLayer(currentCommandLayer);
        }
    }
}
