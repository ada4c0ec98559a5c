package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.beans.PropertyChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Renders a translucent fill over the bounds of the decorated painter for the selection
 * condition. Fill color is rendered underneath decorated painter.
 */
public class SinglePointSelectionLineDecorator implements ILcdGXYPainter, PainterDecorator {
    private static Logger logger = LoggerFactory.getLogger(SinglePointSelectionLineDecorator.class);

    /**
     * Stroke used for line drawing in select condition.
     */
    private static final Stroke LINE_STROKE = new BasicStroke(2f, BasicStroke.CAP_ROUND,
        BasicStroke.JOIN_ROUND);

    /**
     * Fill color used to fill the area in select condition.
     */
    private static final Color FILL_COLOR = new Color(0, 0, 0, 51);

    /**
     * Instance used to painting border and label of symbols.
     */
    private ILcdGXYPainter painter;

    /**
     * Object which is used to paint in this painter.
     */
    private Object object;

    /**
     * Creates a new painter with the given delegate. The delegate will get notified of any calls
     * made to this painter.
     *
     * @param aPainter the delegate to which all calls will be forwarded
     */
    public SinglePointSelectionLineDecorator(ILcdGXYPainter aPainter) {
        painter = aPainter;
    }

    @Override
    public Object clone() {
        // Only the delegate is cloned. The copy's own object stays null until setObject is called.
        return new SinglePointSelectionLineDecorator((ILcdGXYPainter) painter.clone());
    }

    @Override
    public void setObject(Object aObject) {
        // Kept here as well so getObject answers without asking the delegate.
        object = aObject;
        painter.setObject(aObject);
    }

    @Override
    public Object getObject() {
        return object;
    }

    @Override
    public void paint(Graphics aGraphics, int aRenderingMode, ILcdGXYContext aGXYContext) {
        final Graphics2D g2d = ((Graphics2D) aGraphics);

        // The stroke is set before the selection check and stays set on the graphics for the
        // delegate's paint below.
        g2d.setStroke(LINE_STROKE);

        // 0x20 is the selected rendering mode bit
        if ((aRenderingMode & 0x20) != 0) {
            // Clearing bit 2 also changes the mode handed to boundsSFCT and to the delegate's
            // paint, not just the fill.
            if ((aRenderingMode & 2) != 0) {
                // only paint selected state
                aRenderingMode = aRenderingMode & (~2);
            }

            // fill the bounding box of the object
            aGraphics.setColor(FILL_COLOR);

            // The fill is drawn before the delegate paints, so it lies underneath the symbol.
            try {
                TLcdXYBounds bounds = new TLcdXYBounds();
                // Bounds are in view coordinates. The int casts truncate, so x 10.7 and width 20.9
                // fill from 10 with width 20.
                painter.boundsSFCT(aGraphics, aRenderingMode, aGXYContext, bounds);
                int x = (int) bounds.getLocation().getX();
                int y = (int) bounds.getLocation().getY();
                int width = (int) bounds.getWidth();
                int height = (int) bounds.getHeight();
                aGraphics.fillRect(x, y, width, height);
            } catch (TLcdNoBoundsException e) {
                // Without bounds only the fill is skipped. The delegate is still painted below.
                logger.error("Failed to render selection fill condition for symbol " + getObject(),
                    e);
                // proceed without render custom border
            }
        }

        // now paint the actual object
        painter.paint(aGraphics, aRenderingMode, aGXYContext);
    }

    @Override
    public void boundsSFCT(final Graphics aGraphics, final int aRenderingMode,
            final ILcdGXYContext aGXYContext, final ILcd2DEditableBounds aBounds)
        throws TLcdNoBoundsException {
        // The fill never extends past the delegate's bounds, so they are reported unchanged.
        painter.boundsSFCT(aGraphics, aRenderingMode, aGXYContext, aBounds);
    }

    @Override
    public boolean isTouched(final Graphics aGraphics, final int aRenderingMode,
            final ILcdGXYContext aGXYContext) {
        return painter.isTouched(aGraphics, aRenderingMode, aGXYContext);
    }

    @Override
    public void anchorPointSFCT(Graphics aGraphics, int aRenderingMode, ILcdGXYContext aGXYContext,
            Point aAnchorPoint) throws TLcdNoBoundsException {
        painter.anchorPointSFCT(aGraphics, aRenderingMode, aGXYContext, aAnchorPoint);
    }

    @Override
    public boolean supportSnap(Graphics aGraphics, ILcdGXYContext aGXYContext) {
        return painter.supportSnap(aGraphics, aGXYContext);
    }

    @Override
    public Object snapTarget(Graphics aGraphics, ILcdGXYContext aGXYContext) {
        return painter.snapTarget(aGraphics, aGXYContext);
    }

    @Override
    public Cursor getCursor(Graphics aGraphics, int aRenderingMode, ILcdGXYContext aGXYContext) {
        return painter.getCursor(aGraphics, aRenderingMode, aGXYContext);
    }

    @Override
    public String getDisplayName() {
        return painter.getDisplayName();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener aPropertyChangeListener) {
        painter.addPropertyChangeListener(aPropertyChangeListener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener aPropertyChangeListener) {
        painter.removePropertyChangeListener(aPropertyChangeListener);
    }

    @Override
    public ILcdGXYPainter getDecoratedPainter() {
        return painter;
    }

}
