// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.raster;

import com.luciad.shape.ILcdBounds;

public class TLcdMultilevelRaster implements ILcdMultilevelRaster {
    public TLcdMultilevelRaster() {}
    /**
     * Ignores bounds and rasters, which the library keeps; the count stays 0.
     */
    public TLcdMultilevelRaster(ILcdBounds bounds, ILcdRaster[] rasters) {}
    public TLcdMultilevelRaster(com.luciad.shape.shape3D.TLcdXYZBounds bounds, TLcdRaster[] rasters) {}
    public ILcdBounds getBounds() { return null; }
    public ILcdRaster getRaster(int index) { return null; }
    public int getRasterCount() { return 0; }
}
