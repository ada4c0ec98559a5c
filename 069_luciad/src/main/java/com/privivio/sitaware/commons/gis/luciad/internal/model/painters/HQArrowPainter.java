package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolyline;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ArrowObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ArrowHeadCalculator;
import com.privivio.sitaware.commons.gis.luciad.internal.util.CorridorPointsCalculator;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Painter for HQ arrows, made of a corridor body and a pointer.
 */
public class HQArrowPainter extends ArrowPainter {

    /**
     * Constructs a painter for HQ arrows.
     * @param mapPanel the GUI component associated with this arrow painter
     */
    public HQArrowPainter(TLcdMapJPanel mapPanel) {
        super(mapPanel);
    }

    /**
     * Sets the domain object for the painter.
     * @param domainObject the domain object for which painters paint method can use
     */
    @Override
    public void setObject(Object domainObject) {
        // Casting first makes a non-polyline fail before any painter state is changed.
        TLcdLonLatPolyline polylineObject = (TLcdLonLatPolyline) domainObject;
        super.setObject(domainObject);

        // The body is built from getObject(), so super.setObject must run before this.
        TLcdLonLatPolyline arrowBody = createHQArrowBody();
        this.getPainter().setObject(arrowBody);
        this.getPointerPainter().setObject(null);

        // if there is no body then return before attempting to execute the rest of the method
        if (arrowBody == null) {
            return;
        }

        // Only set the pointer object if there are at least 3 points
        if (polylineObject.getPointCount() > 2) {
            TLcdLonLatPolyline pointer = createHQPointer();
            this.getPointerPainter().setObject(pointer);

            ArrowPainterUtil.setupHQArrow(arrowBody, pointer, getMapPanel().getXYWorldReference());
        }
    }

    /**
     * Retrieves the bounds of the arrow, covering both body and pointer.
     * @param graphics the {@link Graphics} Compute the shape based on this graphics context.
     * @param mode the bounds mode passed on to the body and pointer painters
     * @param gxyContext the {@link ILcdGXYContext} the context used for painting
     * @param bounds {@link ILcd2DEditableBounds} Returns the bounds in world coordinates.
     * @throws TLcdNoBoundsException if the bounds could not be computed!
     */
    @Override
    public void boundsSFCT(Graphics graphics, int mode, ILcdGXYContext gxyContext, ILcd2DEditableBounds bounds) throws TLcdNoBoundsException {
        // Without a body object there are no bounds to report.
        if (this.getPainter().getObject() == null) {
            throw new TLcdNoBoundsException();
        }

        super.boundsSFCT(graphics, mode, gxyContext, bounds);
    }

    @Override
    public boolean edit(Graphics graphics, int mode, ILcdGXYContext gxyContext) {
        boolean result = super.edit(graphics, mode, gxyContext);
        if (result) {
            // The domain object must be both a TLcdLonLatPolyline and an
            // ArrowObjectToLuciadObjectAdapter; the adapter is notified only after a successful
            // edit.
            ArrowObjectToLuciadObjectAdapter adapter = (ArrowObjectToLuciadObjectAdapter) getObject();
            adapter.objectModifiedByEditor();
        }
        return result;
    }

    /**
     * Creates the pointer of an HQ arrow from the points of the domain line.
     */
    private TLcdLonLatPolyline createHQPointer() {
        TLcdLonLatPolyline polyLineToCreatePointer = (TLcdLonLatPolyline) this.getObject();

        // Use the two points preceding the last point
        TLcdLonLatPoint lastPoint = (TLcdLonLatPoint) polyLineToCreatePointer.getPoint(polyLineToCreatePointer.getPointCount() - 2);
        // With 5 points this uses index 3 as lastPoint and index 2 as beforeLastPoint.
        TLcdLonLatPoint beforeLastPoint = (TLcdLonLatPoint) polyLineToCreatePointer.getPoint(polyLineToCreatePointer.getPointCount() - 3);

        TLcdLonLatPoint[] points = createPointer(lastPoint, beforeLastPoint);

        TLcd2DEditablePointList pointList = new TLcd2DEditablePointList(points, false);
        return new TLcdLonLatPolyline(pointList);
    }

    /**
     * Creates the body of an HQ arrow as a corridor along the domain line
     * without its last point. The width of the corridor is derived from the
     * width of the arrow head.
     */
    private TLcdLonLatPolyline createHQArrowBody() {
        // For example, a head width of 800 gives a body width of 500, in the same units as the
        // head width.
        Double bodyToHeadWidthRatio = 0.625;

        List<GisPoint> list = getGisPointList();

        // Head parameters are computed from the full line before its last point is removed below.
        ArrowHeadCalculator.ArrowHeadParameters headParameters = ArrowHeadCalculator.calculateArrowHeadParameters(list);
        // The list is a fresh copy from getGisPointList, so this does not change the polyline. It
        // fails on an empty line.
        list.remove(list.size() - 1);
        // The corridor is built from the remaining points in reverse order.
        Collections.reverse(list);

        Double bodyWidth = headParameters.width * bodyToHeadWidthRatio;
        List<TLcdLonLatPoint> shapePoints = CorridorPointsCalculator.convertLineToCorridor(list, bodyWidth, getMapPanel().getXYWorldReference());

        // If a proper corridor cannot be calculated from this, don't attempt to let the arrow be drawn.
        if (shapePoints.isEmpty()) {
            // No body is returned, so the arrow is not drawn.
            return null;
        }

        TLcdLonLatPoint[] pointArray = shapePoints.toArray(new TLcdLonLatPoint[shapePoints.size()]);
        TLcd2DEditablePointList pointList = new TLcd2DEditablePointList(pointArray, false);

        return new TLcdLonLatPolyline(pointList);
    }

    /**
     * Convert the domain line to a list of GisPoints.
     * @return the points of the domain line
     */
    protected List<GisPoint> getGisPointList() {
        TLcdLonLatPolyline polyLine = (TLcdLonLatPolyline) this.getObject();

        List<GisPoint> list = new ArrayList<>(polyLine.getPointCount());

        for (int i = 0; i < polyLine.getPointCount(); ++i) {
            // GisPoint takes latitude first, then longitude.
            list.add(new GisPoint(((TLcdLonLatPoint) polyLine.getPoint(i)).getLat(), ((TLcdLonLatPoint) polyLine.getPoint(i)).getLon()));
        }

        return list;
    }

    /**
     * Creates the pointer points based on positions of the domain line.
     * @param p1 the point before the last point
     * @param p2 the point before p1
     * @return the points of the pointer
     */
    private TLcdLonLatPoint[] createPointer(TLcdLonLatPoint p1, TLcdLonLatPoint p2) {
        // Builds a fresh copy of the full line, including its last point, for the pointer
        // calculation.
        List<GisPoint> list = getGisPointList();

        return ArrowPainterUtil.createPointer(p1, p2, list, getMapPanel().getXYWorldReference());
    }

}
