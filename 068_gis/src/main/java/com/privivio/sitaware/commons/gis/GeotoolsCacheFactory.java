package com.privivio.sitaware.commons.gis;

import java.util.List;

/**
 * This class declares something that can create a {@link GeotoolsCalculationResultDataCache}, so it is possible to calculate geotools data and 
 * then use the data again
 */
public interface GeotoolsCacheFactory {
    /**
     * Initialize the factory with information from the terrainAnalysis
     * @param terrainAnalysis the terrain analysis to take information from
     */
    public void initialize(TerrainAnalysis terrainAnalysis);
    
    /**
     * Create a cache for geotools calculations
     * @param cacheName name of the cache
     * @param cacheDirectory directory to save the cache files to
     * @return the cache that was created
     */
    public GeotoolsCalculationResultDataCache createGeotoolsCache(String cacheName, String cacheDirectory);
    
    /**
     * Create a cache for geotools calculations
     * @param cacheName name of the cache
     * @param cacheDirectory directory to save the cache files to
     * @param subCacheName if the cache is to many calculations it is possible to use subCacheName to create multiple caches
     * @return the cache that was created
     */
    public GeotoolsCalculationResultDataCache createGeotoolsCache(String cacheName, String cacheDirectory, String subCacheName);
    
    /**
     * Create a cache for geotools calculations
     * @param cacheName name of the cache
     * @param cacheDirectory directory to save the cache files to
     * @param subCacheName if the cache is to many calculations it is possible to use subCacheName to create multiple caches
     * @param points the points used to create the cache, the points will be sorted so the order is not important
     * @return the cache that was created
     */
    public GeotoolsCalculationResultDataCache createGeotoolsCache(String cacheName, String cacheDirectory, String subCacheName, List<GisPoint> points);
}
