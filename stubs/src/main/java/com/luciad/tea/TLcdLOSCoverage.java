// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

import com.luciad.reference.ILcdGeoReference;
import com.luciad.shape.ILcdPoint;

public class TLcdLOSCoverage {
    public TLcdLOSCoverage() {}
    public TLcdLOSCoverage(ILcdPoint a0, ILcdGeoReference a1, double a2, TLcdCoverageAltitudeMode a3, double a4, double a5, double a6, double a7, double a8) {}
}
