// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.milstd2525b.view;

import com.luciad.symbology.milstd2525b.view.gxy.TLcdDefaultMS2525bStyle;

public class TLcdMS2525bObjectIconProvider {
    public TLcdDefaultMS2525bStyle getDefaultStyle() { return null; }
    public Object getIcon(Object a0) { return null; }
    public void setDefaultStyle(Object a0) {}
}
