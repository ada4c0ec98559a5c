// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.geodesy.ILcdEllipsoid;
import com.luciad.shape.ILcdPoint;

public class TLcdLonLatArc {
    public TLcdLonLatArc() {}
    public TLcdLonLatArc(com.luciad.shape.shape2D.ILcd2DEditablePoint a0, double a1, double a2, double a3, double a4, double a5, ILcdEllipsoid a6) {}
    public ILcdPoint getCenter() { return null; }
    public ILcdEllipsoid getEllipsoid() { return null; }
    public void move2D(com.luciad.shape.shape2D.ILcd2DEditablePoint a0) {}
    public void setA(double a0) {}
    public void setArcAngle(double a0) {}
    public void setB(double a0) {}
    public void setRotAngle(double a0) {}
    public void setStartAngle(double a0) {}
}
