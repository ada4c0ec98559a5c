package com.privivio.sitaware.bm.plans.manager.internal;

import com.privivio.sitaware.bm.symbollibrary.LayerId;
import com.privivio.sitaware.bm.symbollibrary.SymbolLayerModelUpdater;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolPropertyLayerType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

/**
 * This class sets the layer type symbol property to PLAN_LAYER for symbols added to the Plan's SymbolLayer
 * models.
 *
 */
public class PlanSymbolLayerModelUpdater extends SymbolLayerModelUpdater {
 
    /**
     * Constructor. 
     * 
     * @param layerId  The layer id
     * @param symbolLayerModel  The symbol layer model
     * @param callSignString The call sign
     */
    PlanSymbolLayerModelUpdater(LayerId layerId, SymbolLayerModel symbolLayerModel, String callSignString) {
        super(layerId, symbolLayerModel, callSignString);
    }
    
    @Override
    protected ShapeModelObject createObject(final LayerId layerId, final Symbol symbol) {
        // The superclass may return no object. A null is passed through unchanged; every created
        // object is tagged as a plan layer symbol so it is handled as belonging to a plan.
        ShapeModelObject object = super.createObject(layerId, symbol);

        if(object != null) {
            object.setSymbolProperty(SymbolProperty.LAYER_TYPE, SymbolPropertyLayerType.PLAN_LAYER);
        }

        return object;
    }
}
