// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdPoint;

/** Bounds in lon/lat degrees. */
public class TLcdLonLatBounds extends TLcdXYBounds {
    public TLcdLonLatBounds() {}
    public TLcdLonLatBounds(ILcdPoint point) { super(point); }
    public TLcdLonLatBounds(double lon, double lat, double width, double height) { super(lon, lat, width, height); }
    public ILcdPoint getLocation() { return new TLcdLonLatPoint(x, y); }
}
