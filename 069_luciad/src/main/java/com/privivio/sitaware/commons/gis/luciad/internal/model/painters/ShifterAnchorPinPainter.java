/*
 * Wraps another GXY painter and, before each paint, moves the painted object's anchor upward on
 * screen by the wrapped painter's bounds height divided by the adapter's anchor Y offset. It then
 * lets the wrapped painter draw at the moved position. All other painter calls are forwarded
 * unchanged to the wrapped painter. setObject stores the object both here and in the wrapped
 * painter, and painting requires that object to be a ShifterAnchorObjectAdapter.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ShifterAnchorObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.beans.PropertyChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Decorator that moves the anchor point of a symbol up by a fraction of its painted height before painting it.
 */
public class ShifterAnchorPinPainter implements ILcdGXYPainter, PainterDecorator {

    private static Logger logger = LoggerFactory.getLogger(ShifterAnchorPinPainter.class);

    private ILcdGXYPainter painter;
    private TLcdMapJPanel mapPanel;
    /**
     * Object last passed to setObject, held so that getObject and changeAnchorPoint can read it.
     */
    private Object object;

    public ShifterAnchorPinPainter(ILcdGXYPainter painter, TLcdMapJPanel mapPanel) {
        this.painter = painter;
        this.mapPanel = mapPanel;
    }

    @Override
    public Object clone() {
        // The copy wraps a clone of the wrapped painter and shares the same map panel. The object
        // set on this painter is not carried over to the copy.
        return new ShifterAnchorPinPainter((ILcdGXYPainter) painter.clone(), mapPanel);
    }

    @Override
    public void setObject(Object o) {
        object = o;
        painter.setObject(o);
    }

    @Override
    public Object getObject() {
        return object;
    }

    @Override
    public void paint(Graphics graphics, int mode, ILcdGXYContext iLcdGXYContext) {
        // The anchor is moved first, so the wrapped painter, which holds the same object, draws at
        // the shifted position.
        changeAnchorPoint(graphics, mode, iLcdGXYContext);
        painter.paint(graphics, mode, iLcdGXYContext);
    }

    @Override
    public void boundsSFCT(Graphics graphics, int mode, ILcdGXYContext iLcdGXYContext, ILcd2DEditableBounds bounds) throws TLcdNoBoundsException {
        painter.boundsSFCT(graphics, mode, iLcdGXYContext, bounds);
    }

    @Override
    public boolean isTouched(Graphics graphics, int mode, ILcdGXYContext iLcdGXYContext) {
        return painter.isTouched(graphics, mode, iLcdGXYContext);
    }

    @Override
    public void anchorPointSFCT(Graphics graphics, int mode, ILcdGXYContext iLcdGXYContext, Point point) throws TLcdNoBoundsException {
        painter.anchorPointSFCT(graphics, mode, iLcdGXYContext, point);
    }

    @Override
    public boolean supportSnap(Graphics graphics, ILcdGXYContext iLcdGXYContext) {
        return painter.supportSnap(graphics, iLcdGXYContext);
    }

    @Override
    public Object snapTarget(Graphics graphics, ILcdGXYContext context) {
        return painter.snapTarget(graphics, context);
    }

    @Override
    public Cursor getCursor(Graphics graphics, int mode, ILcdGXYContext iLcdGXYContext) {
        return painter.getCursor(graphics, mode, iLcdGXYContext);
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

    private void changeAnchorPoint(Graphics graphics, int mode, ILcdGXYContext iLcdGXYContext) {
        TLcdXYBounds bounds = new TLcdXYBounds();
        try {
            // The wrapped painter's bounds supply the height used for the shift. If they cannot be
            // computed, the object is not moved and the error is logged, but painting still goes
            // ahead.
            painter.boundsSFCT(graphics, mode, iLcdGXYContext, bounds);
            ShifterAnchorObjectAdapter adapter = (ShifterAnchorObjectAdapter) getObject();
            // Example: a height of 40 px with an offset of 2 gives a 20 px shift, and an offset of
            // 4 gives 10 px. The int cast truncates, so a height of 41 px with an offset of 2 also
            // gives 20.
            int moveY = (int) (bounds.getHeight() / adapter.getAnchorOffsetY());
            // The shift is measured from the gis object's position, not from the point the adapter
            // was last moved to.
            GisPoint position = adapter.getGisObject().getPosition();

            Point newIconPoint = ConversionUtil.convertModelPointToViewPoint(new TLcdLonLatPoint(position.longitude, position.latitude), iLcdGXYContext);

            // View y grows downward, so subtracting the shift raises the anchor on screen.
            newIconPoint.setLocation(newIconPoint.getX(), newIconPoint.getY() - moveY);
            // The shifted view point is turned back into a geographic point through the map panel,
            // then into a Luciad point for move2D.
            GisPoint gisPoint = ConversionUtil.convertViewPointToGisPoint(newIconPoint, mapPanel);
            ILcdPoint lcdPoint = ConversionUtil.convertGisPointToLuciadPoint(gisPoint);

            adapter.move2D(lcdPoint);
        } catch (TLcdNoBoundsException e) {
            logger.error("Failed to render assigned target symbol " + getObject(), e);
        }
    }
}
