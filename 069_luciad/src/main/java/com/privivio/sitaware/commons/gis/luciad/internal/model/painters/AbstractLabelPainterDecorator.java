package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYLabelPainter;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Generic decorator for {@link com.luciad.view.gxy.ILcdGXYLabelPainter}s.
 *
 * <p>The decorator provides shallow implementations for all decorator methods. To reduce the amount of boilerplate
 * code in the concrete painter implementation, only {@link #clone()} of the <code>ILcdGXYLabelPainter</code> interface
 * is abstract here.
 */
abstract class AbstractLabelPainterDecorator implements ILcdGXYLabelPainter {

    /**
     * Fixed at construction. Every method below forwards to it unchanged, and subclasses override
     * only what they alter.
     */
    private final ILcdGXYLabelPainter decoratedPainter;

    AbstractLabelPainterDecorator(ILcdGXYLabelPainter decoratedPainter) {
        this.decoratedPainter = decoratedPainter;
    }

    @Override
    public void setObject(Object model) {
        this.decoratedPainter.setObject(model);
    }

    @Override
    public void paintLabel(Graphics g, int labelIndex, ILcdGXYContext gxyContext) {
        this.decoratedPainter.paintLabel(g, labelIndex, gxyContext);
    }

    @Override
    public Object getObject() {
        return this.decoratedPainter.getObject();
    }

    @Override
    public void setLocationIndex(int locationIndex) {
        this.decoratedPainter.setLocationIndex(locationIndex);
    }

    @Override
    public int getLocationIndex() {
        return this.decoratedPainter.getLocationIndex();
    }

    @Override
    public int getPossibleLocationCount(Graphics g) {
        return this.decoratedPainter.getPossibleLocationCount(g);
    }

    @Override
    public double labelBoundsSFCT(Graphics g, int labelIndex, ILcdGXYContext gxyContext,
                                  Rectangle result) throws TLcdNoBoundsException {

        return this.decoratedPainter.labelBoundsSFCT(g, labelIndex, gxyContext, result);
    }

    /**
     * Left to subclasses, which decide how the wrapped painter is copied.
     */
    @Override
    public abstract Object clone();
}
