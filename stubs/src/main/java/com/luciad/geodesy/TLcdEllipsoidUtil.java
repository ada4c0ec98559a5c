// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.geodesy;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;

public class TLcdEllipsoidUtil {
    /** Moves a6 to the point of segment a0-a1 closest to a2 (by bisection to tolerance a4 metres) and returns its distance. */
    public static double closestPointOnGeodesic(ILcdPoint a0, ILcdPoint a1, ILcdPoint a2, ILcdEllipsoid a3, double a4, int a5, ILcd2DEditablePoint a6) {
        double low = 0, high = 1;
        ILcd2DEditablePoint left = a0.cloneAs2DEditablePoint(), right = a0.cloneAs2DEditablePoint();
        while ((high - low) * a3.geodesicDistance(a0, a1) > a4 && high - low > 1e-12) {
            double third = (high - low) / 3;
            a3.geodesicPointSFCT(a0, a1, low + third, left);
            a3.geodesicPointSFCT(a0, a1, high - third, right);
            if (a3.geodesicDistance(left, a2) < a3.geodesicDistance(right, a2)) {
                high -= third;
            } else {
                low += third;
            }
        }
        a3.geodesicPointSFCT(a0, a1, (low + high) / 2, a6);
        return a3.geodesicDistance(a6, a2);
    }
}
