// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.geodesy.ILcdEllipsoid;
import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;

public class TLcdLonLatEllipse {
    public TLcdLonLatEllipse() {}
    /**
     * In this stub the constructor stores nothing and getCenter returns null, unlike Luciad's
     * ellipse, which keeps its center, axes and rotation.
     */
    public TLcdLonLatEllipse(ILcdPoint center, double a, double b, double rotAngle, ILcdEllipsoid ellipsoid) {}
    public boolean contains2D(ILcdPoint point) { return false; }
    public ILcdBounds getBounds() { return null; }
    public ILcdPoint getCenter() { return null; }
    public ILcdEllipsoid getEllipsoid() { return null; }
    public void move2D(com.luciad.shape.shape2D.ILcd2DEditablePoint point) {}
    public void setA(double a) {}
    public void setB(double b) {}
    public void setRotAngle(double rotAngle) {}
}
