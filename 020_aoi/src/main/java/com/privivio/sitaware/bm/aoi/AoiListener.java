package com.privivio.sitaware.bm.aoi;

/**
 * Gets only the new radius in meters, never the old value.
 */
public interface AoiListener {
    /**
     * Called when a new AOI is set
     * @param meters meters
     */
    void aoiChanged(int meters);
}
