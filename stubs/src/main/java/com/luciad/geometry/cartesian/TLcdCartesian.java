// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.geometry.cartesian;

import com.luciad.shape.ILcdPoint;

public class TLcdCartesian {
    public static double distance2D(ILcdPoint a0, ILcdPoint a1) { return 0.0; }
    public static double distance2D(double a0, double a1, double a2, double a3) { return 0.0; }
    public static double forwardAngle2D(double a0, double a1, double a2, double a3) { return 0.0; }
}
