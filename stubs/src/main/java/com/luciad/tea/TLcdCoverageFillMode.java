// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

public class TLcdCoverageFillMode {
    public static final int MAXIMUM = 102;
    public static final int MINIMUM = 101;
    public static final int NEAREST_NEIGHBOR = 100;
}
