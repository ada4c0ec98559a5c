// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

public class TLcdFixedHeightAltitudeProvider implements ILcdAltitudeProvider {
    public TLcdFixedHeightAltitudeProvider() {}
    public TLcdFixedHeightAltitudeProvider(double height, TLcdCoverageAltitudeMode altitudeMode) {}
}
