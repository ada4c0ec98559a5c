/*
 * Draws a filled oval behind a track symbol whose status is captured or in contact, then lets the
 * decorated painter draw the symbol on top. The oval takes the symbol's bounds from the decorated
 * painter and is enlarged around them when FFT symbology is off. All other calls forward to the
 * decorated painter, and the oval colours come from the GisUi resource bundle.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.privivio.sitaware.commons.gis.layer.realtime.TacticalStatusSymbolGisObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.TrackObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisUserSettingsUtil;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.beans.PropertyChangeListener;

public class TacticalStatusSymbolDecorator implements ILcdGXYPainter, PainterDecorator {
    private static final ResourceBundleReader uiResources = new ResourceBundleReader(TacticalStatusSymbolDecorator.class.getClassLoader(), "GisUi");
    private static final float DOTS_INCREASE_FACTOR = 0.3f;
    private ILcdGXYPainter painter;
    private Object object;
    /**
     * Read and decoded once at class load; a missing or malformed value makes class initialisation
     * fail.
     */
    private static final Color CAPTURED_COLOR = Color.decode(uiResources.getString("client.symbol.captured.color"));
    private static final Color IN_CONTACT_COLOR = Color.decode(uiResources.getString("client.symbol.inContact.color"));

    public TacticalStatusSymbolDecorator(ILcdGXYPainter painter) {
        this.painter = painter;
    }

    @Override
    public Object clone() {
        // The new decorator wraps a clone of the delegate but holds no object, so setObject must
        // be called on it before paint.
        return new TacticalStatusSymbolDecorator((ILcdGXYPainter) painter.clone());
    }

    @Override
    public void setObject(Object o) {
        // Stored here as well as passed on, since paint reads the status from this field.
        this.object = o;
        painter.setObject(o);
    }

    @Override
    public Object getObject() {
        // Returns this decorator's own copy of the object, not the delegate's.
        return object;
    }

    @Override
    public void paint(Graphics graphics, int i, ILcdGXYContext ilcdgxyContext) {
        // The object must be a TrackObjectToLuciadObjectAdapter whose gis object is a
        // TacticalStatusSymbolGisObject, otherwise the casts throw.
        TacticalStatusSymbolGisObject statusSymbolGisObject =
                (TacticalStatusSymbolGisObject) ((TrackObjectToLuciadObjectAdapter)object).getGisObject();

        if (statusSymbolGisObject.isCaptured() || statusSymbolGisObject.isInContact()){
            TLcdXYBounds bounds = new TLcdXYBounds();
            try {
                // Asks the delegate for the symbol's bounds in the same mode, so the oval follows
                // the symbol's painted size.
                painter.boundsSFCT(graphics, i, ilcdgxyContext, bounds);

                int x = (int) bounds.getLocation().getX();
                int y = (int) bounds.getLocation().getY();
                int width = (int) bounds.getWidth();
                int height = (int) bounds.getHeight();
                if (!GisUserSettingsUtil.isFFTSymbologyEnabled()) {
                    // Grows the box by 30 percent of the width, half on each side; example: x 100,
                    // y 200, width 40, height 30 gives a difference of 12, so x 94, y 194, width
                    // 52, height 42. The height grows by this width-based amount too.
                    float difference = width * DOTS_INCREASE_FACTOR;

                    x -= Math.round(difference / 2);
                    y -= Math.round(difference / 2);
                    // The compound assignment truncates the float sum back to int.
                    width += difference;
                    height += difference;
                }

                // Captured wins when both flags are set.
                Color color = statusSymbolGisObject.isCaptured() ? CAPTURED_COLOR : IN_CONTACT_COLOR;
                graphics.setColor(color);
                // Filled before the symbol is painted so the symbol stays visible on top.
                graphics.fillOval(x, y, width, height);
            } catch (TLcdNoBoundsException e) {
                // Without bounds no oval is drawn and only the symbol is painted.
                painter.paint(graphics, i, ilcdgxyContext);
                return;
            }
        }

        // Reached for symbols with neither status and after the oval has been drawn.
        painter.paint(graphics, i, ilcdgxyContext);
    }

    @Override
    public void boundsSFCT(Graphics graphics, int i, ILcdGXYContext ilcdgxyContext, ILcd2DEditableBounds ilcd2DEditableBounds) throws TLcdNoBoundsException {
        painter.boundsSFCT(graphics, i, ilcdgxyContext, ilcd2DEditableBounds);
    }

    @Override
    public boolean isTouched(Graphics graphics, int i, ILcdGXYContext ilcdgxyContext) {
        return painter.isTouched(graphics, i, ilcdgxyContext);
    }

    @Override
    public void anchorPointSFCT(Graphics graphics, int i, ILcdGXYContext ilcdgxyContext, Point point) throws TLcdNoBoundsException {
        painter.anchorPointSFCT(graphics, i, ilcdgxyContext, point);
    }

    @Override
    public boolean supportSnap(Graphics graphics, ILcdGXYContext ilcdgxyContext) {
        return painter.supportSnap(graphics, ilcdgxyContext);
    }

    @Override
    public Object snapTarget(Graphics graphics, ILcdGXYContext ilcdgxyContext) {
        return painter.snapTarget(graphics, ilcdgxyContext);
    }

    @Override
    public Cursor getCursor(Graphics graphics, int i, ILcdGXYContext ilcdgxyContext) {
        return painter.getCursor(graphics, i, ilcdgxyContext);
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
