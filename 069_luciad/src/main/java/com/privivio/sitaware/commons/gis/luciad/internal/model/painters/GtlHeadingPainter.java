package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.GTLToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.MagneticDeclinationUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.beans.PropertyChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Decorator painter that adds heading information to GTL symbols.
 * The heading is adjusted from the magnetic north to the true north before it is painted.
 * <br/>
 * The painter will get the heading value from the {@link SymbolProperty#EXT1} property. If this property
 * is not provided, then no heading is painted. Only apply this painter when you actually want to display
 * heading on the object.
 */
public class GtlHeadingPainter implements ILcdGXYPainter, PainterDecorator {

    /**
     * The fill color to use when filling polygon.
     */
    private static final Color FILL_COLOR = Color.BLACK;

    /**
     * The length of the longest leg of the triangle when painting heading. The length is in pixels.
     */
    private static final int LINE_LENGTH_LONG = 35;

    /**
     * The length of the shorter legs of the triangle painting when painting heading. The length is in pixels.
     */
    private static final int LINE_LENGTH_SHORT = 10;

    /**
     * Used only when the delegate cannot supply bounds for the heading.
     */
    private static Logger logger = LoggerFactory.getLogger(GtlHeadingPainter.class);

    private ILcdGXYPainter painter;

    /**
     * paintHeading casts this to GTLToLuciadObjectAdapter, so only such objects may be set on this
     * painter.
     */
    private Object object;

    /**
     * Constructs a GtlHeadingPainter to use for painting heading on GTL symbols.
     * @param painter painter to decorate
     */
    public GtlHeadingPainter(ILcdGXYPainter painter) {
        this.painter = painter;
    }

    @Override
    public Object clone() {
        // The new decorator wraps a clone of the delegate, and its object stays null until
        // setObject is called.
        return new GtlHeadingPainter((ILcdGXYPainter) painter.clone());
    }

    @Override
    public void setObject(Object object) {
        // The object is kept here and also forwarded, so the heading and the delegate paint the
        // same object.
        this.object = object;
        painter.setObject(object);
    }

    @Override
    public Object getObject() {
        return object;
    }

    @Override
    public void paint(Graphics graphics, int shape, ILcdGXYContext state) {
        // The heading is painted first, so the delegate's symbol is drawn on top of the triangle.
        paintHeading(graphics, shape, state);
        painter.paint(graphics, shape, state);
    }

    @Override
    public void boundsSFCT(Graphics graphics, int shape, ILcdGXYContext state, ILcd2DEditableBounds bounds) throws TLcdNoBoundsException {
        painter.boundsSFCT(graphics, shape, state, bounds);
    }

    @Override
    public boolean isTouched(Graphics graphics, int shape, ILcdGXYContext state) {
        return painter.isTouched(graphics, shape, state);
    }

    @Override
    public void anchorPointSFCT(Graphics graphics, int shape, ILcdGXYContext state, Point anchorPoint) throws TLcdNoBoundsException {
        painter.anchorPointSFCT(graphics, shape, state, anchorPoint);
    }

    @Override
    public boolean supportSnap(Graphics graphics, ILcdGXYContext state) {
        return painter.supportSnap(graphics, state);
    }

    @Override
    public Object snapTarget(Graphics graphics, ILcdGXYContext state) {
        return painter.snapTarget(graphics, state);
    }

    @Override
    public Cursor getCursor(Graphics graphics, int shape, ILcdGXYContext state) {
        return painter.getCursor(graphics, shape, state);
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

    /**
     * Paints the heading of the object.
     * @param graphics the graphics to use for the paint operation
     * @param shape the paint mode
     * @param state the context of the paint operation
     */
    private void paintHeading(Graphics graphics, int shape, ILcdGXYContext state) {
        // If no heading present then nothing is painted
        ShapeModelObject shapeModelObject = ((GTLToLuciadObjectAdapter) object).getGisObject();
        Object headingObject = shapeModelObject.getSymbolProperty(SymbolProperty.EXT1);
        // Any value that is not a Double, such as an Integer, is ignored and no heading is
        // painted.
        if (headingObject == null || !(headingObject instanceof Double)) {
            return;
        }
        Double heading = (Double) headingObject;

        // Save the current color
        Color oldColor = graphics.getColor();

        // The finally block restores the caller's color even when bounds cannot be computed.
        try {
            // Get the center point of the object
            TLcdXYBounds bounds = new TLcdXYBounds();
            painter.boundsSFCT(graphics, shape, state, bounds);
            // The center of the delegate's bounds is used as the pixel origin of the triangle; the
            // casts truncate toward zero.
            int centerX = (int) (bounds.getLocation().getX() + bounds.getWidth() / 2.0);
            int centerY = (int) (bounds.getLocation().getY() + bounds.getHeight() / 2.0);

            // Adjust the heading to true north
            Double adjustedHeading = MagneticDeclinationUtils.instance()
                    .calculateTrueNorthHeading(shapeModelObject.getPosition(), heading);

            // Create a simple sharp leg triangle to display the heading
            Polygon poly = new Polygon();
            // The heading runs clockwise from north, while cos and sin take an angle
            // counterclockwise from east, hence 90 - heading. A heading of 0 gives (0, 35), a tip
            // straight up; a heading of 90 gives (35, 0), a tip to the right.
            int p1_X = (int) (Math.cos(Math.toRadians(90 - adjustedHeading)) * LINE_LENGTH_LONG);
            int p1_Y = (int) (Math.sin(Math.toRadians(90 - adjustedHeading)) * LINE_LENGTH_LONG);
            // Screen y grows downward, so the y offset is subtracted.
            poly.addPoint(centerX + p1_X, centerY - p1_Y);

            // Base corner perpendicular to the heading. A heading of 0 gives (10, 0), 10 px right
            // of center.
            int p2_X = (int) (Math.cos(Math.toRadians(-adjustedHeading)) * LINE_LENGTH_SHORT);
            int p2_Y = (int) (Math.sin(Math.toRadians(-adjustedHeading)) * LINE_LENGTH_SHORT);
            poly.addPoint(centerX + p2_X, centerY - p2_Y);

            // Opposite base corner. A heading of 0 gives (-10, 0), so the base is 20 px wide
            // through the center.
            int p3_X = (int) (Math.cos(Math.toRadians(180 - adjustedHeading)) * LINE_LENGTH_SHORT);
            int p3_Y = (int) (Math.sin(Math.toRadians(180 - adjustedHeading)) * LINE_LENGTH_SHORT);
            poly.addPoint(centerX + p3_X, centerY - p3_Y);

            // Fill the polygon
            graphics.setColor(FILL_COLOR);
            graphics.fillPolygon(poly);
        } catch (TLcdNoBoundsException e) {
            // The error is logged and the heading skipped; paint still calls the delegate
            // afterwards.
            logger.error("Failed to render GTL heading for symbol " + getObject(), e);
        } finally {
            // Reset the graphics color
            graphics.setColor(oldColor);
        }
    }
}
