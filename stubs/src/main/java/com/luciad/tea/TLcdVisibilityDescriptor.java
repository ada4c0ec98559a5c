// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

public class TLcdVisibilityDescriptor {
    public static TLcdAltitudeDescriptor getDefaultInstance() { return null; }
    public TLcdVisibilityInterpretation getSpecialValueInterpretation(double a0) { return null; }
    public boolean isSpecialValue(double a0) { return false; }
}
