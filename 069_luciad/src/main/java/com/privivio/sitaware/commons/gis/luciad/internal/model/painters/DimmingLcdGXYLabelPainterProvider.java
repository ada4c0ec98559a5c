/*
 * Wraps one label painter and applies the view's background-map dimming while its labels are
 * painted. It also serves as its own label painter provider. Every call other than paintLabel is
 * passed straight to the wrapped painter. Because the provider hands out this single instance, the
 * object set by the most recent request is the one painted.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYLabelPainter;
import com.luciad.view.gxy.ILcdGXYLabelPainterProvider;
import com.privivio.sitaware.commons.gis.GisViewControl;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * This LcdGXYLabelPainter only exists to wrap another LcdGXYLabelPainter and cause its
 * dimming to be processed.
 *
 */
public class DimmingLcdGXYLabelPainterProvider implements ILcdGXYLabelPainter, ILcdGXYLabelPainterProvider {
    private ILcdGXYLabelPainter decoratedPainter;
    private GisViewControl gisViewControl;

    /**
     * @param painter LcdGXYLabelPainter to decorate.
     * @param gisViewControl GisViewControl to use for dimming.
     */
    public DimmingLcdGXYLabelPainterProvider(ILcdGXYLabelPainter painter, GisViewControl gisViewControl) {
        this.decoratedPainter = painter;
        this.gisViewControl = gisViewControl;
    }

    @Override
    public void setObject(Object anObject) {
        decoratedPainter.setObject(anObject);
    }

    @Override
    public Object getObject() {
        return decoratedPainter.getObject();
    }

    @Override
    public void setLocationIndex(int aIndex) {
        decoratedPainter.setLocationIndex(aIndex);
    }

    @Override
    public int getLocationIndex() {
        return decoratedPainter.getLocationIndex();
    }

    @Override
    public void paintLabel(Graphics aGraphics, int aLocationIndex, ILcdGXYContext aGXYContext) {
        // With dimming disabled, alpha is 0 and labels paint fully opaque. Otherwise the dimming
        // value is used as the fraction of transparency: 0.3 gives an opacity of 0.7.
        float alpha = gisViewControl.isDimmingEnabled() ? gisViewControl.getBackgroundMapDimming() : 0;
        if (alpha >= 0 && alpha <= 1) {
            if (aGraphics instanceof Graphics2D) {
                // SRC_OVER blends the label over what is already drawn at opacity 1 - alpha. The
                // previous composite is put back afterwards, so later painters are not dimmed.
                AlphaComposite composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1 - alpha);
                Composite prevComposite = ((Graphics2D) aGraphics).getComposite();
                ((Graphics2D) aGraphics).setComposite(composite);
                decoratedPainter.paintLabel(aGraphics, aLocationIndex, aGXYContext);
                ((Graphics2D) aGraphics).setComposite(prevComposite);
            } else {
                // If Graphics is not a Graphics2D, we can't use an alpha composite, so we fall back to drawing in a
                // more transparent color.
                Color orig = aGraphics.getColor();
                // The alpha channel is scaled the same way: a dimming of 0.3 gives (int)(255 *
                // 0.7) = 178. The original color is restored after painting.
                Color newColor = new Color(orig.getRed(), orig.getGreen(), orig.getBlue(), (int) (255 * (1 - alpha)));
                aGraphics.setColor(newColor);
                decoratedPainter.paintLabel(aGraphics, aLocationIndex, aGXYContext);
                aGraphics.setColor(orig);
            }
        } else {
            // A dimming value outside 0..1 cannot form a valid opacity, so the label is painted
            // without dimming.
            decoratedPainter.paintLabel(aGraphics, aLocationIndex, aGXYContext);
        }
    }

    @Override
    public int getPossibleLocationCount(Graphics aGraphics) {
        return decoratedPainter.getPossibleLocationCount(aGraphics);
    }

    @Override
    public double labelBoundsSFCT(Graphics aGraphics, int aLocationIndex, ILcdGXYContext aGXYContext, Rectangle aLabelPaintBounds) throws TLcdNoBoundsException {
        return decoratedPainter.labelBoundsSFCT(aGraphics, aLocationIndex, aGXYContext, aLabelPaintBounds);
    }

    @Override
    public Object clone() {
        return this;
    }

    // Implements interface ILcdGXYLabelPainterProvider

    @Override
    public ILcdGXYLabelPainter getGXYLabelPainter(Object aObject) {
        // Rebinds the shared instance to the requested object before returning it.
        setObject(aObject);
        return this;
    }
}
