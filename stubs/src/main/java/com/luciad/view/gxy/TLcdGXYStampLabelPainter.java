// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.TLcdLabelLocation;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class TLcdGXYStampLabelPainter implements ILcdGXYLabelPainterProvider, ILcdGXYLabelPainter {
    public Object getGXYLabelPainter(Object a0) { return null; }
    public Object getGXYLabelStamp() { return null; }
    public int getLocationIndex() { return 0; }
    public Object getObject() { return null; }
    public int getPossibleLocationCount(Graphics a0) { return 0; }
    public double labelBoundsSFCT(Graphics a0, int a1, ILcdGXYContext a2, Rectangle a3) throws TLcdNoBoundsException { return 0.0; }
    public void paintLabel(Graphics a0, int a1, ILcdGXYContext a2) {}
    protected Object paintPin(Graphics a0, int a1, int a2, int a3, int a4, int a5) { return null; }
    public void setGXYLabelStamp(ALcdGXYLabelStamp a0) {}
    public void setLabelLocation(TLcdLabelLocation a0) {}
    public void setLocationIndex(int a0) {}
    public void setObject(Object a0) {}
    public void setPinColor(Color a0) {}
    public void setPositionList(int[] a0) {}
    public void setWithPin(boolean a0) {}
}
