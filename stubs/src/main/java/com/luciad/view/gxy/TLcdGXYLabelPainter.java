// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.util.TLcdNoBoundsException;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

public class TLcdGXYLabelPainter implements ILcdGXYLabelPainter {
    public int getLocationIndex() { return 0; }
    public Object getObject() { return null; }
    public int getPossibleLocationCount(Graphics a0) { return 0; }
    public Object getSelectionColor() { return null; }
    public double labelBoundsSFCT(Graphics a0, int a1, ILcdGXYContext a2, Rectangle a3) throws TLcdNoBoundsException { return 0.0; }
    public void paintLabel(Graphics a0, int a1, ILcdGXYContext a2) {}
    protected Object[] retrieveLabels(int a0, ILcdGXYContext a1) { return null; }
    public void setFont(Font a0) {}
    public void setHaloEnabled(boolean a0) {}
    public void setLocationIndex(int a0) {}
    public void setObject(Object a0) {}
    public void setPadding(int a0) {}
    public void setPositionList(int[] a0) {}
    public void setWithPin(boolean a0) {}
}
