// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

public class TLcdAltitudeDescriptor extends TLcdVisibilityDescriptor {
    public static TLcdAltitudeDescriptor getDefaultInstance() { return null; }
}
