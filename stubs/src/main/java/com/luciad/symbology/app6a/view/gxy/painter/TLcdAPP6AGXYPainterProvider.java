// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.app6a.view.gxy.painter;

import com.luciad.symbology.app6a.view.gxy.ILcdAPP6AStyle;
import com.luciad.symbology.app6a.view.gxy.TLcdDefaultAPP6AStyle;
import com.luciad.view.gxy.painter.ALcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterProvider;

/** Gives each symbol a painter that holds it (the stand-in paints nothing). */
public class TLcdAPP6AGXYPainterProvider implements ILcdGXYPainterProvider {
    private final ILcdAPP6AStyle style = TLcdDefaultAPP6AStyle.getNewInstance();
    public ILcdAPP6AStyle getAPP6AStyle() { return style; }
    public ILcdGXYPainter getGXYPainter(Object object) {
        ILcdGXYPainter painter = new ALcdGXYPainter() { };
        painter.setObject(object);
        return painter;
    }
}
