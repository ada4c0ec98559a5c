/*
 * Paints and edits target objects by delegating to one inner object that is both painter and
 * editor. For painting, the adapter given to setObject is wrapped in a target adapter before it
 * reaches the inner painter. For editing, the unwrapped adapter is handed over instead. Because
 * both roles share one inner instance, the object it holds depends on whether setObject or edit
 * ran last.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYEditor;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525ObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525TargetObjectToLuciadObjectAdapter;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.beans.PropertyChangeListener;

/**
 * UI painter for target objects.
 */
public class TargetPainter implements ILcdGXYPainter, ILcdGXYEditor {
    /**
     * Same instance as innerEditor, seen through the painter interface.
     */
    ILcdGXYPainter innerPainter;
    ILcdGXYEditor innerEditor;
    /**
     * The adapter last passed to setObject, returned unwrapped by getObject.
     */
    private M2525ObjectToLuciadObjectAdapter innerAdapter;

    public TargetPainter(ILcdGXYPainter innerPainter) {
        this.innerPainter = innerPainter;
        // The inner painter must also implement ILcdGXYEditor, otherwise this cast throws.
        this.innerEditor = (ILcdGXYEditor) innerPainter;
    }

    @Override
    public void setObject(Object newObject) {
        // Only M2525ObjectToLuciadObjectAdapter objects are accepted; others fail the cast.
        innerAdapter = (M2525ObjectToLuciadObjectAdapter)newObject;
        // A new target wrapper is built on every call, so through this method the inner painter
        // only ever receives the wrapped form.
        innerPainter.setObject(new M2525TargetObjectToLuciadObjectAdapter(innerAdapter));
    }

    @Override
    public Object getObject() {
        return innerAdapter;
    }

    @Override
    public boolean edit(Graphics graphics, int mode, ILcdGXYContext ilcdgxyContext) {
        // Replaces the wrapper set in setObject with the unwrapped adapter on the shared inner
        // instance; later paint calls use it until setObject runs again.
        innerEditor.setObject(innerAdapter);
        return innerEditor.edit(graphics, mode, ilcdgxyContext);
    }

    @Override
    public int getCreationClickCount() {
        return innerEditor.getCreationClickCount();
    }

    @Override
    public boolean acceptSnapTarget(Graphics graphics, ILcdGXYContext ilcdgxyContext) {
        return innerEditor.acceptSnapTarget(graphics, ilcdgxyContext);
    }

    @Override
    public void paint(Graphics graphics, int mode, ILcdGXYContext ilcdgxyContext) {
        // Paints whatever object the inner instance holds at the time, wrapped or not depending on
        // whether setObject or edit ran last.
        innerPainter.paint(graphics, mode, ilcdgxyContext);
    }

    @Override
    public void boundsSFCT(Graphics graphics, int mode, ILcdGXYContext ilcdgxyContext, ILcd2DEditableBounds ilcd2DEditableBounds) throws TLcdNoBoundsException {
        innerPainter.boundsSFCT(graphics, mode, ilcdgxyContext, ilcd2DEditableBounds);
    }

    @Override
    public boolean isTouched(Graphics graphics, int mode, ILcdGXYContext ilcdgxyContext) {
        return innerPainter.isTouched(graphics, mode, ilcdgxyContext);
    }

    @Override
    public void anchorPointSFCT(Graphics graphics, int mode, ILcdGXYContext ilcdgxyContext, Point point) throws TLcdNoBoundsException {
        innerPainter.anchorPointSFCT(graphics, mode, ilcdgxyContext, point);
    }

    @Override
    public boolean supportSnap(Graphics graphics, ILcdGXYContext ilcdgxyContext) {
        return innerPainter.supportSnap(graphics, ilcdgxyContext);
    }

    @Override
    public Object snapTarget(Graphics graphics, ILcdGXYContext ilcdgxyContext) {
        return innerPainter.snapTarget(graphics, ilcdgxyContext);
    }

    @Override
    public Cursor getCursor(Graphics graphics, int mode, ILcdGXYContext ilcdgxyContext) {
        return innerPainter.getCursor(graphics, mode, ilcdgxyContext);
    }

    @Override
    public String getDisplayName() {
        return innerPainter.getDisplayName();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        innerPainter.addPropertyChangeListener(propertyChangeListener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        innerPainter.removePropertyChangeListener(propertyChangeListener);
    }

    @Override
    public Object clone() {
        // Clones the inner painter and wraps the clone in a new TargetPainter.
        TargetPainter clone = new TargetPainter((ILcdGXYPainter) innerPainter.clone());
        // Only the field is copied; setObject is not called, so no target wrapper is built for the
        // clone here.
        clone.innerAdapter = innerAdapter;
        return clone;
    }
}
