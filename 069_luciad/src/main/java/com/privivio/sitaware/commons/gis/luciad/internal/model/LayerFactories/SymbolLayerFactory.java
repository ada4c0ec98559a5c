/*
 * Builds a new SymbolLayerImpl around each model passed in; the factory holds no state, so every
 * call returns a separate layer for that model.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.LayerFactories;

import com.luciad.model.ILcdModel;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.luciad.view.gxy.ILcdGXYLayerFactory;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolLayerImpl;

/**
 * Creates the symbol layer of a symbol model.
 */
public class SymbolLayerFactory implements ILcdGXYLayerFactory {

    @Override
    public ILcdGXYLayer createGXYLayer(ILcdModel model) {
        return new SymbolLayerImpl(model);
    }
}
