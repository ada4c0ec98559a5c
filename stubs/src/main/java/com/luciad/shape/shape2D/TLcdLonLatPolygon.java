// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdPoint;

/** A polygon of lon/lat points. */
public class TLcdLonLatPolygon extends ALcd2DEditablePolypoint {
    public TLcdLonLatPolygon() {}
    public TLcdLonLatPolygon(com.luciad.shape.shape2D.ILcd2DEditablePointList pointList) { set2DEditablePointList(pointList); }
    public void clearCache() {}
    public boolean contains2D(ILcdPoint point) { return false; }
    public ILcdPoint getFocusPoint() { return null; }
    public void move2D(Object point) {}
}
