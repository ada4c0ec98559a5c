// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdPoint;

public class TLcdLonLatPolypoint {
    public TLcdLonLatPolypoint() {}
    public TLcdLonLatPolypoint(com.luciad.shape.shape2D.ILcd2DEditablePointList a0) {}
    public void clearCache() {}
    public com.luciad.shape.shape2D.ILcd2DEditablePointList get2DEditablePointList() { return null; }
    public ILcdPoint getPoint(int a0) { return null; }
    public void invalidateObject() {}
    public void move2D(double a0, double a1) {}
    public void set2DEditablePointList(com.luciad.shape.shape2D.TLcd2DEditablePointList a0) {}
}
