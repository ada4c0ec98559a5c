// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

public class TLcdEarthRepresentationMode {
    public static final int SPHERICAL_EULER_RADIUS = 101;
    public static final int SPHERICAL_FIXED_RADIUS = 100;
}
