// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.geodesy.ILcdEllipsoid;
import com.luciad.shape.ILcdPoint;

public class TLcdLonLatCircularArcByCenterPoint extends ALcd2DEditableShape {
    public TLcdLonLatCircularArcByCenterPoint() {}
    public TLcdLonLatCircularArcByCenterPoint(com.luciad.shape.shape2D.ILcd2DEditablePoint a0, double a1, double a2, double a3, ILcdEllipsoid a4) {}
    public void clearCache() {}
    public double getArcAngle() { return 0.0; }
    public double getStartAngle() { return 0.0; }
    public Object move2D(ILcdPoint a0) { return null; }
    public void setArcAngle(double a0) {}
    public void setRadius(double a0) {}
    public void setStartAngle(double a0) {}
}
