// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.milstd2525b.view.gxy.painter;

public class TLcdMS2525bGXYLabelPainterProvider {
    public com.luciad.view.gxy.ILcdGXYLabelPainter getGXYLabelPainter(Object object) { return null; }
}
