/*
 * Wraps a honesty trace marker as Luciad lon/lat bounds placed at the marker's longitude and
 * latitude, and keeps the original marker so layers can map back to it.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.honestytraces;

import com.luciad.shape.shape2D.TLcdLonLatBounds;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.privivio.sitaware.commons.gis.layer.HonestyTraceMarkerModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;

/**
 * Adaptor from GisModelObject to TLcdLonLatBounds
 */
public class HonestyTraceMarkerToLuciadObjectAdaptor extends TLcdLonLatBounds implements ModelObjectToLuciadObjectAdapter<HonestyTraceMarkerModelObject> {

    private HonestyTraceMarkerModelObject gisObject;

    public HonestyTraceMarkerToLuciadObjectAdaptor(HonestyTraceMarkerModelObject gisObject) {
        // The bounds are built from the focus point of a new lon/lat point; gisObject and its GIS
        // point must both be non-null, or construction throws.
        super(new TLcdLonLatPoint(gisObject.getGisPoint().longitude, gisObject.getGisPoint().latitude).getFocusPoint());
        this.gisObject = gisObject;
    }

    @Override
    public HonestyTraceMarkerModelObject getGisObject() {
        return gisObject;
    }
}
