// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.geodesy.ILcdEllipsoid;
import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.ILcdShape;

public class TLcdLonLatArcBand implements ILcdShape, com.luciad.shape.shape2D.ILcd2DEditableArcBand {
    public TLcdLonLatArcBand() {}
    public TLcdLonLatArcBand(ILcdPoint a0, double a1, double a2, double a3, double a4) {}
    public TLcdLonLatArcBand(ILcdPoint a0, double a1, double a2, double a3, double a4, ILcdEllipsoid a5) {}
    public boolean contains2D(ILcdPoint a0) { return false; }
    public void corner2DEditablePointSFCT(int a0, ILcdPoint a1) {}
    public int getArcAngle() { return 0; }
    public ILcdBounds getBounds() { return null; }
    public ILcdPoint getCenter() { return null; }
    public ILcdPoint getFocusPoint() { return null; }
    public double getMaxRadius() { return 0.0; }
    public double getMinRadius() { return 0.0; }
    public double getStartAngle() { return 0.0; }
    public void move2D(ILcdPoint a0) {}
    public void setArcAngle(double a0) {}
    public void setMaxRadius(double a0) {}
    public void setMinRadius(double a0) {}
    public void setStartAngle(double a0) {}
}
