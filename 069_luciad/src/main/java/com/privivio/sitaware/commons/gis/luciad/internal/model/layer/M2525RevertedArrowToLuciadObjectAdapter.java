package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ArrowHeadCalculator;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * Adapter class for M2525 reverted arrows
 */
public class M2525RevertedArrowToLuciadObjectAdapter extends M2525TacticalGraphicToLuciadObjectAdapter {

    private GisViewControl gisViewControl;

    public M2525RevertedArrowToLuciadObjectAdapter(ShapeModelObject gisObject, SymbolLayerModel symbolLayerModel, GisViewControl gisViewControl) {
        super(gisObject, symbolLayerModel, gisViewControl);
        // Kept so the arrow head can be sized for the current view scale.
        this.gisViewControl = gisViewControl;
    }

    @Override
    protected void innerUpdateObject() {
        // Same rotation as the corridor adapter: [A, B, C] becomes [C, A, B]. isCreation
        // guarantees at least one point here.
        if (isCreation()) {
            // Reorder points so that the last point of the PointList is moved to the front
            ILcd2DEditablePointList pointsList = get2DEditablePointList();

            int pointSize = pointsList.getPointCount();
            TLcdLonLatPoint[] updatedPoints = new TLcdLonLatPoint[pointSize];

            //First put the head point
            updatedPoints[0] = new TLcdLonLatPoint(pointsList.getPoint(pointSize - 1));

            for (int i = 1, j = 0; i < pointSize; i++, j++) {
                updatedPoints[i] = new TLcdLonLatPoint(pointsList.getPoint(j));
            }

            set2DEditablePointList(new TLcd2DEditablePointList(updatedPoints, true));
        }
    }

    private boolean isCreation() {
        // The arrow head is not added to the gis object points so we subtract 1 from get points.size().
        // The arrow head point is added when displaying the symbol.
        return get2DEditablePointList().getPointCount() > getGisObject().getPoints().size() - 1;
    }

    @Override
    protected List<GisPoint> getUpdatedPoints() {
        int pointCount = get2DEditablePointList().getPointCount();
        List<GisPoint> newPoints = new ArrayList<>();
        for (int i = 0; i < pointCount; i++) {
            TLcdLonLatPoint lonLatPoint = new TLcdLonLatPoint(get2DEditablePointList().getPoint(i));
            newPoints.add(new GisPoint(lonLatPoint.getLat(), lonLatPoint.getLon()));
        }

        //reverse collection to make the head point of the tactical graphic first in the collection of points because otherwise
        //it will be drawn incorrectly
        if (newPoints.size() > 0) {
            // After reversing, the computed arrow head is appended last, which matches the gis
            // layout that getPointsFromGisInRevertedOrder strips again.
            Collections.reverse(newPoints);
            newPoints.add(getArrowHeadPoint(newPoints));
        }
        return newPoints;
    }

    /**
     * Calculates the arrow head point from the last two points of the list using the ArrowHeadCalculator
     *
     * @param points collection of points where to calculate the arrow head point
     * @return new point which defines the head of the arrow
     */
    private GisPoint getArrowHeadPoint(List<GisPoint> points) {
        int lastPointIndex = points.size() - 1;
        GisPoint point = points.get(lastPointIndex);
        // With only one point there is no direction, so that point itself serves as the arrow
        // head.
        if (points.size() > 1) {
            GisPoint lastPoint = points.get(lastPointIndex);
            GisPoint beforeLastPoint = points.get(lastPointIndex - 1);
            double angle = 40.0;
            // The scaled width is truncated to int before use, and the head angle is fixed at 40
            // degrees.
            int width = (int) ArrowHeadCalculator.calculateScaledWidth(gisViewControl);
            point = ArrowHeadCalculator.calculate(lastPoint, beforeLastPoint, angle, width);
        }
        return point;
    }

    /**
     * This method is called when updating GisObject and it is used for updating Luciad shape
     *
     * @param gisObject GIS object which should be updated
     */
    @Override
    public void setUpdatedGisObject(ShapeModelObject gisObject) throws UnsupportedOperationException {
        setGisObject((SymbolModelObject) gisObject);
        // Drops the gis object's trailing arrow-head point and reverses the rest, so Luciad never
        // holds the computed head.
        super.set2DEditablePointList(new RestrictedLengthPointList(getPointsFromGisInRevertedOrder()));
        if (GisSymbolsUtil.isPlanSymbol(gisObject)) {
            updateStyle();
        }
        setMS2525Code(gisObject.getSymbolCode().getSymbolCode());
        setSymbolPropertiesOnGisObject();
    }

    /**
     * Returns points for the Luciad shape in reverted order, because the head point should be in the zero index
     * but the Sitaware SDK maintains that the head point of the arrow is the last point in the PointList
     *
     * @return TLcdLonLatPoint array in the correct order
     */
    private TLcdLonLatPoint[] getPointsFromGisInRevertedOrder() {
        List<GisPoint> gisPoints = getGisObject().getPoints();
        List<TLcdLonLatPoint> lonLatPoints = new ArrayList<>();
        // listIterator(size - 1) starts just before the last element, so the arrow head is
        // skipped. Example: [A, B, C, H] gives [C, B, A]. An empty list makes listIterator(-1)
        // throw IndexOutOfBoundsException.
        for (ListIterator<GisPoint> listIterator = gisPoints.listIterator(gisPoints.size() - 1);
             listIterator.hasPrevious(); ) {
            lonLatPoints.add(convertPoint(listIterator.previous()));
        }
        return lonLatPoints.toArray(new TLcdLonLatPoint[lonLatPoints.size()]);
    }


    /**
     * Converts a GisPoint from SitaWareSDK to a Luciad point.
     *
     * @param gisPoint GisPoint which should be converted into TLcdLonLatPoint
     * @return TLcdLonLat point
     */
    public static TLcdLonLatPoint convertPoint(GisPoint gisPoint) {
        // (lon, lat) order for Luciad, swapped from GisPoint's fields.
        return new TLcdLonLatPoint(gisPoint.longitude, gisPoint.latitude);
    }
}
