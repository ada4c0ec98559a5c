// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape3D;

import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;

public class TLcdXYZBounds implements com.luciad.shape.shape3D.ILcd3DEditableBounds, ILcdBounds {
    public TLcdXYZBounds() {}
    public TLcdXYZBounds(ILcdPoint a0) {}
    public TLcdXYZBounds(ILcdPoint a0, double a1, double a2, double a3) {}
    public boolean contains2D(com.luciad.shape.shape2D.ILcd2DEditablePoint a0) { return false; }
    public ILcdBounds getBounds() { return null; }
    public int getHeight() { return 0; }
    public com.luciad.shape.shape3D.TLcdXYZPoint getLocation() { return null; }
    public int getWidth() { return 0; }
    public void setTo2DUnion(Object a0) {}
    public void setToIncludePoint2D(ILcdPoint a0) {}
    public void setToIncludePoint2D(double a0, double a1) {}
}
