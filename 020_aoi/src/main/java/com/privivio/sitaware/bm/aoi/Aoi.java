package com.privivio.sitaware.bm.aoi;

/**
 * Keeps the Area of Interest radius.
 */
public interface Aoi {
    
    /**
     * Sets the AOI radius in meters
     * @param meters meters
     */
    void setAoiRadius(int meters);
    
    /**
     * @return The AOI radius in meters
     */
    int getAoiRadius();
    
    /**
     * Listeners get the new radius only when setAoiRadius actually changes it.
     */
    void addAoiListener(AoiListener listener);
    void removeAoiListener(AoiListener listener);
    
}
