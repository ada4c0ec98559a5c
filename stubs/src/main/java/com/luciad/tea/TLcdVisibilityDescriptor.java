// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

public class TLcdVisibilityDescriptor {
    public static TLcdAltitudeDescriptor getDefaultInstance() { return null; }
    public TLcdVisibilityInterpretation getSpecialValueInterpretation(double value) { return null; }
    public boolean isSpecialValue(double value) { return false; }
}
