// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdPoint;

public class TLcdLonLatPolygon {
    public TLcdLonLatPolygon() {}
    public TLcdLonLatPolygon(com.luciad.shape.shape2D.ILcd2DEditablePointList a0) {}
    public void clearCache() {}
    public boolean contains2D(ILcdPoint a0) { return false; }
    public com.luciad.shape.shape2D.ILcd2DEditablePointList get2DEditablePointList() { return null; }
    public ILcdPoint getFocusPoint() { return null; }
    public int getPointCount() { return 0; }
    public void move2D(Object a0) {}
    public void set2DEditablePointList(com.luciad.shape.shape2D.ILcd2DEditablePointList a0) {}
}
