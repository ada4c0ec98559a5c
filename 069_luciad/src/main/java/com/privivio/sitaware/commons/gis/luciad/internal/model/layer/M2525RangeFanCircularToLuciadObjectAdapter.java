/*
 * Adapts a circular range fan tactical graphic, with the center at the first point and the radius
 * reaching the last point. Altitudes come from the RANGE_FAN_ALTITUDES property, returned as the
 * same list or as an empty list when the property is not a List.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.GisAltitude;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.util.MathUtil;

import java.util.Collections;
import java.util.List;

public class M2525RangeFanCircularToLuciadObjectAdapter extends M2525TacticalGraphicToLuciadObjectAdapter {

    M2525RangeFanCircularToLuciadObjectAdapter(ShapeModelObject gisObject,
                                                  SymbolLayerModel layerModel,
                                                  GisViewControl gisViewControl) {
        super(gisObject, layerModel, gisViewControl);
    }

    public List<GisAltitude> getAltitudes() {
        Object altitudes = getGisObject().getSymbolProperty(SymbolProperty.RANGE_FAN_ALTITUDES);
        if (altitudes instanceof List) {
            return (List<GisAltitude>)altitudes;
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public synchronized ILcdPoint getFocusPoint() {
        // Null when there are no points; otherwise the center point.
        return getPointCount() > 0 ? getPoint(0) : null;
    }

    @Override
    public List<GisPoint> getTranslationPoints() {
        // Returns the GIS object's own point list, so translation acts on every point.
        return getGisObject().getPoints();
    }

    /**
     * Returns the bounding box of the circle centered at the first point, with the distance to the last point as radius.
     */
    @Override
    public synchronized ILcdBounds getBounds() {
        // Bounds are rebuilt on every call; the geodesic radius is cut to whole units by the int
        // cast, so a distance of 1500.9 becomes 1500.
        invalidateBounds();

        return MathUtil.getBoundingBoxForCircle(getPoint(0), (int) getEllipsoid().geodesicDistance(getPoint(0), getPoint(getPointCount() - 1)));
    }
}
