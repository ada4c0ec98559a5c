package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;

/**
 * Class wrapping a GISModelObject containing Infantry Position data and is responsible for producing ILcdModelElements.
 */
public class IPToLuciadObjectAdapter extends M2525ObjectToLuciadObjectAdapter {
    
    /**
     * Instantiates a new IPToLuciadObjectAdapter.
     * 
     * @param domainObject The model object containing data of the symbol to be drawn
     * @param layerModel The layer model this symbol belongs to
     */
    public IPToLuciadObjectAdapter(SymbolModelObject domainObject, SymbolLayerModel layerModel) {
        // Adds no state or behaviour; rendering and data access come from
        // M2525ObjectToLuciadObjectAdapter.
        super(domainObject, layerModel);
    }
            
}
