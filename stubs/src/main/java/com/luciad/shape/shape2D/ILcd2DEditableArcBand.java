// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdPoint;

public interface ILcd2DEditableArcBand {
    void corner2DEditablePointSFCT(int corner, ILcdPoint pointSFCT);
    int getArcAngle();
    ILcdPoint getCenter();
    double getMaxRadius();
    double getMinRadius();
    double getStartAngle();
    void setArcAngle(double arcAngle);
    void setMaxRadius(double maxRadius);
    void setMinRadius(double minRadius);
    void setStartAngle(double startAngle);
}
