// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.util.TLcdNoBoundsException;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.beans.PropertyChangeListener;

/**
 * Declares a painter bound to one object by setObject; paint, bounds, anchor point, touch and snap
 * queries then act on that object in a given mode and context.
 */
public interface ILcdGXYPainter {
    void addPropertyChangeListener(PropertyChangeListener listener);
    void anchorPointSFCT(Graphics graphics, int mode, ILcdGXYContext context, Point anchorPoint) throws TLcdNoBoundsException;
    void boundsSFCT(Graphics graphics, int mode, ILcdGXYContext context, com.luciad.shape.shape2D.ILcd2DEditableBounds bounds) throws TLcdNoBoundsException;
    Object clone();
    Cursor getCursor(Graphics graphics, int mode, ILcdGXYContext context);
    String getDisplayName();
    Object getObject();
    boolean isTouched(Graphics graphics, int mode, ILcdGXYContext context);
    void paint(Graphics graphics, int mode, ILcdGXYContext context);
    void removePropertyChangeListener(PropertyChangeListener listener);
    void setObject(Object object);
    Object snapTarget(Graphics graphics, ILcdGXYContext context);
    boolean supportSnap(Graphics graphics, ILcdGXYContext context);
}
