// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.raster;

import com.luciad.shape.ILcdBounds;

public interface ILcdMultilevelRaster {
    ILcdBounds getBounds();
    ILcdRaster getRaster(int index);
    int getRasterCount();
}
