// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.geodesy;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;

public class TLcdEllipsoidUtil {
    /** Moves resultSFCT to the point of segment point1-point2 closest to point (by bisection to within tolerance metres) and returns its distance. */
    public static double closestPointOnGeodesic(ILcdPoint point1, ILcdPoint point2, ILcdPoint point, ILcdEllipsoid ellipsoid, double tolerance, int value, ILcd2DEditablePoint resultSFCT) {
        double low = 0, high = 1;
        ILcd2DEditablePoint left = point1.cloneAs2DEditablePoint(), right = point1.cloneAs2DEditablePoint();
        while ((high - low) * ellipsoid.geodesicDistance(point1, point2) > tolerance && high - low > 1e-12) {
            double third = (high - low) / 3;
            ellipsoid.geodesicPointSFCT(point1, point2, low + third, left);
            ellipsoid.geodesicPointSFCT(point1, point2, high - third, right);
            if (ellipsoid.geodesicDistance(left, point) < ellipsoid.geodesicDistance(right, point)) {
                high -= third;
            } else {
                low += third;
            }
        }
        ellipsoid.geodesicPointSFCT(point1, point2, (low + high) / 2, resultSFCT);
        return ellipsoid.geodesicDistance(resultSFCT, point);
    }
}
