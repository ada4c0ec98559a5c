package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;

/**
 * Acts as an M2525 adapter for the given symbol and layer model, but reports a fixed vertical
 * anchor offset of 1.0 from getAnchorOffsetY and inherits everything else.
 */
public class ShifterAnchorObjectAdapter extends M2525ObjectToLuciadObjectAdapter {

    public ShifterAnchorObjectAdapter(SymbolModelObject object, final SymbolLayerModel layerModel) {
        super(object, layerModel);
    }
    
    public double getAnchorOffsetY() {
        return 1.0;
    }

    
}
