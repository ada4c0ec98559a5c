// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import java.awt.Graphics;

public class TLcdGXYCirclePainter {
    public void boundsSFCT(Graphics a0, int a1, ILcdGXYContext a2, com.luciad.shape.shape2D.ILcd2DEditableBounds a3) throws TLcdNoBoundsException {}
    public boolean edit(Graphics a0, int a1, ILcdGXYContext a2) { return false; }
    public ILcdGXYPainterStyle getLineStyle() { return null; }
    public Object getObject() { return null; }
    public boolean isTouched(Graphics a0, int a1, ILcdGXYContext a2) { return false; }
    public void paint(Graphics a0, int a1, ILcdGXYContext a2) {}
    public void setDrawCenter(boolean a0) {}
    public void setEditMode(int a0) {}
    public Object setFillStyle(Object a0) { return null; }
    public void setLineStyle(Object a0) {}
    public void setMode(int a0) {}
    public void setObject(Object a0) {}
}
