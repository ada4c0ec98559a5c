// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.util.TLcdNoBoundsException;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

public class TLcdGXYFeaturedLabelPainter implements ILcdGXYLabelPainter {
    public int getLocationIndex() { return 0; }
    public Object getObject() { return null; }
    public int getPossibleLocationCount(Graphics a0) { return 0; }
    public double labelBoundsSFCT(Graphics a0, int a1, ILcdGXYContext a2, Rectangle a3) throws TLcdNoBoundsException { return 0.0; }
    public void paintLabel(Graphics a0, int a1, ILcdGXYContext a2) {}
    public void setFeatureIndices(int[] a0) {}
    public void setFont(Font a0) {}
    public void setForeground(Color a0) {}
    public void setLocationIndex(int a0) {}
    public void setObject(Object a0) {}
}
