// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

public class TLcdLOSPropagationFunctionFixedHeight {
    public TLcdLOSPropagationFunctionFixedHeight() {}
    public TLcdLOSPropagationFunctionFixedHeight(TLcdLOSRadarPropagationFunction propagationFunction, double targetHeight, TLcdCoverageAltitudeMode altitudeMode) {}
}
