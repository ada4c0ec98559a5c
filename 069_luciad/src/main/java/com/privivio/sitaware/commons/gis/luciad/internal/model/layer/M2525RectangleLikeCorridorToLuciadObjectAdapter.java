package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapts a M2525 ShapeModelObject when action is a line or another rectangle-like corridor symbol
 */
public class M2525RectangleLikeCorridorToLuciadObjectAdapter extends M2525RectangleTacticalGraphicToLuciadObjectAdapter {


    //indicates that order of the points should be reversed compared to the points from Sitaware SDK
    private boolean reversedPointsOrder;

    public M2525RectangleLikeCorridorToLuciadObjectAdapter(ShapeModelObject shapeModelObject, SymbolLayerModel symbolLayerModel,
                                                           GisViewControl gisViewControl, ApplicationSettingsComponent applicationSettings) {
        super(shapeModelObject, symbolLayerModel, gisViewControl, applicationSettings);
        // Decided once from the symbol code at construction; setUpdatedGisObject does not
        // re-evaluate it.
        reversedPointsOrder = GisSymbolsUtil.isExplosiveStateOfReadiness1(shapeModelObject.getSymbolCode().getSymbolCode());
    }

    @Override
    protected void setGisObjectWidth(double width) {
        // Luciad's WIDTH property holds twice this adapter's width, e.g. 50 is stored as 100. This
        // must stay the exact inverse of getGisObjectWidth, or the width grows or shrinks each
        // time innerUpdateObject round-trips it.
        getGisObject().setSymbolProperty(SymbolProperty.WIDTH, width * 2);
    }

    @Override
    protected void innerUpdateObject() {
        super.innerUpdateObject();

        // Runs only while Luciad holds more points than the gis object, so the list has at least
        // one point and index pointSize - 1 is valid.
        if (isSymbolCreation() && reversedPointsOrder) {
            // Reorder points so that the last point of the PointList is moved to the front
            ILcd2DEditablePointList pointsList = get2DEditablePointList();

            // Rotates right by one, e.g. [A, B, C] becomes [C, A, B], so the point just placed
            // becomes the head at index 0.
            int pointSize = pointsList.getPointCount();
            TLcdLonLatPoint[] updatedPoints = new TLcdLonLatPoint[pointSize];

            //First put the head point
            updatedPoints[0] = new TLcdLonLatPoint(pointsList.getPoint(pointSize - 1));

            for (int i = 1, j = 0; i < pointSize; i++, j++) {
                updatedPoints[i] = new TLcdLonLatPoint(pointsList.getPoint(j));
            }

            // Replaces the Luciad list rather than editing it in place, so every point is a fresh
            // TLcdLonLatPoint copy.
            set2DEditablePointList(new TLcd2DEditablePointList(updatedPoints, true));
        }
    }

    @Override
    protected double getGisObjectWidth() {
        Object symbolProperty = getGisObject().getSymbolProperty(SymbolProperty.WIDTH);
        if(symbolProperty instanceof Double){
            // Halves the stored value to undo setGisObjectWidth. A missing or non-Double property
            // reads as 0.
            return (double)symbolProperty / 2;
        }
        return 0.0;
    }

    @Override
    protected List<GisPoint> getUpdatedPoints() {
        // Reads the Luciad points in their own order. When reversedPointsOrder is set they are
        // head-first, and the reverse below restores the SDK order.
        int pointCount = get2DEditablePointList().getPointCount();
        List<GisPoint> newPoints = new ArrayList<>();
        for (int i = 0; i < pointCount; i++) {
            TLcdLonLatPoint lonLatPoint = new TLcdLonLatPoint(get2DEditablePointList().getPoint(i));
            // GisPoint takes latitude first, while TLcdLonLatPoint takes longitude first.
            newPoints.add(new GisPoint(lonLatPoint.getLat(), lonLatPoint.getLon()));
        }

        //reverse collection to make the head point of the tactical graphic first in the collection of points because otherwise
        //it will be drawn incorrectly
        if (newPoints.size() > 0 && reversedPointsOrder) {
            Collections.reverse(newPoints);
        }
        return newPoints;
    }

    @Override
    public void setUpdatedGisObject(ShapeModelObject gisObject) throws UnsupportedOperationException {
        setGisObject((SymbolModelObject) gisObject);
        // The Luciad list is rebuilt from the gis object every time, in Luciad order.
        super.set2DEditablePointList(new RestrictedLengthPointList(getLuciadPoints()));
        if (GisSymbolsUtil.isPlanSymbol(gisObject)) {
            updateStyle();
        }
        setMS2525Code(gisObject.getSymbolCode().getSymbolCode());
        setSymbolPropertiesOnGisObject();
    }

    /**
     * Returns the points of the gis object as luciad points, in reversed order if the points order must be reversed
     *
     * @return gis points as luciad points
     */
    protected TLcdLonLatPoint[] getLuciadPoints() {
        List<GisPoint> gisPoints = getGisObject().getPoints();
        List<TLcdLonLatPoint> lonLatPoints = new ArrayList<>();
        for (GisPoint gisPoint : gisPoints) {
            lonLatPoints.add(convertPointToLuciad(gisPoint));
        }
        // Mirrors the reverse in getUpdatedPoints, so a gis-to-Luciad-to-gis round trip keeps the
        // original order.
        if (lonLatPoints.size() > 0 && reversedPointsOrder) {
            Collections.reverse(lonLatPoints);
        }
        return lonLatPoints.toArray(new TLcdLonLatPoint[lonLatPoints.size()]);
    }

    private TLcdLonLatPoint convertPointToLuciad(GisPoint gisPoint) {
        // TLcdLonLatPoint takes (lon, lat), so the fields are swapped relative to GisPoint's (lat,
        // lon).
        return new TLcdLonLatPoint(gisPoint.longitude, gisPoint.latitude);
    }

    /**
     * Returns true if length of pointlist from Luciad is greater than gis object's pointlist which means that
     * creation process of symbol is actually running
     *
     * @return true if symbol's creation is running
     */
    private boolean isSymbolCreation() {
        // The gis object still lacks the point being placed, so Luciad is one or more points
        // ahead.
        return get2DEditablePointList().getPointCount() > getGisObject().getPoints().size();
    }

}
