/*
 * Paints a symbol through a wrapped painter, first laying a translucent black rectangle over the
 * painter's own bounds whenever the mode has bit 0x20 set. paint always calls paintSelection
 * before the wrapped paint, so in that case the symbol is drawn twice: once over the fill with bit
 * 2 cleared, then again with the caller's unchanged mode.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Decorator that fills the bounds of a selected symbol with a translucent color
 * before painting the symbol itself.
 */
public class RealtimeSymbolDecorator extends AbstractPainterDecorator {

    private static final Logger logger = LoggerFactory.getLogger(RealtimeSymbolDecorator.class);
    /**
     * Set on the shared Graphics in every paint call, so it stays in effect for the wrapped
     * painter and for whatever is painted after it.
     */
    private static final Stroke LINE_STROKE = new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

    /**
     * Black with alpha 0x33, which is 51 of 255 or roughly 20 percent opacity, so the map stays
     * visible under the fill.
     */
    private static final Color FILL_COLOR = new Color(0x00, 0x00, 0x00, 0x33);

    public RealtimeSymbolDecorator(ILcdGXYPainter painter) {
        super(painter); 
    }

    @Override
    public Object clone() {
        // The copy wraps a clone of the inner painter rather than the same instance.
        return new RealtimeSymbolDecorator((ILcdGXYPainter) painter.clone());
    }

    @Override
    public void paint(Graphics graphics, int mode, ILcdGXYContext context) {
        paintSelection(graphics, mode, context);
        painter.paint(graphics, mode, context);
    }

    private void paintSelection(Graphics graphics, int mode, ILcdGXYContext context) {
        ((Graphics2D) graphics).setStroke(LINE_STROKE);

        if ((mode & 0x20) != 0) {
            if ((mode & 2) != 0) {
                // Clear flag 2 for the painting on top of the fill
                mode = mode & ~2;
            }
            graphics.setColor(FILL_COLOR);

            try {
                TLcdXYBounds bounds = new TLcdXYBounds();
                // Bounds are requested with the possibly reduced mode, and the int casts below
                // truncate fractions: an x of 10.7 becomes 10.
                painter.boundsSFCT(graphics, mode, context, bounds);

                int x = (int) bounds.getLocation().getX();
                int y = (int) bounds.getLocation().getY();
                int width = (int) bounds.getWidth();
                int height = (int) bounds.getHeight();

                graphics.fillRect(x, y, width, height);

                painter.paint(graphics, mode, context);
            } catch (TLcdNoBoundsException noe) {
                // Without bounds, both the fill and the first paint are skipped; paint still draws
                // the symbol once afterwards.
                logger.error("Failed to render selection fill condition for symbol " + getObject(), noe);
            }
        }
    }
}
