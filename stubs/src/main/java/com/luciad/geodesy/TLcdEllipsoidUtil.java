// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.geodesy;

import com.luciad.shape.ILcdPoint;

public class TLcdEllipsoidUtil {
    public static double closestPointOnGeodesic(ILcdPoint a0, ILcdPoint a1, ILcdPoint a2, ILcdEllipsoid a3, double a4, int a5, com.luciad.shape.shape2D.ILcd2DEditablePoint a6) { return 0.0; }
}
