package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolyline;
import com.luciad.shape.shape3D.TLcdXYZPoint;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.luciad.internal.exception.PointOutOfTheMapException;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SimpleArrowObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ArrowHeadCalculator;

import java.awt.Graphics;

/**
 * Simple arrow painter.
 */
public class SimpleArrowPainter extends ArrowPainter {

    /**
     * Width angle of the arrow.
     */
    private static final int ANGLE = 40;
    
    /**
     * Only used to scale the arrowhead width to the current view.
     */
    private GisViewControl gvc;

    /**
     * Create Simple arrow painter.
     *
     * @param mapPanel map panel in which is this painter painted
     * @param gvc view control in which is this painter painted
     */
    public SimpleArrowPainter(TLcdMapJPanel mapPanel, GisViewControl gvc) {
        super(mapPanel);
        this.gvc = gvc;
    }

    /**
     * The pointer painter is updated only when the arrow has two or more points; with fewer, it
     * keeps whatever object it was given before. If either of the last two points cannot be
     * projected, the pointer painter gets the whole polyline instead of a head.
     */
    @Override
    public void setObject(Object obj) {
        super.setObject(obj);
        getPainter().setObject(obj);
        if (hasTwoPoints()) {
            try {
                TLcdLonLatPolyline pointer = createArrow();
                getPointerPainter().setObject(pointer);
            } catch (PointOutOfTheMapException ignored) {
                getPointerPainter().setObject(obj);
            }
        }
    }

    /**
     * Returns true if arrow has at least two points. If the arrow has no points or only one point it
     * cannot be rendered.
     *
     * @return true if arrow has at least two points, false otherwise
     */
    private boolean hasTwoPoints() {
        // Assumes the painted object is a TLcdLonLatPolyline; any other object fails with a
        // ClassCastException.
        return ((TLcdLonLatPolyline) getObject()).getPointCount() > 1;
    }

    @Override
    public boolean edit(Graphics graphics, int type, ILcdGXYContext context) {
        // The adapter is notified only when the base editor reports a change, and the cast assumes
        // the object is a SimpleArrowObjectToLuciadObjectAdapter.
        boolean modified = super.edit(graphics, type, context);
        if (modified) {
            SimpleArrowObjectToLuciadObjectAdapter arrow =
                (SimpleArrowObjectToLuciadObjectAdapter) getObject();
            arrow.objectModifiedByEditor();
        }
        return modified;
    }

    /**
     * Creates the pointer shape of the arrow from its last two points.
     *
     * @return arrow pointer shape
     */
    private TLcdLonLatPolyline createArrow() {
        TLcdLonLatPolyline obj = (TLcdLonLatPolyline) getObject();
        // The head points along the last segment, from the point before last towards the last
        // point, and its tip sits on the last point.
        ILcdPoint lastPoint = obj.getPoint(obj.getPointCount() - 1);
        ILcdPoint beforeLastPoint = obj.getPoint(obj.getPointCount() - 2);
        TLcdLonLatPoint[] points = createArrow(new TLcdLonLatPoint(lastPoint),
                                               new TLcdLonLatPoint(beforeLastPoint));
        TLcd2DEditablePointList pointList = new TLcd2DEditablePointList(points, false);
        return new TLcdLonLatPolyline(pointList);
    }

    /**
     * Creates the points representing the pointer head of the arrow.
     *
     * @param lastPoint last point of the arrow
     * @param beforeLastPoint point before the last point
     * @return geographic points of the pointer head
     */
    private TLcdLonLatPoint[] createArrow(TLcdLonLatPoint lastPoint,
                                           TLcdLonLatPoint beforeLastPoint) {
        TLcdXYZPoint lastGisPoint = ArrowHeadCalculator
                .geodeticToCartesian(lastPoint,
                                     getMapPanel().getXYWorldReference());
        TLcdXYZPoint beforeLastGisPoint = ArrowHeadCalculator
                .geodeticToCartesian(beforeLastPoint,
                                     getMapPanel().getXYWorldReference());

        // A null from the conversion means the point lies outside the map's world reference. The
        // exception is caught in setObject.
        if (lastGisPoint == null || beforeLastGisPoint == null) {
            throw new PointOutOfTheMapException();
        } else {
            // The scaled width is truncated when passed on, so 12.8 becomes 12.
            double width = ArrowHeadCalculator.calculateScaledWidthForSimpleArrow(gvc);
            ArrowHeadCalculator arrowHeadCalculator = new ArrowHeadCalculator(lastGisPoint,
                                                                              beforeLastGisPoint,
                                                                              ANGLE,
                                                                              (int) width);
            arrowHeadCalculator.calculate();

            TLcdXYZPoint arrowHeadRightPoint = arrowHeadCalculator.getArrowHeadRightPoint();
            TLcdXYZPoint arrowHeadLeftPoint = arrowHeadCalculator.getArrowHeadLeftPoint();

            // The returned list starts at the tip and adds the right and left head points
            // converted back to geographic coordinates.
            return ArrowPainterUtil.createPointList(lastPoint, arrowHeadRightPoint,
                    arrowHeadLeftPoint, getMapPanel().getXYWorldReference());
        }
    }
}
