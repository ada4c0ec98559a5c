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

public abstract class ALcdGXYPainter implements ILcdGXYPainter, ILcdGXYEditor, ILcdGXYPainterProvider, ILcdGXYEditorProvider, Cloneable {
    private Object object;
    private ILcdGXYPainterStyle lineStyle;
    private ILcdGXYPainterStyle fillStyle;
    private String displayName;
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public Object getObject() { return object; }
    public void setObject(Object a0) { object = a0; }
    public ILcdGXYPainterStyle getLineStyle() { return lineStyle; }
    public void setLineStyle(ILcdGXYPainterStyle a0) { lineStyle = a0; }
    public ILcdGXYPainterStyle getFillStyle() { return fillStyle; }
    public void setFillStyle(ILcdGXYPainterStyle a0) { fillStyle = a0; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String a0) { displayName = a0; }
    public void addPropertyChangeListener(PropertyChangeListener a0) { changes.addPropertyChangeListener(a0); }
    public void removePropertyChangeListener(PropertyChangeListener a0) { changes.removePropertyChangeListener(a0); }

    public ILcdGXYPainter getGXYPainter(Object a0) { setObject(a0); return this; }
    public ILcdGXYEditor getGXYEditor(Object a0) { setObject(a0); return this; }

    public void paint(Graphics a0, int a1, ILcdGXYContext a2) {}
    public void boundsSFCT(Graphics a0, int a1, ILcdGXYContext a2, com.luciad.shape.shape2D.ILcd2DEditableBounds a3) throws TLcdNoBoundsException {}
    public void anchorPointSFCT(Graphics a0, int a1, ILcdGXYContext a2, Point a3) throws TLcdNoBoundsException {}
    public boolean isTouched(Graphics a0, int a1, ILcdGXYContext a2) { return false; }
    public Cursor getCursor(Graphics a0, int a1, ILcdGXYContext a2) { return null; }
    public boolean supportSnap(Graphics a0, ILcdGXYContext a1) { return false; }
    public Object snapTarget(Graphics a0, ILcdGXYContext a1) { return null; }
    public boolean edit(Graphics a0, int a1, ILcdGXYContext a2) { return false; }
    public int getCreationClickCount() { return 0; }
    public boolean acceptSnapTarget(Graphics a0, ILcdGXYContext a1) { return false; }

    public Object clone() {
        try {
            ALcdGXYPainter copy = (ALcdGXYPainter) super.clone();
            copy.changes = new PropertyChangeSupport(copy);
            return copy;
        } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
}
