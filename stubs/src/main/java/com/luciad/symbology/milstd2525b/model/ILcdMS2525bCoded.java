// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.milstd2525b.model;

public interface ILcdMS2525bCoded {
    String getMS2525Code();
    default String getTextModifierValue(String modifier) { return null; }
}
