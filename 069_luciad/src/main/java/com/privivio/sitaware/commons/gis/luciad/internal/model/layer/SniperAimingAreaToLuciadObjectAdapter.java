/*
 * Adds a label to the aiming area adapter. It keeps its own reference to the model object passed
 * at construction, and getLabel reads that object's TEXT property.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;

public class SniperAimingAreaToLuciadObjectAdapter extends AimingAreaObjectToLuciadObjectAdapter {

    ShapeModelObject object;
    public SniperAimingAreaToLuciadObjectAdapter(final ShapeModelObject gisObject,
            final SymbolLayerModel layerModel) {
        super(gisObject, layerModel);
        this.object = gisObject;
    }

    public String[] getLabel() {
        // Throws ClassCastException if the TEXT property holds something other than a String
        // array.
        return (String[])object.getSymbolProperty(SymbolProperty.TEXT);
    }
    
    
    
}
