// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.beans.PropertyChangeListener;

public class TLcdGXYArcPainter implements ILcdGXYPainter {
    public void addPropertyChangeListener(PropertyChangeListener a0) {}
    public void anchorPointSFCT(Graphics a0, int a1, ILcdGXYContext a2, Point a3) throws TLcdNoBoundsException {}
    public void boundsSFCT(Graphics a0, int a1, ILcdGXYContext a2, com.luciad.shape.shape2D.ILcd2DEditableBounds a3) throws TLcdNoBoundsException {}
    public Object clone() { try { return super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); } }
    public Cursor getCursor(Graphics a0, int a1, ILcdGXYContext a2) { return null; }
    public String getDisplayName() { return null; }
    public Object getObject() { return null; }
    public boolean isTouched(Graphics a0, int a1, ILcdGXYContext a2) { return false; }
    public void paint(Graphics a0, int a1, ILcdGXYContext a2) {}
    public void removePropertyChangeListener(PropertyChangeListener a0) {}
    public void setObject(Object a0) {}
    public Object snapTarget(Graphics a0, ILcdGXYContext a1) { return null; }
    public boolean supportSnap(Graphics a0, ILcdGXYContext a1) { return false; }
}
