// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.geodesy;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;

/** Distances in metres, azimuths from north: returned in radians, taken in degrees; points in lon/lat degrees. */
public interface ILcdEllipsoid {
    double distanceToGeodesic(ILcdPoint a0, ILcdPoint a1, ILcdPoint a2, int a3);
    double forwardAzimuth2D(ILcdPoint a0, ILcdPoint a1);
    double forwardAzimuth2D(double a0, double a1, double a2, double a3);
    double geodesicDistance(ILcdPoint a0, ILcdPoint a1);
    double geodesicDistance(double a0, double a1, double a2, double a3);
    void geodesicPointSFCT(ILcdPoint a0, ILcdPoint a1, double a2, ILcd2DEditablePoint a3);
    void geodesicPointSFCT(ILcdPoint a0, double a1, double a2, ILcd2DEditablePoint a3);
}
