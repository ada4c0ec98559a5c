// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

public class TLcdLOSRadarPropagationFunction {
    public TLcdLOSRadarPropagationFunction() {}
    public TLcdLOSRadarPropagationFunction(int earthRepresentationMode, TLcdGXYViewBasedTerrainElevationProvider elevationProvider, TLcdCoverageAltitudeMode altitudeMode, double value1, double value2, double value3) {}
}
