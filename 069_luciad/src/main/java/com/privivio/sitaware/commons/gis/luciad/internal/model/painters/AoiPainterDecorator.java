/*
 * Wraps a painter and, after it has drawn an object, adds an alert icon near the right edge of the
 * object's bounds when AoiUtil reports the object as inside an AOI and new. Every other
 * ILcdGXYPainter call, including bounds and hit testing, goes straight to the wrapped painter. So
 * the icon changes neither the reported bounds nor what counts as touched. Unlike
 * AbstractPainterDecorator, it implements the interfaces directly and keeps its painter private.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.AoiUtil;
import com.privivio.sitaware.framework.utilityjse.util.ImageResourceReader;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.beans.PropertyChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AoiPainterDecorator implements ILcdGXYPainter, PainterDecorator {
    private static Logger logger = LoggerFactory.getLogger(AoiPainterDecorator.class);
    private static final ImageResourceReader imageResourceReader = new ImageResourceReader(AoiPainterDecorator.class.getClassLoader());
    /**
     * Loaded once from class loader resources when the class is initialised, and shared by all
     * instances.
     */
    private static final Image alertIcon = imageResourceReader.getImage("alert_icon.png");
    private ILcdGXYPainter painter;

    public AoiPainterDecorator(ILcdGXYPainter painter) {
        this.painter = painter;
    }

    /**
     * Each copy wraps its own clone of the painter rather than the same painter object.
     */
    @Override
    public Object clone() {
        return new AoiPainterDecorator((ILcdGXYPainter) painter.clone());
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
        // The wrapped painter draws first, so the icon lands on top of the symbol.
        painter.paint(g, locationIndex, gxyContext);
        boolean paintIcon = AoiUtil.isInsideAOIAndNew(getObject());

        if (paintIcon) {
            try {
                TLcdXYBounds bounds = new TLcdXYBounds();
                // Bounds are fetched for the same location index that was just painted.
                painter.boundsSFCT(g, locationIndex, gxyContext, bounds);

                final int ALERT_ICON_INSETS = 5;
                // Right-aligned with a 5 pixel inset. Bounds x 100 and width 40 with a 16 pixel
                // wide icon give 100 + 40 - 16 - 5 = 119, and the double result is truncated to
                // int.
                int x = (int) (bounds.getLocation().getX() + bounds.getWidth() - alertIcon.getWidth(null) - ALERT_ICON_INSETS);
                // Offset 5 pixels from the bounds' location on the y axis.
                int y = (int) (bounds.getLocation().getY() + ALERT_ICON_INSETS);
                g.drawImage(alertIcon, x, y, null);

            } catch (TLcdNoBoundsException e) {
                // Without bounds only the icon is skipped; the symbol itself has already been
                // drawn.
                logger.error("Failed to render alert for symbol " + getObject(), e);
            }
        }
    }

    @Override
    public void boundsSFCT(Graphics g, int locationIndex, ILcdGXYContext gxyContext,
                           ILcd2DEditableBounds rOutputBounds) throws TLcdNoBoundsException {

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

    @Override
    public ILcdGXYPainter getDecoratedPainter() {
        return painter;
    }
}
