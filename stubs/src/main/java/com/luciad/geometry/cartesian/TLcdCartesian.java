// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.geometry.cartesian;

import com.luciad.shape.ILcdPoint;

public class TLcdCartesian {
    public static double distance2D(ILcdPoint point1, ILcdPoint point2) { return 0.0; }
    public static double distance2D(double x1, double y1, double x2, double y2) { return 0.0; }
    public static double forwardAngle2D(double x1, double y1, double x2, double y2) { return 0.0; }
}
