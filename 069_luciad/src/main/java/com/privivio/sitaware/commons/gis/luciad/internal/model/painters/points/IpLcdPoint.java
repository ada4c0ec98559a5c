/*
 * Point that ties a wrapped location to its symbol adapter, so the map object can lead back to
 * that adapter.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters.points;

import com.luciad.shape.ILcdPoint;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525ObjectToLuciadObjectAdapter;

/**
 * Luciad point for IP.
 */
public class IpLcdPoint extends AbstractLcdPoint {

    private M2525ObjectToLuciadObjectAdapter object;

    public IpLcdPoint(ILcdPoint point, M2525ObjectToLuciadObjectAdapter object) {
        super(point);
        this.object = object;
    }

    public M2525ObjectToLuciadObjectAdapter getObject() {
        return object;
    }

    @Override
    public Object clone() {
        // Copies the wrapped point, but the clone shares the same adapter.
        return new IpLcdPoint((ILcdPoint) point.clone(), object);
    }
}
