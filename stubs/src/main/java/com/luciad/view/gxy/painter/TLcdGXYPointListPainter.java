// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYEditor;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.beans.PropertyChangeListener;

public class TLcdGXYPointListPainter extends ALcdGXYAreaPainter implements ILcdGXYPainter, ILcdGXYEditor {
    public TLcdGXYPointListPainter() {}
    public TLcdGXYPointListPainter(int a0) {}
    public boolean acceptSnapTarget(Graphics a0, ILcdGXYContext a1) { return false; }
    public void addPropertyChangeListener(PropertyChangeListener a0) {}
    public void anchorPointSFCT(Graphics a0, int a1, ILcdGXYContext a2, Point a3) throws TLcdNoBoundsException {}
    public void append2DPoint(Object a0, Object a1, Object a2, int a3, ILcdGXYContext a4) {}
    public void boundsSFCT(Graphics a0, int a1, ILcdGXYContext a2, com.luciad.shape.shape2D.ILcd2DEditableBounds a3) throws TLcdNoBoundsException {}
    public Object clone() { return super.clone(); }
    public boolean edit(Graphics a0, int a1, ILcdGXYContext a2) { return false; }
    public int getCreationClickCount() { return 0; }
    public Cursor getCursor(Graphics a0, int a1, ILcdGXYContext a2) { return null; }
    public String getDisplayName() { return null; }
    public ILcdGXYPainterStyle getFillStyle() { return null; }
    public ILcdGXYEditor getGXYEditor(Object a0) { return null; }
    public ILcdGXYPainterStyle getLineStyle() { return null; }
    public int getTouchedPoint(ILcdGXYContext a0) { return 0; }
    public Object getTouchedSegment(Graphics a0, int a1, ILcdGXYContext a2) { return null; }
    public void insert2DPoint(Object a0, int a1, Object a2, Object a3, int a4, ILcdGXYContext a5) {}
    public boolean isTouched(Graphics a0, int a1, ILcdGXYContext a2) { return false; }
    public void paint(Graphics a0, int a1, ILcdGXYContext a2) {}
    public void removePropertyChangeListener(PropertyChangeListener a0) {}
    public void setDisplayName(String a0) {}
    public void setLineStyle(Object a0) {}
    public void setObject(Object a0) {}
    public void setupGraphicsForLine(Graphics a0, int a1, ILcdGXYContext a2) {}
    public Object snapTarget(Graphics a0, ILcdGXYContext a1) { return null; }
    public boolean supportSnap(Graphics a0, ILcdGXYContext a1) { return false; }
}
