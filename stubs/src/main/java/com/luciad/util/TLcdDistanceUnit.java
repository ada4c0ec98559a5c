// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util;

public class TLcdDistanceUnit {
    public static final TLcdDistanceUnit FT_UNIT = new TLcdDistanceUnit();
    public static final TLcdDistanceUnit METRE_UNIT = new TLcdDistanceUnit();
    public static final TLcdDistanceUnit NM_UNIT = new TLcdDistanceUnit();
}
