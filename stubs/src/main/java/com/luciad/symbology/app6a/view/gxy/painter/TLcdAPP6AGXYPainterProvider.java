// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.app6a.view.gxy.painter;

public class TLcdAPP6AGXYPainterProvider {
    public Object getAPP6AStyle() { return null; }
    public Object getGXYPainter(Object a0) { return null; }
}
