// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.geodesy.ILcdEllipsoid;
import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;

public class TLcdLonLatEllipse {
    public TLcdLonLatEllipse() {}
    public TLcdLonLatEllipse(ILcdPoint a0, double a1, double a2, double a3, ILcdEllipsoid a4) {}
    public boolean contains2D(ILcdPoint a0) { return false; }
    public ILcdBounds getBounds() { return null; }
    public ILcdPoint getCenter() { return null; }
    public ILcdEllipsoid getEllipsoid() { return null; }
    public void move2D(com.luciad.shape.shape2D.ILcd2DEditablePoint a0) {}
    public void setA(double a0) {}
    public void setB(double a0) {}
    public void setRotAngle(double a0) {}
}
