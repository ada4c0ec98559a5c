// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.geodesy.ILcdEllipsoid;
import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;

public class TLcdLonLatCircle implements com.luciad.shape.shape2D.ILcd2DEditableCircle {
    public TLcdLonLatCircle() {}
    public TLcdLonLatCircle(ILcdPoint a0, double a1, TLcdEllipsoid a2) {}
    public void clearCache() {}
    public Object computePointSFCT(double a0, ILcdPoint a1) { return null; }
    public boolean contains2D(ILcdPoint a0) { return false; }
    public boolean contains2D(double a0, double a1) { return false; }
    public ILcdBounds getBounds() { return null; }
    public ILcdPoint getCenter() { return null; }
    public ILcdEllipsoid getEllipsoid() { return null; }
    public String getMS2525Code() { return null; }
    public Object getMS2525bStyle() { return null; }
    public Object getPoint(int a0) { return null; }
    public int getPointCount() { return 0; }
    public ILcdPoint getRadius() { return null; }
    public Object getTextModifierValue(String a0) { return null; }
    public void move2D(ILcdPoint a0) {}
    public void setRadius(double a0) {}
}
