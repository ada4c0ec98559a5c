// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.milstd2525b.view.gxy;

public interface ILcdMS2525bStyled {
    ILcdMS2525bStyle getMS2525bStyle();
}
