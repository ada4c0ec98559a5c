// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape3D;

import com.luciad.shape.ILcdPoint;

public class TLcdLonLatHeightBounds {
    public boolean contains2D(ILcdPoint point) { return false; }
}
