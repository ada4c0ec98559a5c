/*
 * Wraps a range ring domain object as a geodetic lon/lat circle that the map can draw, keeping the
 * domain object and its center ring flag so the map object can be traced back to its source.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.rangerings;

import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.shape2D.TLcdLonLatCircle;
import com.luciad.shape.shape2D.TLcdXYPoint;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;

public class RangeRingToLuciadObjectAdaptor extends TLcdLonLatCircle implements ModelObjectToLuciadObjectAdapter<RangeRingsGisModelObject> {

    private final RangeRingsGisModelObject rrGisObject;
    private boolean isCenterRangeRing;

    public RangeRingToLuciadObjectAdaptor(RangeRingsGisModelObject rrGisObject) {
        // The center is built from the domain point's longitude and latitude, and the circle is
        // laid on a default ellipsoid; the same radius is also set again just below.
        super(new TLcdXYPoint(rrGisObject.getGisPoint().longitude, rrGisObject.getGisPoint().latitude),
                rrGisObject.getRadius(), new TLcdEllipsoid());
        setRadius(rrGisObject.getRadius());
        this.rrGisObject = rrGisObject;
        // The flag is copied once here, so later changes to the domain object's center ring state
        // do not show through this adapter.
        this.isCenterRangeRing = rrGisObject.isCenterRangeRing();
    }

    public RangeRingsGisModelObject getRrGisObject() {
        return rrGisObject;
    }

    public boolean isCenterRangeRing() {
        return isCenterRangeRing;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public RangeRingsGisModelObject getGisObject() {
        return rrGisObject;
    }

}
