// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

import com.luciad.reference.ILcdGeoReference;
import com.luciad.shape.ILcdPoint;

public class TLcdLOSCoverage {
    public TLcdLOSCoverage() {}
    public TLcdLOSCoverage(ILcdPoint center, ILcdGeoReference reference, double observerHeight, TLcdCoverageAltitudeMode altitudeMode, double radius, double radiusStep, double startAngle, double arcAngle, double angleStep) {}
}
