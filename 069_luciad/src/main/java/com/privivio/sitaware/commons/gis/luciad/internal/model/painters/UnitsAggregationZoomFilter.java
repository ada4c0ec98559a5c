/*
 * Wraps another painter and forwards paint calls only when the current object is a track adapter
 * that reports itself visible; any other object, and any hidden track, is not painted.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.TrackObjectToLuciadObjectAdapter;

import java.awt.Graphics;

/**
 * Decorator that ensures that a painter is only used if the object(s) to be painted is currently visible
 */
class UnitsAggregationZoomFilter extends AbstractPainterDecorator {

    UnitsAggregationZoomFilter(ILcdGXYPainter painter) {
        super(painter);
    }

    @Override
    public Object clone() {
        // The copy wraps a clone of the wrapped painter, not the same instance.
        return new UnitsAggregationZoomFilter((ILcdGXYPainter) painter.clone());
    }

    @Override
    public void paint(Graphics graphics, int i, ILcdGXYContext context) {
        if (shouldBePainted(getObject())) {
            super.paint(graphics, i, context);
        }
    }

    private boolean shouldBePainted(Object object) {
        return object instanceof TrackObjectToLuciadObjectAdapter && ((TrackObjectToLuciadObjectAdapter) object).isVisible();
    }
}
