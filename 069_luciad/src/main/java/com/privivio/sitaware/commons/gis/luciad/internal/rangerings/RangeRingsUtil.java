/*
 * Pushes one shared map of available fan points to every model in a range ring container.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.rangerings;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.FanChangingType;
import com.privivio.sitaware.commons.gis.layer.RangeRingsContainer;
import com.privivio.sitaware.commons.gis.layer.RangeRingsFanGisModelObject;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;

import java.util.HashMap;

class RangeRingsUtil {

    static void updateFanPointsForAllModels(RangeRingsContainer container,
            HashMap<FanChangingType, GisPoint> pointList) {
        // Each model is cast to the fan type, so a plain ring in the container would throw
        // ClassCastException. All models receive the same map instance.
        for (RangeRingsGisModelObject o : container.getRangeRingModels()) {
            ((RangeRingsFanGisModelObject) o).setAvailablePoints(pointList);
        }
    }
}
