// Stand-in for LuciadLightspeed (not served): only what the project calls.
// Shared base of the painter stand-ins: holds the object and its styles; a painter is also its own
// editor and, for the layers, its own painter/editor provider. Views paint nothing.
package com.luciad.view.gxy.painter;

import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYEditor;
import com.luciad.view.gxy.ILcdGXYEditorProvider;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterProvider;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * In this stub every painting, bounds, touch, snap and edit method does nothing or returns false,
 * null or 0, so the object is never drawn or edited, unlike LuciadLightspeed painters, which draw
 * their object into the view's graphics.
 */
public abstract class ALcdGXYPainter implements ILcdGXYPainter, ILcdGXYEditor, ILcdGXYPainterProvider, ILcdGXYEditorProvider, Cloneable {
    private Object object;
    private ILcdGXYPainterStyle lineStyle;
    private ILcdGXYPainterStyle fillStyle;
    private String displayName;
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public Object getObject() { return object; }
    public void setObject(Object object) { this.object = object; }
    public ILcdGXYPainterStyle getLineStyle() { return lineStyle; }
    public void setLineStyle(ILcdGXYPainterStyle lineStyle) { this.lineStyle = lineStyle; }
    public ILcdGXYPainterStyle getFillStyle() { return fillStyle; }
    public void setFillStyle(ILcdGXYPainterStyle fillStyle) { this.fillStyle = fillStyle; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public void addPropertyChangeListener(PropertyChangeListener listener) { changes.addPropertyChangeListener(listener); }
    public void removePropertyChangeListener(PropertyChangeListener listener) { changes.removePropertyChangeListener(listener); }

    public ILcdGXYPainter getGXYPainter(Object object) { setObject(object); return this; }
    public ILcdGXYEditor getGXYEditor(Object object) { setObject(object); return this; }

    public void paint(Graphics graphics, int mode, ILcdGXYContext context) {}
    public void boundsSFCT(Graphics graphics, int mode, ILcdGXYContext context, com.luciad.shape.shape2D.ILcd2DEditableBounds bounds) throws TLcdNoBoundsException {}
    public void anchorPointSFCT(Graphics graphics, int mode, ILcdGXYContext context, Point anchorPoint) throws TLcdNoBoundsException {}
    public boolean isTouched(Graphics graphics, int mode, ILcdGXYContext context) { return false; }
    public Cursor getCursor(Graphics graphics, int mode, ILcdGXYContext context) { return null; }
    public boolean supportSnap(Graphics graphics, ILcdGXYContext context) { return false; }
    public Object snapTarget(Graphics graphics, ILcdGXYContext context) { return null; }
    public boolean edit(Graphics graphics, int mode, ILcdGXYContext context) { return false; }
    public int getCreationClickCount() { return 0; }
    public boolean acceptSnapTarget(Graphics graphics, ILcdGXYContext context) { return false; }

    public Object clone() {
        try {
            ALcdGXYPainter copy = (ALcdGXYPainter) super.clone();
            copy.changes = new PropertyChangeSupport(copy);
            return copy;
        } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
}
