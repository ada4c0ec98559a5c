package com.privivio.sitaware.commons.gis.luciad.internal.model.LayerFactories;

import com.luciad.model.ILcdModel;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.luciad.view.gxy.ILcdGXYLayerFactory;
import com.luciad.view.gxy.TLcdGXYLayer;

/**
 * Creates the layer of a decoded geospatial PDF model, named after its model descriptor.
 */
public class EarthRasterLayerFactory implements ILcdGXYLayerFactory {

    private final ILcdGXYLayerFactory layerFactory;

    /**
     * @param layerFactory the factory of the map the layer is made for
     */
    public EarthRasterLayerFactory(ILcdGXYLayerFactory layerFactory) {
        this.layerFactory = layerFactory;
    }

    @Override
    public ILcdGXYLayer createGXYLayer(ILcdModel model) {
        return new TLcdGXYLayer(model, model.getModelDescriptor().getDisplayName());
    }
}
