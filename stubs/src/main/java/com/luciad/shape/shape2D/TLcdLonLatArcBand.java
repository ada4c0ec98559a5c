// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.geodesy.ILcdEllipsoid;
import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.ILcdShape;

public class TLcdLonLatArcBand implements ILcdShape, com.luciad.shape.shape2D.ILcd2DEditableArcBand {
    public TLcdLonLatArcBand() {}
    /**
     * In this stub the constructors store nothing, every getter returns zero or null and every
     * setter is ignored, unlike Luciad's arc band, which keeps these values.
     */
    public TLcdLonLatArcBand(ILcdPoint center, double minRadius, double maxRadius, double startAngle, double arcAngle) {}
    public TLcdLonLatArcBand(ILcdPoint center, double minRadius, double maxRadius, double startAngle, double arcAngle, ILcdEllipsoid ellipsoid) {}
    public boolean contains2D(ILcdPoint point) { return false; }
    public void corner2DEditablePointSFCT(int corner, ILcdPoint pointSFCT) {}
    public int getArcAngle() { return 0; }
    public ILcdBounds getBounds() { return null; }
    public ILcdPoint getCenter() { return null; }
    public ILcdPoint getFocusPoint() { return null; }
    public double getMaxRadius() { return 0.0; }
    public double getMinRadius() { return 0.0; }
    public double getStartAngle() { return 0.0; }
    public void move2D(ILcdPoint point) {}
    public void setArcAngle(double arcAngle) {}
    public void setMaxRadius(double maxRadius) {}
    public void setMinRadius(double minRadius) {}
    public void setStartAngle(double startAngle) {}
}
