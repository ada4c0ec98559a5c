// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.app6a.view.gxy.painter;

public class TLcdAPP6AGXYLabelPainterProvider {
    public com.luciad.view.gxy.ILcdGXYLabelPainter getGXYLabelPainter(Object object) { return null; }
}
