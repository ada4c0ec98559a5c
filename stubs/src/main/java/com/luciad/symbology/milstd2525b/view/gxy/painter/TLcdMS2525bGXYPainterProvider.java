// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.milstd2525b.view.gxy.painter;

import com.luciad.symbology.milstd2525b.view.TLcdMS2525bObjectIconProvider;
import com.luciad.symbology.milstd2525b.view.gxy.TLcdDefaultMS2525bStyle;

public class TLcdMS2525bGXYPainterProvider {
    public TLcdDefaultMS2525bStyle getDefaultStyle() { return null; }
    public Object getGXYPainter(Object a0) { return null; }
    public void setIconProvider(TLcdMS2525bObjectIconProvider a0) {}
}
