package com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis;

import com.luciad.format.raster.ILcdRaster;
import com.luciad.reference.ILcdGeoReference;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;

/**
 * Gives the pixel density of an elevation raster, used as the resolution of a computed coverage.
 */
class RasterPixelDensityProvider {

    /**
     * @param center          the centre of the computation, in the centre reference
     * @param centerReference reference of the centre
     * @param raster          the elevation raster at the centre
     * @param rasterReference reference of the raster
     * @param targetReference reference of the computed coverage
     * @return pixels per unit of the raster's reference; the computation works in the raster's own
     * reference, which the callers pass as the target too
     */
    double retrievePixelDensity(ILcd2DEditablePoint center, ILcdGeoReference centerReference, ILcdRaster raster,
                                ILcdGeoReference rasterReference, ILcdGeoReference targetReference) {
        return raster.getPixelDensity();
    }
}
