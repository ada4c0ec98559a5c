// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.util.TLcdNoBoundsException;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.beans.PropertyChangeListener;

public interface ILcdGXYPainter {
    int ARROW = 104;
    int CENTER = 105;
    int END_ANGLE = 102;
    int NONE = 103;
    int START_ANGLE = 101;
    default void addPropertyChangeListener(PropertyChangeListener a0) {}
    default void anchorPointSFCT(Graphics a0, int a1, ILcdGXYContext a2, Point a3) throws TLcdNoBoundsException {}
    void boundsSFCT(Graphics a0, int a1, ILcdGXYContext a2, com.luciad.shape.shape2D.ILcd2DEditableBounds a3) throws TLcdNoBoundsException;
    Object clone();
    default Cursor getCursor(Graphics a0, int a1, ILcdGXYContext a2) { return null; }
    default String getDisplayName() { return null; }
    Object getObject();
    boolean isTouched(Graphics a0, int a1, ILcdGXYContext a2);
    void paint(Graphics a0, int a1, ILcdGXYContext a2);
    default void removePropertyChangeListener(PropertyChangeListener a0) {}
    void setObject(Object a0);
    default Object snapTarget(Graphics a0, ILcdGXYContext a1) { return null; }
    default boolean supportSnap(Graphics a0, ILcdGXYContext a1) { return false; }
}
