// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.ILcdPolyline;

/** A polyline of lon/lat points. */
public class TLcdLonLatPolyline extends ALcd2DEditablePolypoint implements ILcdPolyline {
    public TLcdLonLatPolyline() {}
    public TLcdLonLatPolyline(com.luciad.shape.shape2D.ILcd2DEditablePointList pointList) { set2DEditablePointList(pointList); }
    public com.luciad.shape.ILcdBounds getBounds() { return null; }
    public ILcdPoint getEndPoint() { return null; }
    public ILcdPoint getFocusPoint() { return getPointCount() == 0 ? null : getPoint(0); }
    public ILcdPoint getStartPoint() { return null; }
    public void invalidateBounds() {}
    public void move2D(Object x, Object y) {}
}
