// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

public class TLcdVisibilityInterpretation {
    public static final TLcdVisibilityInterpretation INVISIBLE = new TLcdVisibilityInterpretation();
    public static final TLcdVisibilityInterpretation UNCERTAIN = new TLcdVisibilityInterpretation();
    public static final TLcdVisibilityInterpretation VISIBLE = new TLcdVisibilityInterpretation();
}
