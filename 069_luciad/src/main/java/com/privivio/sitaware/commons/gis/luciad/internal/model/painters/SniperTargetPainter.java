/*
 * Decorates another map painter so that Sniper targets get a red ring around the symbol. Every
 * call except paint is forwarded unchanged to the wrapped painter. paint first draws the ring from
 * the wrapped painter's own bounds, then lets that painter draw the symbol on top of it. The ring
 * is drawn only for objects whose model object carries an EXT1 symbol property.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525ObjectToLuciadObjectAdapter;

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
 * Decorator that adds specific paint functionality for Sniper Assigned/Designated targets.
 */
public class SniperTargetPainter implements ILcdGXYPainter, PainterDecorator {
    private static Logger logger = LoggerFactory.getLogger(OperationalConditionDecorator.class);

    /**
     * Instance used to paint the symbol on map.
     */
    private ILcdGXYPainter painter;

    /**
     * Object which is used to paint in this painter.
     */
    private Object object;

    /**
     * Creates a new painter with the given delegate. The delegate will get notified for every call
     * made to this painter.
     *
     * @param aPainter the delegate to which all calls will be forwarded
     */
    public SniperTargetPainter(ILcdGXYPainter aPainter) {
        // Every forwarding method dereferences this delegate, so it must not be null.
        painter = aPainter;
    }

    @Override
    public Object clone() {
        // The copy wraps a clone of the delegate, but the object field is not carried over, so the
        // copy needs setObject before it can paint.
        return new SniperTargetPainter((ILcdGXYPainter) painter.clone());
    }

    @Override
    public void setObject(Object aObject) {
        // The object is kept here as well as on the delegate because paintAssignedTarget reads it
        // back through getObject.
        object = aObject;
        painter.setObject(aObject);
    }

    @Override
    public Object getObject() {
        return object;
    }

    @Override
    public void paint(Graphics aGraphics, int aRenderingMode, ILcdGXYContext aGXYContext) {

        // The ring is drawn first so that the delegate's symbol ends up painted over it.
        paintAssignedTarget(aGraphics, aRenderingMode, aGXYContext);

        // now paint the actual object
        painter.paint(aGraphics, aRenderingMode, aGXYContext);
    }

    @Override
    public void boundsSFCT(final Graphics aGraphics, final int aRenderingMode, final ILcdGXYContext aGXYContext, final ILcd2DEditableBounds aBounds) throws TLcdNoBoundsException {
        // Bounds, hit tests, anchor, snapping and cursor all come from the delegate alone, and the
        // ring is fitted inside these same bounds.
        painter.boundsSFCT(aGraphics, aRenderingMode, aGXYContext, aBounds);
    }

    @Override
    public boolean isTouched(final Graphics aGraphics, final int aRenderingMode, final ILcdGXYContext aGXYContext) {
        return painter.isTouched(aGraphics, aRenderingMode, aGXYContext);
    }

    @Override
    public void anchorPointSFCT(Graphics aGraphics, int aRenderingMode, ILcdGXYContext aGXYContext, Point aAnchorPoint) throws TLcdNoBoundsException {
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
        // Exposes the wrapped painter so that callers can reach through this decorator.
        return painter;
    }

    private void paintAssignedTarget(Graphics aGraphics, int aRenderingMode, ILcdGXYContext aGXYContext) {

        Graphics2D g2d = (Graphics2D) aGraphics;

        // Color and stroke are saved so that the finally block can restore them before the
        // delegate paints with the same Graphics.
        Color oldColor   = g2d.getColor();
        Stroke oldStroke = g2d.getStroke();

        try {
            // This assumes the painted object is an M2525 adapter; any other type raises a
            // ClassCastException, which the catch below does not handle.
            M2525ObjectToLuciadObjectAdapter target = (M2525ObjectToLuciadObjectAdapter) getObject();
            ShapeModelObject gisObject = target.getGisObject();

            // If there is no model object or no EXT1 property, nothing is drawn and the symbol is
            // painted plain.
            if( gisObject != null &&
                gisObject.getSymbolProperty(SymbolProperty.EXT1) != null ) {

                // Create bounds object
                TLcdXYBounds bounds = new TLcdXYBounds();

                // Obtain the bounds of the decorated painter
                painter.boundsSFCT(aGraphics, aRenderingMode, aGXYContext, bounds);

                // The center is the bounds origin plus half the size, truncated to int; bounds at
                // (100, 50) sized 40 by 20 give a center of (120, 60).
                int centerX = (int) (bounds.getLocation().getX() + bounds.getWidth()/2);
                int centerY = (int) (bounds.getLocation().getY() + bounds.getHeight()/2);

                g2d.setStroke(new BasicStroke(3f));
                aGraphics.setColor(Color.RED);
                aGraphics.drawOval((int)bounds.getLocation().getX(), (int)bounds.getLocation().getY(), (int)bounds.getWidth(), (int)bounds.getHeight());
                // This draws a 6-pixel circle on the center; for center (120, 60) its top-left
                // corner is (117, 57).
                aGraphics.drawOval(centerX-3, centerY-3, 6, 6);
            }
        } catch (TLcdNoBoundsException e) {
            // When there are no bounds, the ring is skipped and logged, and paint still goes on to
            // draw the symbol.
            logger.error("Failed to render assigned target symbol " + getObject(), e);
        }
        finally {
            g2d.setColor(oldColor);
            g2d.setStroke(oldStroke);
        }

    }
}
