// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

public class TLcdVisibilityInterpretation {
    public static final int INVISIBLE = 100;
    public static final int UNCERTAIN = 101;
    public static final int VISIBLE = 102;
}
