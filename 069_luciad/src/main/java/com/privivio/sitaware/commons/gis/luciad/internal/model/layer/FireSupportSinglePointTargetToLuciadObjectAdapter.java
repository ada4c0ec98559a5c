package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;

/**
 * Class wrapping a GISModelObject containing M2525 data and is responsible for producing ILcdModelElements.
 */
public class FireSupportSinglePointTargetToLuciadObjectAdapter extends M2525ObjectToLuciadObjectAdapter {
    
    /**
     * Kept here as well as passed to the superclass, so getLayerModel can return it.
     */
    private SymbolLayerModel layerModel;

    /**
     * Instantiates a new FireSupportSinglePointTargetToLuciadObjectAdapter.
     * 
     * @param domainObject The model object containing data of the symbol to be drawn
     * @param layerModel The layer model this symbol belongs to
     */
    public FireSupportSinglePointTargetToLuciadObjectAdapter(SymbolModelObject domainObject, SymbolLayerModel layerModel) {
        // The superclass does all symbol handling; this class only adds access to the layer model.
        super(domainObject, layerModel);
        this.layerModel = layerModel;
    }
            
    /**
     * Get the SymbolLayerModel this adapter belongs to.
     * 
     * @return The SymbolLayerModel
     */
    public SymbolLayerModel getLayerModel() {
        return layerModel;
    }

}
