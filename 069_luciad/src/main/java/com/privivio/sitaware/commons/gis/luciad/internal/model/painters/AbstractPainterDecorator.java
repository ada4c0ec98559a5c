/*
 * Base for painters that wrap another ILcdGXYPainter. Each interface call is passed unchanged to
 * the wrapped painter, so a subclass overrides only the calls whose behaviour it alters. The
 * wrapped painter is exposed through getDecoratedPainter. clone stays abstract because only the
 * subclass can rebuild itself around its painter.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.beans.PropertyChangeListener;

public abstract class AbstractPainterDecorator implements ILcdGXYPainter, PainterDecorator {
    /**
     * Protected and not final, so subclasses may read or replace it. A null painter makes every
     * forwarding call throw NullPointerException.
     */
    protected ILcdGXYPainter painter;

    public AbstractPainterDecorator(ILcdGXYPainter painter) {
        this.painter = painter;
    }

    @Override
    public void setObject(Object model) {
        painter.setObject(model);
    }

    @Override
    public Object getObject() {
        return painter.getObject();
    }

    @Override
    public void paint(Graphics g, int locationIndex, ILcdGXYContext gxyContext) {
        painter.paint(g, locationIndex, gxyContext);
    }

    @Override
    public void boundsSFCT(Graphics g, int locationIndex, ILcdGXYContext gxyContext,
                           ILcd2DEditableBounds rOutputBounds) throws TLcdNoBoundsException {

        // Reports the wrapped painter's bounds only, so anything a subclass draws outside them is
        // not counted.
        painter.boundsSFCT(g, locationIndex, gxyContext, rOutputBounds);
    }

    @Override
    public boolean isTouched(Graphics g, int locationIndex, ILcdGXYContext gxyContext) {
        return painter.isTouched(g, locationIndex, gxyContext);
    }

    @Override
    public void anchorPointSFCT(Graphics g, int locationIndex, ILcdGXYContext gxyContext,
                                Point rOutputAnchorPoint) throws TLcdNoBoundsException {

        painter.anchorPointSFCT(g, locationIndex, gxyContext, rOutputAnchorPoint);
    }

    @Override
    public boolean supportSnap(Graphics g, ILcdGXYContext context) {
        return painter.supportSnap(g, context);
    }

    @Override
    public Object snapTarget(Graphics g, ILcdGXYContext context) {
        return painter.snapTarget(g, context);
    }

    @Override
    public Cursor getCursor(Graphics g, int locationIndex, ILcdGXYContext gxyContext) {
        return painter.getCursor(g, locationIndex, gxyContext);
    }

    @Override
    public String getDisplayName() {
        return painter.getDisplayName();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        painter.addPropertyChangeListener(propertyChangeListener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        painter.removePropertyChangeListener(propertyChangeListener);
    }

    /**
     * Each subclass supplies its own copy, since this class cannot construct the concrete
     * decorator type.
     */
    @Override
    public abstract Object clone();

    @Override
    public ILcdGXYPainter getDecoratedPainter() {
        return painter;
    }
}
