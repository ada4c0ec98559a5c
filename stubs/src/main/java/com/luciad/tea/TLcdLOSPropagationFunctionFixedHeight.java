// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

public class TLcdLOSPropagationFunctionFixedHeight {
    public TLcdLOSPropagationFunctionFixedHeight() {}
    public TLcdLOSPropagationFunctionFixedHeight(TLcdLOSRadarPropagationFunction a0, double a1, TLcdCoverageAltitudeMode a2) {}
}
