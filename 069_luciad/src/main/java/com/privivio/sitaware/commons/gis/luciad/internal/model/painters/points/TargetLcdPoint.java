/*
 * Target location backed by a wrapped point that keeps the adapter it belongs to.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters.points;

import com.luciad.shape.ILcdPoint;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525ObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;

/**
 * Luciad point for targets.
 */
public class TargetLcdPoint extends AbstractLcdPoint {

    private M2525ObjectToLuciadObjectAdapter adapter;

    public TargetLcdPoint(ILcdPoint point, M2525ObjectToLuciadObjectAdapter adapter) {
        super(point);
        this.adapter = adapter;
    }

    @Override
    public Object clone() {
        // Only the wrapped point is cloned; the clone reuses this adapter.
        return new TargetLcdPoint((ILcdPoint) this.point.clone(), adapter);
    }

    /**
     * Returns the adapter through the wider adapter type.
     */
    public ModelObjectToLuciadObjectAdapter getObject() {
        return adapter;
    }
}
