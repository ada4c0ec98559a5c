package com.privivio.sitaware.commons.gis.layer.symbol;

import com.privivio.sitaware.commons.gis.layer.GisLayerModel;

/**
 * The model used for the {@code SymbolLayer}. An implementation of this
 * interface needs to be registered for the corresponding
 * {@code SymbolLayer}. The model elements need to implement the
 * {@code SymbolModelObject} interface.
 */
public interface SymbolLayerModel extends GisLayerModel<ShapeModelObject> {

}
