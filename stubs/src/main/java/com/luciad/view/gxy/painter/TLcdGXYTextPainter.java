// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import com.luciad.view.gxy.TLcdGXYPainterFontStyle;
import java.awt.Graphics;

public class TLcdGXYTextPainter {
    public Object getFontStyle() { return null; }
    public Object getObject() { return null; }
    public boolean isTouched(Graphics a0, int a1, ILcdGXYContext a2) { return false; }
    public void paint(Graphics a0, int a1, ILcdGXYContext a2) {}
    public void setFillStyle(ILcdGXYPainterStyle a0) {}
    public Object setFontStyle(TLcdGXYPainterFontStyle a0) { return null; }
}
