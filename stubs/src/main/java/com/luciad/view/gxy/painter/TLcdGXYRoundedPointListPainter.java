// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.TLcdGXYPainterColorStyle;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class TLcdGXYRoundedPointListPainter {
    public void boundsSFCT(Graphics a0, int a1, ILcdGXYContext a2, com.luciad.shape.shape2D.ILcd2DEditableBounds a3) {}
    public Object getObject() { return null; }
    public void paint(Graphics a0, int a1, ILcdGXYContext a2) {}
    public void paint(Graphics2D a0, int a1, ILcdGXYContext a2) {}
    public Object setFillStyle(Object a0) { return null; }
    public void setLineStyle(TLcdGXYPainterColorStyle a0) {}
    public void setMode(int a0) {}
    public void setObject(Object a0) {}
    public void setRoundness(double a0) {}
}
