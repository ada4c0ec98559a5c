package com.privivio.sitaware.commons.gis.luciad.internal.model.HQCache;

import com.luciad.format.raster.ILcdRaster;
import com.luciad.model.ILcdModelReference;

/**
 *
 * A simple wrapper around Raster and its model reference.
 */
public class RasterInformation {

    private ILcdRaster raster;
    private ILcdModelReference modelReference;

    /**
     * Constructor.
     *
     * @param raster The raster
     * @param modelReference The model reference
     */
    public  RasterInformation(ILcdRaster raster, ILcdModelReference modelReference) {
        // Pairs a level's raster with the reference of its lower-left tile, so that decode can
        // take the reference of one level for the whole model.
        this.raster = raster;
        this.modelReference = modelReference;
    }

    public ILcdRaster getRaster() {
        return raster;
    }

    public ILcdModelReference getModelReference() {
        return modelReference;
    }
}
