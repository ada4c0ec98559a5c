/*
 * Adapts a symbol model object for the symbol layer by passing it straight to the M2525 adapter,
 * adding no behaviour of its own.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;

public class FACTargetToLuciadObjectAdapter extends M2525ObjectToLuciadObjectAdapter {

    public FACTargetToLuciadObjectAdapter(SymbolModelObject gisObject, SymbolLayerModel layerModel) {
        super(gisObject, layerModel);
    }

}
