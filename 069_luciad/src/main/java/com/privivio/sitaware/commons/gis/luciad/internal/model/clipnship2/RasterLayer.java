package com.privivio.sitaware.commons.gis.luciad.internal.model.clipnship2;

import com.luciad.format.raster.ILcdRaster;
import com.privivio.sitaware.commons.gis.luciad.internal.model.clipnship2.common.ClipNShip2MapInfo;

/**
 * Representative class for raster layer and layer's scale information.
 */
public class RasterLayer {

    /**
     * Keeps the layer info with its raster, so sorting by scale moves both together.
     */
    private ClipNShip2MapInfo.LayerInfo layerInfo;
    private ILcdRaster raster;

    /**
     * @param layerInfo Layer information
     * @param raster    Raster associated with layer
     */
    RasterLayer(ClipNShip2MapInfo.LayerInfo layerInfo, ILcdRaster raster) {
        this.layerInfo = layerInfo;
        this.raster = raster;
    }

    /**
     * @return scale associated with layer
     */
    double getScale() {
        // The scale is read from the layer info on every call, not stored here.
        return layerInfo.getScale();
    }

    /**
     * @return raster associated with layer
     */
    public ILcdRaster getRaster()
    {
        return raster;
    }
}
