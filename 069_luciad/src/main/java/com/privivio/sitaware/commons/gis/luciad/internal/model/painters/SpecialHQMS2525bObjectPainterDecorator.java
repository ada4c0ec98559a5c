/*
 * Wraps another painter and, after it has drawn a symbol, writes the adapter's overlay text
 * centred on that symbol's bounds in a bold 9-point Arial font. The overlay is skipped in two
 * cases: when the symbol code's second character is 'p' or 'P', or when the wrapped painter cannot
 * report bounds, which is logged. setObject hands the object to both this decorator and the
 * wrapped painter, and paint reads it back from the wrapped painter, so setObject must come before
 * paint. The other painter calls are passed straight through.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.beans.PropertyChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Decorates {@link SpecialHQM2525ObjectToLuciadObjectAdapter}'s with an overlay text.
 */
public class SpecialHQMS2525bObjectPainterDecorator implements ILcdGXYPainter, PainterDecorator {

    private static Logger logger = LoggerFactory.getLogger(SpecialHQMS2525bObjectPainterDecorator.class);

    private ILcdGXYPainter painter;
    private Object object;
    private Font font;

    public SpecialHQMS2525bObjectPainterDecorator(ILcdGXYPainter painter) {
        this.font = Font.decode("Arial-Bold-9");
        this.painter = painter;
    }

    @Override
    public void setObject(Object object) {
        this.object = object;
        this.painter.setObject(object);
    }

    @Override
    public Object getObject() {
        return object;
    }

    @Override
    public void paint(Graphics graphics, int mode, ILcdGXYContext context) {
        // The base symbol is drawn first so the text lands on top of it.
        painter.paint(graphics, mode, context);

        // The cast requires the painted object to be this adapter type; any other object throws
        // ClassCastException.
        SpecialHQM2525ObjectToLuciadObjectAdapter adapter = (SpecialHQM2525ObjectToLuciadObjectAdapter) painter.getObject();
        if (!isPendingAffiliation(adapter.getMS2525Code())) {
            paintTextOverlay(graphics, mode, context, adapter);
        }
    }

    private boolean isPendingAffiliation(String symbolCode) {
        // The code must have at least two characters, or charAt throws.
        char hostility = symbolCode.charAt(1);
        return hostility == 'p' || hostility == 'P';
    }

    private void paintTextOverlay(Graphics graphics, int mode, ILcdGXYContext context,
            SpecialHQM2525ObjectToLuciadObjectAdapter adapter) {
        TLcdXYBounds bounds = getSymbolBounds(graphics, mode, context);
        if (bounds != null) {
            // The caller's font is saved and restored in finally, so painters sharing this
            // Graphics keep their font even if drawing throws.
            Font oldFont = null;
            try {
                oldFont = graphics.getFont();
                graphics.setFont(font);
                Point textStartingPoint = calculateTextStartingPoint(graphics, bounds, adapter);
                graphics.drawString(adapter.getOverlayText(), textStartingPoint.x, textStartingPoint.y);
            } finally {
                if (oldFont != null) {
                    graphics.setFont(oldFont);
                }
            }
        }
    }

    private TLcdXYBounds getSymbolBounds(Graphics graphics, int mode, ILcdGXYContext context) {
        TLcdXYBounds bounds = new TLcdXYBounds();
        try {
            // Fills the passed bounds as a side effect with the wrapped painter's view-space
            // extent.
            painter.boundsSFCT(graphics, mode, context, bounds);
        } catch (TLcdNoBoundsException e) {
            logger.error("Failed to render special HQ MS2525b symbol " + getObject(), e);
            // Returning null tells paintTextOverlay to draw no text.
            bounds = null;
        }
        return bounds;
    }

    private Point calculateTextStartingPoint(Graphics graphics, TLcdXYBounds bounds,
            SpecialHQM2525ObjectToLuciadObjectAdapter adapter) {
        // Measures with the current font, which paintTextOverlay has already set to the overlay
        // font, so the sizes match the drawn text.
        FontMetrics metrics = graphics.getFontMetrics(graphics.getFont());
        int textHeight = metrics.getHeight();
        int textWidth = metrics.stringWidth(adapter.getOverlayText());

        // Center the text on the symbol bounds
        int x = (int) (bounds.getLocation().getX() + (bounds.getWidth() / 2) - (textWidth / 2));
        // y is the text baseline, so half the text height moves it below centre, and 2 pixels lift
        // it back up. Example: bounds at (100,50), 40x20, text 30 wide and 12 high gives
        // x=100+20-15=105 and y=50+10+6-2=64. textWidth/2 is integer division.
        int y = (int) (bounds.getLocation().getY() + (bounds.getHeight() / 2) + (textHeight / 2) - 2d);

        return new Point(x, y);
    }

    /**
     * Delegated unchanged, so bounds and hit tests ignore the overlay; text wider than the symbol
     * extends past them.
     */
    @Override
    public void boundsSFCT(Graphics graphics, int mode, ILcdGXYContext context, ILcd2DEditableBounds bounds)
            throws TLcdNoBoundsException {
        painter.boundsSFCT(graphics, mode, context, bounds);
    }

    @Override
    public boolean isTouched(Graphics graphics, int mode, ILcdGXYContext context) {
        return painter.isTouched(graphics, mode, context);
    }

    @Override
    public void anchorPointSFCT(Graphics graphics, int mode, ILcdGXYContext context, Point point)
            throws TLcdNoBoundsException {
        painter.anchorPointSFCT(graphics, mode, context, point);
    }

    @Override
    public boolean supportSnap(Graphics graphics, ILcdGXYContext context) {
        return painter.supportSnap(graphics, context);
    }

    @Override
    public Object snapTarget(Graphics graphics, ILcdGXYContext context) {
        return painter.snapTarget(graphics, context);
    }

    @Override
    public Cursor getCursor(Graphics graphics, int mode, ILcdGXYContext context) {
        return painter.getCursor(graphics, mode, context);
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

    @Override
    public ILcdGXYPainter getDecoratedPainter() {
        return painter;
    }

    @Override
    public Object clone() {
        // The clone wraps a clone of the wrapped painter but starts with no object, so setObject
        // must be called on it.
        return new SpecialHQMS2525bObjectPainterDecorator((ILcdGXYPainter) painter.clone());
    }
}
