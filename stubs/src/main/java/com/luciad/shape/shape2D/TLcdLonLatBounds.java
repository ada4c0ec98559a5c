// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;

public class TLcdLonLatBounds implements ILcdBounds {
    public TLcdLonLatBounds() {}
    public TLcdLonLatBounds(ILcdPoint a0) {}
    public TLcdLonLatBounds(double a0, double a1, double a2, double a3) {}
    public boolean contains2D(com.luciad.shape.shape2D.ILcd2DEditablePoint a0) { return false; }
    public ILcdBounds getBounds() { return null; }
    public int getHeight() { return 0; }
    public com.luciad.shape.shape3D.TLcdXYZPoint getLocation() { return null; }
    public int getWidth() { return 0; }
    public void move2D(Object a0, Object a1) {}
    public void setToIncludePoint2D(ILcdPoint a0) {}
}
