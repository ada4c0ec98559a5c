/*
 * Adds a width handle to rectangle tactical graphics painted by the inherited wrapper.
 * getWidthHotPoint derives the handle from the adapter's two control points and its WIDTH
 * property. paint draws the handle when the mode has bit 2 set. isTouched reports a hit on it in
 * modes with bit 2 or 0x40 before falling back to the inherited hit test.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.geodesy.ILcdEllipsoid;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdXYPoint;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPen;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525RectangleTacticalGraphicToLuciadObjectAdapter;

import java.awt.Graphics;

/**
 * Wrapper for M2525RectangulaTacticalGraphics
 */
public class RectangleTacticalGraphicsPainterWrapper extends TacticalGraphicsPainterWrapper {

    public RectangleTacticalGraphicsPainterWrapper(ILcdGXYPainter m2525Painter) {
        super(m2525Painter);
    }

    @Override
    public void paint(Graphics graphics, int mode, ILcdGXYContext context) {
        super.paint(graphics, mode, context);

        if ((mode & 2) != 0) {
            // Drawn after the inherited paint, so the handle lies on top of the graphic.
            drawHandle(graphics, context);
        }
    }

    @Override
    public boolean isTouched(Graphics graphics, int mode, ILcdGXYContext context) {
        // Checked first, so a touch on the handle wins even where the inherited test would also
        // match.
        if (editingMode(mode) && isWidthHotPointTouched(context)) {
            return true;
        }

        return super.isTouched(graphics, mode, context);
    }

    private boolean editingMode(int mode) {
        return (mode & 2) != 0 || (mode & 0x40) != 0;
    }

    private boolean isWidthHotPointTouched(ILcdGXYContext context) {
        ILcdGXYPen gxyPen = context.getGXYPen();

        ILcdPoint widthHotPoint = getWidthHotPoint();

        // The tested position is the pointer location minus the context's delta, with a tolerance
        // from PainterUtil based on the pen's hot point size.
        return gxyPen.isTouched(widthHotPoint,
                context.getX() - context.getDeltaX(),
                context.getY() - context.getDeltaY(),
                PainterUtil.getSensitivity(context, gxyPen.getHotPointSize()),
                context.getModelXYWorldTransformation(),
                context.getGXYViewXYWorldTransformation());
    }

    /**
     * The adapter of the wrapped 2525 tactical graphics.
     *
     * @return the adapter
     */
    @Override
    protected M2525RectangleTacticalGraphicToLuciadObjectAdapter getAdapter() {
        // Narrows the type so getWidthHotPoint can reach the point list, the WIDTH property and
        // the ellipsoid. The cast fails if this wrapper is given any other adapter.
        return (M2525RectangleTacticalGraphicToLuciadObjectAdapter) super.getAdapter();
    }

    private void drawHandle(Graphics graphics, ILcdGXYContext context) {
        ILcdGXYPen gxyPen = context.getGXYPen();
        ILcdPoint widthPoint = getWidthHotPoint();

        try {
            // A handle that cannot be transformed to the view is not drawn, and painting goes on.
            gxyPen.drawHotPoint(widthPoint, context.getModelXYWorldTransformation(),
                    context.getGXYViewXYWorldTransformation(), graphics);
        } catch (TLcdOutOfBoundsException exception) {
            // ignore
        }
    }

    public ILcdPoint getWidthHotPoint() {
        M2525RectangleTacticalGraphicToLuciadObjectAdapter adapter = getAdapter();

        // only compute the width point when two control points have been added
        if (adapter.get2DEditablePointList().getPointCount() == 2) {

            // Halved because each corner is offset from the centre line: a WIDTH of 1000 moves
            // each control point 500 sideways.
            double width = (double) adapter.getGisObject().getSymbolProperty(SymbolProperty.WIDTH) / 2;

            TLcdLonLatPoint p1 = new TLcdLonLatPoint(adapter.get2DEditablePointList().getPoint(0));
            TLcdLonLatPoint p2 = new TLcdLonLatPoint(adapter.get2DEditablePointList().getPoint(1));

            ILcdEllipsoid ellipsoid = adapter.getEllipsoid();
            double azimuthInRadians = ellipsoid.forwardAzimuth2D(p1.getLon(), p1.getLat(), p2.getLon(), p2.getLat());

            //Rotate azimuth 90 degrees to find the perpendicular direction
            double perpendicularAzimuth = azimuthInRadians + Math.PI / 2;

            double azimuthInDegrees = Math.toDegrees(perpendicularAzimuth);

            TLcdLonLatPoint cornerPoint1 = new TLcdLonLatPoint();
            // Both control points move the same distance in the same direction. For p1 to p2
            // heading due north (azimuth 0) the perpendicular is 90 degrees, so the handle ends up
            // east of the segment.
            ellipsoid.geodesicPointSFCT(p1, width, azimuthInDegrees, cornerPoint1);

            TLcdLonLatPoint cornerPoint2 = new TLcdLonLatPoint();
            ellipsoid.geodesicPointSFCT(p2, width, azimuthInDegrees, cornerPoint2);

            // The handle is the midpoint of the two offset corners, the middle of the side
            // parallel to p1-p2.
            return getMiddlePoint(cornerPoint1, cornerPoint2);
        } else {
            // With one point, or more than two, the handle sits on the first control point.
            return adapter.get2DEditablePointList().getPoint(0);
        }

    }

    private ILcdPoint getMiddlePoint(ILcdPoint p1, ILcdPoint p2) {
        // A plain average of the coordinates, not a geodesic midpoint: (10, 20) and (12, 22) give
        // (11, 21).
        double x = (p1.getX() + p2.getX()) / 2;
        double y = (p1.getY() + p2.getY()) / 2;
        return new TLcdXYPoint(x, y);
    }

}
