// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.geodesy.ILcdEllipsoid;
import com.luciad.shape.ILcdPoint;

public class TLcdLonLatCircularArcByCenterPoint extends ALcd2DEditableShape {
    public TLcdLonLatCircularArcByCenterPoint() {}
    /**
     * In this stub the constructor stores nothing and the setters are ignored, unlike Luciad's
     * arc, which keeps its center, radius and angles.
     */
    public TLcdLonLatCircularArcByCenterPoint(com.luciad.shape.shape2D.ILcd2DEditablePoint center, double radius, double startAngle, double arcAngle, ILcdEllipsoid ellipsoid) {}
    public void clearCache() {}
    public double getArcAngle() { return 0.0; }
    public double getStartAngle() { return 0.0; }
    public Object move2D(ILcdPoint point) { return null; }
    public void setArcAngle(double arcAngle) {}
    public void setRadius(double radius) {}
    public void setStartAngle(double startAngle) {}
}
