// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.app6a.view.gxy;

import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyle;

public class TLcdDefaultAPP6AStyle {
    public static ILcdMS2525bStyle getNewInstance() { return null; }
    public Object getOffsetX() { return null; }
    public Object getOffsetY() { return null; }
}
