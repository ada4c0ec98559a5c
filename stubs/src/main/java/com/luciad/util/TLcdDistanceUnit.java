// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util;

public class TLcdDistanceUnit {
    public static final int FT_UNIT = 100;
    public static final int METRE_UNIT = 102;
    public static final int NM_UNIT = 101;
}
