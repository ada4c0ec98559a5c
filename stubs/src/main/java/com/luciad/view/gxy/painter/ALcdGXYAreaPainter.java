// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import java.awt.Graphics;

public abstract class ALcdGXYAreaPainter implements ILcdGXYPainter {
    public void boundsSFCT(Graphics a0, int a1, ILcdGXYContext a2, com.luciad.shape.shape2D.ILcd2DEditableBounds a3) throws TLcdNoBoundsException {}
    public Object clone() { try { return super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); } }
    public int getMode() { return 0; }
    public Object getObject() { return null; }
    public boolean isTouched(Graphics a0, int a1, ILcdGXYContext a2) { return false; }
    public void paint(Graphics a0, int a1, ILcdGXYContext a2) {}
    public void setFillStyle(ILcdGXYPainterStyle a0) {}
    public void setLineStyle(ILcdGXYPainterStyle a0) {}
    public void setMode(int a0) {}
    public void setObject(Object a0) {}
}
