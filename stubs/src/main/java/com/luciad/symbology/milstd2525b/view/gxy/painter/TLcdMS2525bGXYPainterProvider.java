// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.milstd2525b.view.gxy.painter;

import com.luciad.symbology.milstd2525b.view.TLcdMS2525bObjectIconProvider;
import com.luciad.symbology.milstd2525b.view.gxy.TLcdDefaultMS2525bStyle;
import com.luciad.view.gxy.painter.ALcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterProvider;

/** Gives each symbol a painter that holds it (the stand-in paints nothing). */
public class TLcdMS2525bGXYPainterProvider implements ILcdGXYPainterProvider {
    private final TLcdDefaultMS2525bStyle defaultStyle = TLcdDefaultMS2525bStyle.getNewInstance();
    private TLcdMS2525bObjectIconProvider iconProvider;
    public TLcdDefaultMS2525bStyle getDefaultStyle() { return defaultStyle; }
    public ILcdGXYPainter getGXYPainter(Object a0) {
        ILcdGXYPainter painter = new ALcdGXYPainter() { };
        painter.setObject(a0);
        return painter;
    }
    public void setIconProvider(TLcdMS2525bObjectIconProvider a0) { iconProvider = a0; }
}
