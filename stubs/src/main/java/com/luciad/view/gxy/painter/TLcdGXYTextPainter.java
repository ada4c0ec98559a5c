// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

import com.luciad.view.gxy.TLcdGXYPainterFontStyle;

public class TLcdGXYTextPainter extends ALcdGXYPainter {
    private TLcdGXYPainterFontStyle fontStyle;

    public TLcdGXYPainterFontStyle getFontStyle() { return fontStyle; }
    public void setFontStyle(TLcdGXYPainterFontStyle fontStyle) { this.fontStyle = fontStyle; }
}
