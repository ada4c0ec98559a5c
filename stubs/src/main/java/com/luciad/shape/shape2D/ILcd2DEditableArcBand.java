// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdPoint;

public interface ILcd2DEditableArcBand {
    void corner2DEditablePointSFCT(int a0, ILcdPoint a1);
    int getArcAngle();
    ILcdPoint getCenter();
    double getMaxRadius();
    double getMinRadius();
    double getStartAngle();
    void setArcAngle(double a0);
    void setMaxRadius(double a0);
    void setMinRadius(double a0);
    void setStartAngle(double a0);
}
