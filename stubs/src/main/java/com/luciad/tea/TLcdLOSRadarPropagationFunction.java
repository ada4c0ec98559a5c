// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

public class TLcdLOSRadarPropagationFunction {
    public TLcdLOSRadarPropagationFunction() {}
    public TLcdLOSRadarPropagationFunction(int a0, TLcdGXYViewBasedTerrainElevationProvider a1, TLcdCoverageAltitudeMode a2, double a3, double a4, double a5) {}
}
