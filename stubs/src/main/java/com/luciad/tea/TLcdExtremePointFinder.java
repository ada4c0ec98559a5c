// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

public class TLcdExtremePointFinder {
    public static final int Type = 100;
    public TLcdExtremePointFinder() {}
    public TLcdExtremePointFinder(ILcdAltitudeMatrixView a0) {}
}
