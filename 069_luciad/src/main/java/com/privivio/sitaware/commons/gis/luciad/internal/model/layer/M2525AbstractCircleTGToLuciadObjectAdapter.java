package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatCircle;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.framework.utility.util.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract implementation of {@link ShapeModelObject} adapter for MIL-STD-2525 circle tactical graphics.
 */
public abstract class M2525AbstractCircleTGToLuciadObjectAdapter extends M2525TacticalGraphicToLuciadObjectAdapter {

    /**
     * Creates instance of {@link M2525AbstractCircleTGToLuciadObjectAdapter} class.
     *
     * @param object      symbol object
     * @param layerModel  model of layer to which this tactical graphic adapter belongs
     * @param gisViewControl gis view control representing the map
     */
    public M2525AbstractCircleTGToLuciadObjectAdapter(ShapeModelObject object,
            SymbolLayerModel layerModel, GisViewControl gisViewControl) {
        super(object, layerModel, gisViewControl);
    }

    /**
     * Keeps only the centre (first) and border (last) point. For example, p0, p1, p2 gives [p0,
     * p2], a single point gives [p0], and an empty list gives an empty result.
     */
    @Override
    protected List<GisPoint> getUpdatedPoints() {
        int pointCount = get2DEditablePointList().getPointCount();
        List<GisPoint> newPoints = new ArrayList<>();

        if (pointCount > 0) {
            // At least a focus point exists, so add the center point
            GisPoint firstPoint = getGisPointFromEditableListAt(0);
            newPoints.add(firstPoint);
        }

        if (pointCount > 1) {
            GisPoint lastPoint = getGisPointFromEditableListAt(pointCount - 1);
            newPoints.add(lastPoint);
        }
        return newPoints;
    }

    /**
     * Hit test against a geodesic circle centred on the first GIS point, with the distance to the
     * second GIS point as its radius. It needs at least two GIS points, otherwise get(1) throws.
     */
    @Override
    public boolean contains2D(final ILcdPoint aPoint) {
        List<GisPoint> points = getGisObject().getPoints();

        GisPoint centerPoint = points.get(0);
        GisPoint borderPoint = points.get(1);

        double radius = DistanceUtil.calculateDistance(centerPoint.latitude, centerPoint.longitude, borderPoint.latitude, borderPoint.longitude);
        return new TLcdLonLatCircle(
                centerPoint.longitude,
                centerPoint.latitude,
                radius,
                TLcdEllipsoid.DEFAULT
        ).contains2D(aPoint);
    }

    private GisPoint getGisPointFromEditableListAt(int i) {
        ILcdPoint point = get2DEditablePointList().getPoint(i);
        TLcdLonLatPoint lonLatPoint = new TLcdLonLatPoint(point);
        return new GisPoint(lonLatPoint.getLat(), lonLatPoint.getLon());
    }

    /**
     * Make sure that the underlying TacticalGraphic has the correct number of points.
     */
    @Override
    protected void innerUpdateObject() {
        ILcd2DEditablePointList dEditablePointList = get2DEditablePointList();

        // Removing index 1 (count - 2) times keeps only the first and last point. For example, 5
        // points means 3 removals, leaving p0 and p4. Lists of two or fewer points are left as
        // they are.
        int lastIndexToRemove = dEditablePointList.getPointCount() - 2;
        for (int counter = 1; counter <= lastIndexToRemove; counter++) {
            // make sure that we have only two points left in the list
            dEditablePointList.removePointAt(1); // always remove the second point
        }
    }

    @Override
    public List<GisPoint> getTranslationPoints() {
        return getGisObject().getPoints();
    }

    @Override
    public synchronized ILcdPoint getFocusPoint() {
        // Null when the list is empty, so callers must handle a missing focus point.
        return getPointCount() > 0 ? getPoint(0) : null;
    }
}
