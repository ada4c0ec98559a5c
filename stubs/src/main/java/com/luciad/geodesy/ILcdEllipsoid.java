// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.geodesy;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;

/** Distances in metres, azimuths from north: returned in radians, taken in degrees; points in lon/lat degrees. */
public interface ILcdEllipsoid {
    double distanceToGeodesic(ILcdPoint point1, ILcdPoint point2, ILcdPoint point, int value);
    double forwardAzimuth2D(ILcdPoint point1, ILcdPoint point2);
    double forwardAzimuth2D(double x1, double y1, double x2, double y2);
    double geodesicDistance(ILcdPoint point1, ILcdPoint point2);
    double geodesicDistance(double x1, double y1, double x2, double y2);
    void geodesicPointSFCT(ILcdPoint point1, ILcdPoint point2, double fraction, ILcd2DEditablePoint resultSFCT);
    void geodesicPointSFCT(ILcdPoint point, double distance, double azimuth, ILcd2DEditablePoint resultSFCT);
}
