// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.ILcdPolyline;

public class TLcdLonLatPolyline implements ILcdPolyline {
    public TLcdLonLatPolyline() {}
    public TLcdLonLatPolyline(com.luciad.shape.shape2D.ILcd2DEditablePointList a0) {}
    public com.luciad.shape.shape2D.ILcd2DEditablePointList get2DEditablePointList() { return null; }
    public com.luciad.shape.ILcdBounds getBounds() { return null; }
    public ILcdPoint getEndPoint() { return null; }
    public ILcdPoint getFocusPoint() { return null; }
    public ILcdPoint getPoint(int a0) { return null; }
    public int getPointCount() { return 0; }
    public ILcdPoint getStartPoint() { return null; }
    public void invalidateBounds() {}
    public void move2D(Object a0, Object a1) {}
    public void set2DEditablePointList(com.luciad.shape.shape2D.ILcd2DEditablePointList a0) {}
}
