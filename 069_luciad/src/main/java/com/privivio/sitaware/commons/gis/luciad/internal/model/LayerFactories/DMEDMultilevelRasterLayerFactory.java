package com.privivio.sitaware.commons.gis.luciad.internal.model.LayerFactories;

import com.luciad.model.ILcdModel;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.luciad.view.gxy.ILcdGXYLayerFactory;
import com.luciad.view.gxy.TLcdGXYLayer;

/**
 * Creates the layer of a decoded DMED elevation model, named after its model descriptor.
 */
public class DMEDMultilevelRasterLayerFactory implements ILcdGXYLayerFactory {

    @Override
    public ILcdGXYLayer createGXYLayer(ILcdModel model) {
        return new TLcdGXYLayer(model, model.getModelDescriptor().getDisplayName());
    }
}
