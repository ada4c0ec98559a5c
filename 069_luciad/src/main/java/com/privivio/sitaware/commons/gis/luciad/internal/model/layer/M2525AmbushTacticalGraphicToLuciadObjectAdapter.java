/*
 * Adapts the ambush graphic onto the two-point corridor adapter while keeping its point list in
 * reverse order. Points are stored back to front, read back by walking the list from its end, and
 * the width point is inserted at the front. The third point is computed by the inherited method
 * with the two base points swapped. While exactly two points exist, each update swaps them before
 * the inherited update runs.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines adapter for the MS2525 ambush tactical graphic.
 */
public class M2525AmbushTacticalGraphicToLuciadObjectAdapter extends M2525TwoPointCorridorTacticalGraphicToLuciadObjectAdapter {

    /**
     * Creates instance of {@link M2525AmbushTacticalGraphicToLuciadObjectAdapter} class.
     *
     * @param object      Symbol object.
     * @param layerModel  Model of the layer to which this adapter belongs
     * @param gisViewControl gis view control for seeing the map
     */
    public M2525AmbushTacticalGraphicToLuciadObjectAdapter(ShapeModelObject object,
            SymbolLayerModel layerModel, GisViewControl gisViewControl) {
        super(object, layerModel, gisViewControl);
    }

    @Override
    protected void innerUpdateObject() {
        // The swap happens only while the list holds exactly two points; with three points the
        // order set by setPointsInRightOrder is left alone.
        if (secondCreationPointSet()) {
            swapPoints();
        }

        super.innerUpdateObject();
    }

    private void swapPoints() {
        ILcd2DEditablePointList pointList = get2DEditablePointList();
        // Both points are copied into new lon-lat points before either move, so the second move
        // still has the original coordinates of index 0.
        ILcdPoint point0 = new TLcdLonLatPoint(pointList.getPoint(0));
        ILcdPoint point1 = new TLcdLonLatPoint(pointList.getPoint(1));

        pointList.move2DPoint(0, point1.getX(), point1.getY());
        pointList.move2DPoint(1, point0.getX(), point0.getY());
    }

    private boolean secondCreationPointSet() {
        return get2DEditablePointList().getPointCount() == 2;
    }

    /**
     * Storing p2 first puts the width point at index 0, the same place insertWidthPoint uses; the
     * list length is capped by RestrictedLengthPointList.
     */
    @Override
    protected void setPointsInRightOrder(TLcdLonLatPoint p0, TLcdLonLatPoint p1, TLcdLonLatPoint p2) {
        // The points are stored in reverse order for the ambush graphic
        set2DEditablePointList(new RestrictedLengthPointList(new TLcdLonLatPoint[]{p2, p1, p0}));
    }

    @Override
    protected List<ILcdPoint> getOrderedPointList() {
        ILcd2DEditablePointList pointList = get2DEditablePointList();
        List<ILcdPoint> orderedList = new ArrayList<>();

        // Walking from the last index down to 0 undoes the reversed storage, so stored [p2, p1,
        // p0] comes back as [p0, p1, p2].
        for (int i = pointList.getPointCount() - 1; i >= 0; i--) {
            orderedList.add(pointList.getPoint(i));
        }

        return orderedList;
    }

    @Override
    protected void insertWidthPoint(ILcdPoint p2) {
        // Inserting at index 0 rather than appending keeps the width point at the front, in line
        // with the reversed storage.
        get2DEditablePointList().insert2DPoint(0, p2.getX(), p2.getY());
    }

    @Override
    protected ILcdPoint getThirdPoint(ILcdPoint p0, ILcdPoint p1, Double width) {
        // Passing p1 before p0 makes the inherited calculation take the base points with their
        // roles reversed, matching the reversed storage.
        return super.getThirdPoint(p1, p0, width);
    }
}
