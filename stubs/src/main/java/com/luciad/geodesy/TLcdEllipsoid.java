// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.geodesy;

import com.luciad.shape.ILcdPoint;

public class TLcdEllipsoid implements ILcdEllipsoid {
    public static final int DEFAULT = 100;
    public double distanceToGeodesic(ILcdPoint a0, ILcdPoint a1, ILcdPoint a2, int a3) { return 0.0; }
    public double forwardAzimuth2D(ILcdPoint a0, ILcdPoint a1) { return 0.0; }
    public double geodesicDistance(ILcdPoint a0, ILcdPoint a1) { return 0.0; }
    public double geodesicDistance(double a0, double a1, double a2, double a3) { return 0.0; }
    public void geodesicPointSFCT(ILcdPoint a0, ILcdPoint a1, double a2, com.luciad.shape.shape2D.ILcd2DEditablePoint a3) {}
    public void geodesicPointSFCT(ILcdPoint a0, double a1, double a2, ILcdPoint a3) {}
}
