/*
 * Concrete circle adapter that adds nothing to its abstract parent: the center is the first point,
 * the border is the last, and containment uses the geodesic circle between them.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;

/**
 * Implementation of {@link ShapeModelObject} adapter for MIL-STD-2525 circular tactical graphics.
 */
public class M2525CircleTacticalGraphicsToLuciadObjectAdapter extends M2525AbstractCircleTGToLuciadObjectAdapter {
    
    public M2525CircleTacticalGraphicsToLuciadObjectAdapter(ShapeModelObject object,
            SymbolLayerModel layerModel, GisViewControl gisViewControl) {
        super(object, layerModel, gisViewControl);
    }
}
