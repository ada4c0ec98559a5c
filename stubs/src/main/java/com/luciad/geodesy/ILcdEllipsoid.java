// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.geodesy;

import com.luciad.shape.ILcdPoint;

public interface ILcdEllipsoid {
    double distanceToGeodesic(ILcdPoint a0, ILcdPoint a1, ILcdPoint a2, int a3);
    double forwardAzimuth2D(ILcdPoint a0, ILcdPoint a1);
    double geodesicDistance(ILcdPoint a0, ILcdPoint a1);
    double geodesicDistance(double a0, double a1, double a2, double a3);
    void geodesicPointSFCT(ILcdPoint a0, ILcdPoint a1, double a2, com.luciad.shape.shape2D.ILcd2DEditablePoint a3);
    void geodesicPointSFCT(ILcdPoint a0, double a1, double a2, ILcdPoint a3);
}
