// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.milstd2525b.model;

import com.luciad.model.ILcdModel;

public class TLcdMS2525bEchelonNode {
    public static ILcdModel get(ILcdMS2525bCoded coded) { return null; }
}
