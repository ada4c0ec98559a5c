// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYEditor;
import com.luciad.view.gxy.ILcdGXYLabelEditor;
import com.luciad.view.gxy.ILcdGXYLabelPainter;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import java.awt.Graphics;
import java.awt.Rectangle;

public class TLcdGXYLabelPainterAdapter implements ILcdGXYLabelPainter, ILcdGXYLabelEditor {
    public TLcdGXYLabelPainterAdapter() {}
    public TLcdGXYLabelPainterAdapter(ILcdGXYPainter a0, ILcdGXYEditor a1) {}
    public int getLocationIndex() { return 0; }
    public Object getObject() { return null; }
    public ILcdGXYPainterStyle getPinStyle() { return null; }
    public int getPossibleLocationCount(Graphics a0) { return 0; }
    public double labelBoundsSFCT(Graphics a0, int a1, ILcdGXYContext a2, Rectangle a3) throws TLcdNoBoundsException { return 0.0; }
    public void paintLabel(Graphics a0, int a1, ILcdGXYContext a2) {}
    public void setLocationIndex(int a0) {}
    public void setObject(Object a0) {}
    public void setPinStyle(ILcdGXYPainterStyle a0) {}
    public void setPositionList(int[] a0) {}
}
