// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

public class TLcdCoverageAltitudeMode {
    public static final TLcdCoverageAltitudeMode ABOVE_GROUND_LEVEL = new TLcdCoverageAltitudeMode();
}
