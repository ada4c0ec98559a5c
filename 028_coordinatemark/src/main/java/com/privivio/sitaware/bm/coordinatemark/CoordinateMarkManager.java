package com.privivio.sitaware.bm.coordinatemark;

import com.privivio.sitaware.commons.gis.GisPoint;

/**
 * Service that keeps the Coordinate Marks shown on the map.
 */
public interface CoordinateMarkManager {

    /**
     * Places a Coordinate Mark at the given point.
     *
     * @param point the position of the mark
     */
    void createMarker(GisPoint point);
}
