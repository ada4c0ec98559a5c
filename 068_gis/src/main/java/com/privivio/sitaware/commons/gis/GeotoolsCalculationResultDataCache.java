package com.privivio.sitaware.commons.gis;

import java.io.IOException;
import java.util.List;

/**
 * A cache interface used to save calculated positions to files so they can be loaded again.
 */
public interface GeotoolsCalculationResultDataCache {
    /**
     * Saves the adaptors to the cache
     * @param adaptors List of adaptors to save
     * @throws IOException If something goes wrong with the saving
     */
    void saveAdaptors(List<GeotoolsAdaptor> adaptors) throws IOException;
    
    /**
     * Reads the adaptors from the cache
     * @return The list of read adaptors
     * @throws IOException If something goes wrong while reading the data
     * @throws ClassNotFoundException If the reading can't find the needed class
     */
    List<GeotoolsAdaptor> readAdaptors() throws IOException, ClassNotFoundException;
    
    /**
     * Is cache available at all
     * @return true if cache is available at all
     */
    boolean isCacheAvailable();
    
    /**
     * Check if cache is available for given points, points may reference other keys
     * @param keys Keys (positions) to check for availability of cache data
     * @return true if cache data is available for the given keys
     */
    boolean isCacheAvailable(List<String> keys);
    
    /**
     * Set the points to use for the cache, may be needed by the cache implementation
     * @param points The points of the cache
     */
    void setPoints(List<GisPoint> points);
    
    /**
     * Set the TerrainAnalysis to use for the cache, may be needed by the cache implementation
     * @param terrainAnalysis The TerrainAnalysis to use for the cache
     */
    void setTerrainAnalysis(TerrainAnalysis terrainAnalysis);
    
    /**
     * Delete cached calculated data at given keys (positions)
     *
     * @param keys Keys to delete the cached data to
     */
    void deleteCache(List<String> keys);

}
