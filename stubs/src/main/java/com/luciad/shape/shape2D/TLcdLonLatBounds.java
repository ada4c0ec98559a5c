// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdPoint;

/** Bounds in lon/lat degrees. */
public class TLcdLonLatBounds extends TLcdXYBounds {
    public TLcdLonLatBounds() {}
    public TLcdLonLatBounds(ILcdPoint a0) { super(a0); }
    public TLcdLonLatBounds(double a0, double a1, double a2, double a3) { super(a0, a1, a2, a3); }
    public ILcdPoint getLocation() { return new TLcdLonLatPoint(x, y); }
}
