// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

public class TLcdCoverageFillMode {
    public static final TLcdCoverageFillMode MAXIMUM = new TLcdCoverageFillMode();
    public static final TLcdCoverageFillMode MINIMUM = new TLcdCoverageFillMode();
    public static final TLcdCoverageFillMode NEAREST_NEIGHBOR = new TLcdCoverageFillMode();
}
