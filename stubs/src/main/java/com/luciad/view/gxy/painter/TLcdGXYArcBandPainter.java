// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.TLcdGXYPainterColorStyle;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.beans.PropertyChangeListener;

public class TLcdGXYArcBandPainter extends ALcdGXYAreaPainter implements ILcdGXYPainter {
    public void addPropertyChangeListener(PropertyChangeListener a0) {}
    public void anchorPointSFCT(Graphics a0, int a1, ILcdGXYContext a2, Point a3) throws TLcdNoBoundsException {}
    public Object clone() { return super.clone(); }
    public Cursor getCursor(Graphics a0, int a1, ILcdGXYContext a2) { return null; }
    public String getDisplayName() { return null; }
    public void removePropertyChangeListener(PropertyChangeListener a0) {}
    public void setCreationOrientation(int a0) {}
    public void setDrawCenter(boolean a0) {}
    public void setFillStyle(TLcdGXYPainterColorStyle a0) {}
    public void setObject(com.luciad.shape.shape2D.TLcdLonLatArcBand a0) {}
    public Object snapTarget(Graphics a0, ILcdGXYContext a1) { return null; }
    public boolean supportSnap(Graphics a0, ILcdGXYContext a1) { return false; }
}
