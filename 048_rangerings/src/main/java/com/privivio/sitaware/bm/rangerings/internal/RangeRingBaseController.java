package com.privivio.sitaware.bm.rangerings.internal;

import com.privivio.sitaware.commons.gis.layer.RangeRingsContainer;

/**
 * Controller for interaction between GisLayer and RangeRingsService.
 */
public interface RangeRingBaseController {
    /**
     * Used by RangeRingsContainer when object position has been changed to trigger save on that change.
     * @param rangeRingsContainer RangeRingsContainer that has been moved
     */
    void updateRangeRingsCoordinates(RangeRingsContainer rangeRingsContainer);
}
