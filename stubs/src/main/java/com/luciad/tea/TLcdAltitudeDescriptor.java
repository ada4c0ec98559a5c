// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

public class TLcdAltitudeDescriptor extends TLcdVisibilityDescriptor {
    private static final TLcdAltitudeDescriptor DEFAULT = new TLcdAltitudeDescriptor();

    public static TLcdAltitudeDescriptor getDefaultInstance() { return DEFAULT; }
}
