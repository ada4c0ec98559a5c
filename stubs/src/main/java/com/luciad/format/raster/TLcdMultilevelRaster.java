// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.raster;

import com.luciad.shape.ILcdBounds;

public class TLcdMultilevelRaster implements ILcdMultilevelRaster {
    public TLcdMultilevelRaster() {}
    public TLcdMultilevelRaster(ILcdBounds a0, ILcdRaster[] a1) {}
    public TLcdMultilevelRaster(com.luciad.shape.shape3D.TLcdXYZBounds a0, TLcdRaster[] a1) {}
    public ILcdBounds getBounds() { return null; }
    public ILcdRaster getRaster(int a0) { return null; }
    public int getRasterCount() { return 0; }
}
