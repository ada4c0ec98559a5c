/*
 * Paints a rectangular fire support graphic on a map view. setObject must run before painting or
 * bounds queries: it caches the adapter and symbol code, derives the four corner points, and from
 * them builds the optional danger close painter and the outline painter used for bounds. paint
 * either hands off to the wrapped painter or draws, in order, the two-tone outline, the name
 * labels, the danger close area and finally the target symbol at the first edit point. boundsSFCT
 * merges the outline and danger close extents so the view covers the whole drawn area.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.firesupport;

import com.luciad.geodesy.ILcdEllipsoid;
import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolyline;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;
import com.luciad.view.gxy.painter.TLcdGXYRoundedPointListPainter;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.FireSupportRectangleToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.RectangleTacticalGraphicsPainterWrapper;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.util.List;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Custom painter for rectangle Fire Support Mission or Filed Fire
 * A target symbol is rendered at the first point. Plus outer and inner rectangle boundary is rendered.
 * If a Danger Close distance has been specified, a Danger Close area is calculated and rendered.
 */
public class FireSupportRectanglePainter extends RectangleTacticalGraphicsPainterWrapper {
    private static Logger logger = LoggerFactory.getLogger(FireSupportRectanglePainter.class);
    /**
     * The outer stroke is 5 px and the inner one 3 px, drawn over the same path, so the outer
     * color shows as a 1 px rim on each side: (5 - 3) / 2 = 1.
     */
    private static final Stroke THICK_LINE_STROKE = new BasicStroke(5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    private static final Stroke THIN_LINE_STROKE = new BasicStroke(3f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

    /**
     * Draws the target symbol at the first edit point, sized by the supplier given to the
     * constructor.
     */
    private final TargetVisualisation targetVisualisation;

    /**
     * Stays empty until setObject runs; the color lookups and the mission check read it.
     */
    private String symbolCodeString = ""; //NOSONAR
    private FireSupportRectangleToLuciadObjectAdapter adapter = null;
    /**
     * Null when the object has no danger close distance; paint and boundsSFCT test for this.
     */
    private TLcdGXYRoundedPointListPainter dangerClosePainter = null;
    /**
     * Four corners in lon/lat, in drawing order; setupDangerClose, setupRectangleBounds and
     * drawRect index them 0 to 3.
     */
    private List<TLcdLonLatPoint> cornerPoints = null;
    private TLcdGXYPointListPainter boundsPainter;

    /**
     * Constructor for FireSupportRectanglePainter
     * @param painter the painter to wrap
     */
    public FireSupportRectanglePainter(ILcdGXYPainter painter, Supplier<Integer> symbolSizeSupplier) {
        super(painter);
        this.targetVisualisation = new TargetVisualisation(symbolSizeSupplier);
    }

    /**
     * Member variables values are updated from the input object
     * Danger close is updated if present.
     * @param object The object that must be painted.
     */
    @Override
    public void setObject(Object object) {
        super.setObject(object);
        // The cast throws ClassCastException for any other object type, so this painter only
        // accepts fire support rectangle adapters.
        adapter = (FireSupportRectangleToLuciadObjectAdapter) object;
        symbolCodeString = adapter.getGisObject().getSymbolCode().toString();
        // Corners must be computed before the two setup calls below, since both read cornerPoints.
        cornerPoints = FireSupportPainterUtil.calculateCornerPoints(adapter);
        setupDangerClose();

        setupRectangleBounds();
    }

    private void setupRectangleBounds() {
        boundsPainter = new TLcdGXYPointListPainter();
        boundsPainter.setMode(2);

        // This polyline is used only by boundsSFCT in this class; the visible outline is drawn
        // separately by drawRect.
        boundsPainter.setObject(
                new TLcdLonLatPolyline(new TLcd2DEditablePointList(cornerPoints.stream().toArray(TLcdLonLatPoint[]::new), false)));
    }

    /**
     * Bounds of the rectangle, including the danger close area if present.
     */
    @Override
    public void boundsSFCT(Graphics graphics, int mode, ILcdGXYContext context, ILcd2DEditableBounds bounds) throws TLcdNoBoundsException {
        // Grows the given bounds to the outline first, then to the danger close shape; setObject
        // must have run, as boundsPainter is null before that.
        boundsPainter.boundsSFCT(graphics, mode, context, bounds);

        if (dangerClosePainter != null) {
            dangerClosePainter.boundsSFCT(graphics, mode, context, bounds);
        }
    }

    /**
     * When bit 2 of mode is set the wrapped painter handles the call; otherwise the graphic is
     * drawn here in screen coordinates.
     */
    @Override
    public void paint(Graphics graphics, int mode, ILcdGXYContext context) {
        if ((mode & 2) != 0) {
            super.paint(graphics, mode, context);
        } else {
            try {
                // Points 0 and 1 of the edit list anchor the label line and the target symbol, so
                // the list needs at least two points.
                TLcdLonLatPoint p1 = new TLcdLonLatPoint(adapter.get2DEditablePointList().getPoint(0));
                TLcdLonLatPoint p2 = new TLcdLonLatPoint(adapter.get2DEditablePointList().getPoint(1));

                Point awtPoint1 = FireSupportPainterUtil.getAwtPoint(context, p1);
                Point awtPoint2 = FireSupportPainterUtil.getAwtPoint(context, p2);

                // A point that cannot be projected throws TLcdOutOfBoundsException, which skips
                // every remaining step of this paint, including the target symbol.
                drawRect(graphics, context, cornerPoints.get(0), cornerPoints.get(1), cornerPoints.get(2), cornerPoints.get(3));
                drawName((Graphics2D) graphics, awtPoint1, awtPoint2);

                drawDangerClose((Graphics2D) graphics, mode, context);

                // Drawn last so the symbol lies on top of the outline and danger close area.
                TargetVisualisation.TargetInfo targetInfo = targetVisualisation.createTargetInfo(awtPoint1);
                targetVisualisation.drawTarget(graphics, mode, FireSupportPainterUtil.getOuterLineColor(symbolCodeString),
                        FireSupportPainterUtil.getInnerLineColor(symbolCodeString), targetInfo);

            } catch (TLcdOutOfBoundsException e) {
                logger.error("Unable to draw rectangle", e);
            }
        }
    }

    private void setupDangerClose() {
        Double dangerCloseDistance = FireSupportPainterUtil.getDangerCloseDistance(adapter.getGisObject());
        if (dangerCloseDistance != null) {
            ILcdEllipsoid ellipsoid = new TLcdEllipsoid();

            TLcdLonLatPoint p1 = new TLcdLonLatPoint(adapter.get2DEditablePointList().getPoint(0));
            TLcdLonLatPoint p2 = new TLcdLonLatPoint(adapter.get2DEditablePointList().getPoint(1));

            // Azimuth from point 0 to point 1 on the default ellipsoid, in radians; with point 1
            // due east of point 0 this is about pi/2, which becomes 90 degrees on the next line.
            double azimuthInRadians = ellipsoid.forwardAzimuth2D(p1, p2);
            double forwardAzimuthInDegrees = Math.toDegrees(azimuthInRadians);
            List<TLcdLonLatPoint> dangerClosePoints = FireSupportPainterUtil.calculateDangerClosePoints(cornerPoints.get(0), cornerPoints.get(1), cornerPoints.get(2), cornerPoints.get(3),
                    new TLcdEllipsoid(), forwardAzimuthInDegrees, dangerCloseDistance);

            dangerClosePainter = FireSupportPainterUtil.getDangerCloseRoundedRectanglePainter(dangerClosePoints);
        } else {
            // Resetting to null keeps an earlier object's danger close from being painted or
            // bounded for this one when the painter is reused.
            dangerClosePainter = null;
        }
    }

    /**
     * Draws a rectangle (with 4 points given as corners)
     * @throws TLcdOutOfBoundsException if one of the corner points is out of bounds
     */
    private void drawRect(Graphics graphics, ILcdGXYContext context, TLcdLonLatPoint cornerPoint1,
                          TLcdLonLatPoint cornerPoint2, TLcdLonLatPoint cornerPoint3, TLcdLonLatPoint cornerPoint4) throws TLcdOutOfBoundsException {

        Point c1 = FireSupportPainterUtil.getAwtPoint(context, cornerPoint1);
        Point c2 = FireSupportPainterUtil.getAwtPoint(context, cornerPoint2);
        Point c3 = FireSupportPainterUtil.getAwtPoint(context, cornerPoint3);
        Point c4 = FireSupportPainterUtil.getAwtPoint(context, cornerPoint4);

        // Outer line
        graphics.setColor(FireSupportPainterUtil.getOuterLineColor(symbolCodeString));
        ((Graphics2D) graphics).setStroke(THICK_LINE_STROKE);
        // Closed loop c1 to c2 to c3 to c4 and back to c1 in the thick outer color; the same loop
        // is repeated below in the thinner inner color on top.
        graphics.drawLine((int) Math.round(c1.getX()), (int) Math.round(c1.getY()),
                (int) Math.round(c2.getX()), (int) Math.round(c2.getY()));
        graphics.drawLine((int) Math.round(c2.getX()), (int) Math.round(c2.getY()),
                (int) Math.round(c3.getX()), (int) Math.round(c3.getY()));
        graphics.drawLine((int) Math.round(c3.getX()), (int) Math.round(c3.getY()),
                (int) Math.round(c4.getX()), (int) Math.round(c4.getY()));
        graphics.drawLine((int) Math.round(c4.getX()), (int) Math.round(c4.getY()),
                (int) Math.round(c1.getX()), (int) Math.round(c1.getY()));


        // Innerline
        graphics.setColor(FireSupportPainterUtil.getInnerLineColor(symbolCodeString));
        ((Graphics2D) graphics).setStroke(THIN_LINE_STROKE);
        graphics.drawLine((int) Math.round(c1.getX()), (int) Math.round(c1.getY()),
                (int) Math.round(c2.getX()), (int) Math.round(c2.getY()));
        graphics.drawLine((int) Math.round(c2.getX()), (int) Math.round(c2.getY()),
                (int) Math.round(c3.getX()), (int) Math.round(c3.getY()));
        graphics.drawLine((int) Math.round(c3.getX()), (int) Math.round(c3.getY()),
                (int) Math.round(c4.getX()), (int) Math.round(c4.getY()));
        graphics.drawLine((int) Math.round(c4.getX()), (int) Math.round(c4.getY()),
                (int) Math.round(c1.getX()), (int) Math.round(c1.getY()));
    }

    private void drawName(Graphics2D graphics, Point point1, Point point2) {
        // Fire support missions show the EXT1 property as target name and NAME as mission name;
        // other symbols show only NAME, leaving the mission name null.
        boolean fireSupportMission = GisSymbolsUtil.isFireSupportMission(symbolCodeString);
        String targetName;
        String fmName = null;

        if (fireSupportMission) {
            targetName = (String) adapter.getGisObject().getSymbolProperty(SymbolProperty.EXT1);
            fmName = (String) adapter.getGisObject().getSymbolProperty(SymbolProperty.NAME);
        } else {
            targetName = (String) adapter.getGisObject().getSymbolProperty(SymbolProperty.NAME);
        }

        // The labels are laid along the screen line between the first two edit points.
        FireSupportPainterUtil.drawTextOnLine(targetName, fmName, graphics, point1, point2);
    }

    private void drawDangerClose(Graphics2D graphics, int mode, ILcdGXYContext context) {
        // Without a danger close distance nothing is painted here.
        if (dangerClosePainter != null) {
            dangerClosePainter.paint(graphics, mode, context);
        }
    }
}
