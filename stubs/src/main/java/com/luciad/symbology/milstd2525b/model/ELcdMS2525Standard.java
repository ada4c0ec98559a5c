// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.milstd2525b.model;

public enum ELcdMS2525Standard {
    MIL_STD_2525b, MIL_STD_2525c;
}
