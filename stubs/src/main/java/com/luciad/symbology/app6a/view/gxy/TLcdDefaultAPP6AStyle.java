// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.app6a.view.gxy;

import com.luciad.symbology.milstd2525b.view.gxy.TLcdDefaultMS2525bStyle;

/** The style values an APP-6A symbol is drawn with; the same values as a 2525b style. */
public class TLcdDefaultAPP6AStyle extends TLcdDefaultMS2525bStyle {
    public static TLcdDefaultAPP6AStyle getNewInstance() { return new TLcdDefaultAPP6AStyle(); }
}
