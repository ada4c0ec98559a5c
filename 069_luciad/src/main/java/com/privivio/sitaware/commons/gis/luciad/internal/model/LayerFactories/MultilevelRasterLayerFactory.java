package com.privivio.sitaware.commons.gis.luciad.internal.model.LayerFactories;

import com.luciad.model.ILcdModel;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.luciad.view.gxy.ILcdGXYLayerFactory;
import com.luciad.model.ILcdModelDescriptor;
import com.luciad.view.gxy.ILcdGXYPainterProvider;
import com.luciad.view.gxy.TLcdGXYLayer;
import com.luciad.view.map.TLcdMapJPanel;

/**
 * Creates the layer of a multilevel raster model (DTED, GeoTIFF, MrSID, decoded map caches).
 */
public class MultilevelRasterLayerFactory implements ILcdGXYLayerFactory {

    private final TLcdMapJPanel map;

    /**
     * @param map the map the layer is made for
     */
    public MultilevelRasterLayerFactory(TLcdMapJPanel map) {
        this.map = map;
    }

    @Override
    public ILcdGXYLayer createGXYLayer(ILcdModel model) {
        return new TLcdGXYLayer(model, model.getModelDescriptor().getDisplayName());
    }

    /**
     * Returns the painter provider of a multilevel raster layer. The map stand-in paints no rasters,
     * so the provider hands out no painter whether the raster is a decoded multi raster or not.
     *
     * @param modelDescriptor descriptor of the raster model
     * @param multiRaster     whether the model is a decoded "MultiRaster"
     */
    public static ILcdGXYPainterProvider getRasterPainter(ILcdModelDescriptor modelDescriptor, boolean multiRaster) {
        return object -> null;
    }
}
