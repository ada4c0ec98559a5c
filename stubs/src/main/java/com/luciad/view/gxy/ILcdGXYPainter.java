// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.util.TLcdNoBoundsException;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.beans.PropertyChangeListener;

public interface ILcdGXYPainter {
    void addPropertyChangeListener(PropertyChangeListener a0);
    void anchorPointSFCT(Graphics a0, int a1, ILcdGXYContext a2, Point a3) throws TLcdNoBoundsException;
    void boundsSFCT(Graphics a0, int a1, ILcdGXYContext a2, com.luciad.shape.shape2D.ILcd2DEditableBounds a3) throws TLcdNoBoundsException;
    Object clone();
    Cursor getCursor(Graphics a0, int a1, ILcdGXYContext a2);
    String getDisplayName();
    Object getObject();
    boolean isTouched(Graphics a0, int a1, ILcdGXYContext a2);
    void paint(Graphics a0, int a1, ILcdGXYContext a2);
    void removePropertyChangeListener(PropertyChangeListener a0);
    void setObject(Object a0);
    Object snapTarget(Graphics a0, ILcdGXYContext a1);
    boolean supportSnap(Graphics a0, ILcdGXYContext a1);
}
