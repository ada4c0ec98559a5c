/*
 * Turns a honesty trace into a Luciad lon/lat polyline whose vertices are the trace's displayed
 * points, and keeps the source object for reverse lookup by the layer. The static getPoints is
 * called inside the super(...) argument, before any instance state exists, so it works only from
 * its parameter.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.honestytraces;

import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolyline;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.layer.HonestyTraceGisModelObject;
import com.privivio.sitaware.commons.gis.layer.HonestyTracePoint;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Adapter from GisModelObject to TLcdLonLatPolyline
 */
public class HonestyTraceToLuciadObjectAdapter extends TLcdLonLatPolyline implements ModelObjectToLuciadObjectAdapter<HonestyTraceGisModelObject> {

    private final TLcdMapJPanel mapPanel;

    private final HonestyTraceGisModelObject gisObject;

    /**
     * Creates a new TLcd Luciad polyline out of a {@link HonestyTraceGisModelObject}
     * @param mapPanel Map panel
     * @param gisObject GIS object
     */
    public HonestyTraceToLuciadObjectAdapter(TLcdMapJPanel mapPanel, HonestyTraceGisModelObject gisObject) {
        super(getPoints(gisObject));
        this.mapPanel = mapPanel;
        this.gisObject = gisObject;
    }

    @Override
    public HonestyTraceGisModelObject getGisObject() {
        return gisObject;
    }
  
    public static ILcd2DEditablePointList getPoints(HonestyTraceGisModelObject object) {

        // Vertices come from getDisplayedPoints in list order; an empty list yields a polyline
        // with no vertices, and a null object throws here.
        List<HonestyTracePoint> gisPoints = object.getDisplayedPoints();

        List<TLcdLonLatPoint> lonlatPoints
                = gisPoints.stream()
                .map(gPoint -> new TLcdLonLatPoint(gPoint.getLongitude(), gPoint.getLatitude()))
                .collect(Collectors.toCollection(ArrayList::new));

        return new TLcd2DEditablePointList(lonlatPoints.toArray(new TLcdLonLatPoint[lonlatPoints.size()]), false);
    }

}
