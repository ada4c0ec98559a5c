// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.geodesy.ILcdEllipsoid;
import com.luciad.shape.ILcdPoint;

/**
 * In this stub the constructor keeps no argument and getCenter returns null, unlike Luciad's arc,
 * which keeps its center.
 */
public class TLcdLonLatArc {
    public TLcdLonLatArc() {}
    public TLcdLonLatArc(com.luciad.shape.shape2D.ILcd2DEditablePoint center, double a, double b, double rotAngle, double startAngle, double arcAngle, ILcdEllipsoid ellipsoid) {}
    public ILcdPoint getCenter() { return null; }
    public ILcdEllipsoid getEllipsoid() { return null; }
    public void move2D(com.luciad.shape.shape2D.ILcd2DEditablePoint point) {}
    public void setA(double a) {}
    public void setArcAngle(double arcAngle) {}
    public void setB(double b) {}
    public void setRotAngle(double rotAngle) {}
    public void setStartAngle(double startAngle) {}
}
