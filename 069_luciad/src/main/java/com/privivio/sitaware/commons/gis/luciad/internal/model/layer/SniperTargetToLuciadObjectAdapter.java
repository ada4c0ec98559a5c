package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;

/**
 * Adds no behaviour of its own: it passes the symbol object and layer model to the M2525 adapter
 * and inherits everything else.
 */
public class SniperTargetToLuciadObjectAdapter extends M2525ObjectToLuciadObjectAdapter {

    public SniperTargetToLuciadObjectAdapter(SymbolModelObject object, final SymbolLayerModel layerModel) {
        super(object, layerModel);
    }
    
}
