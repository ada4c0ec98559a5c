// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.milstd2525b.view;

import com.luciad.symbology.milstd2525b.view.gxy.TLcdDefaultMS2525bStyle;

public class TLcdMS2525bObjectIconProvider {
    private TLcdDefaultMS2525bStyle defaultStyle = TLcdDefaultMS2525bStyle.getNewInstance();
    public TLcdDefaultMS2525bStyle getDefaultStyle() { return defaultStyle; }
    public com.luciad.gui.ILcdIcon getIcon(Object a0) { return null; }
    public void setDefaultStyle(TLcdDefaultMS2525bStyle a0) { defaultStyle = a0; }
}
