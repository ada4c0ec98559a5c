package com.privivio.sitaware.commons.gis.luciad.internal;

import com.privivio.sitaware.commons.gis.GeotoolsCacheFactory;
import com.privivio.sitaware.commons.gis.GeotoolsCalculationResultDataCache;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.TerrainAnalysis;

import java.util.List;

/**
 * GeotoolsCacheFactoryImpl provides an implementation of GeotoolsCacheFactory.
 *
 */
public class GeotoolsCacheFactoryImpl implements GeotoolsCacheFactory {
    /**
     * Stays null until initialize is called, so caches created before that get null and keep it
     * until their own setTerrainAnalysis is called.
     */
    private TerrainAnalysis terrainAnalysis;

    /**
     * Initializes plugin with implementation of TerrainAnalysis ready for use.
     *
     * @param terrainAnalysis implementation
     */
    public void initialize(TerrainAnalysis terrainAnalysis) {

        this.terrainAnalysis = terrainAnalysis;
    }

    /**
     * Creates a geotools cache.
     * Cached data location is user data plans folder: cache
     * location based on plan name and layer name given.
     *
     * @param planName     where cache needs saving
     * @param layerName    cache saved in
     * @return cached data
     */
    public GeotoolsCalculationResultDataCache createGeotoolsCache(String planName, String layerName) {
        // The cache casts this to TerrainAnalysisComponent in its constructor, so any other
        // TerrainAnalysis implementation fails here with ClassCastException.
        return new GeotoolsCalculationResultDataCacheImpl(terrainAnalysis, planName, layerName);
    }

    /**
     * Creates a geotools cache.
     * Cached data location is user data plans folder: Area of Influence cache
     * location based on plan name, layer name and symbol TSKey given.
     *
     * @param planName where cache needs saving
     * @param layerName cache saved in
     * @param symbolTSkey used for calculating adaptor hash code
     * @return cached data
     */
    @Override
    public GeotoolsCalculationResultDataCache createGeotoolsCache(String planName, String layerName, String symbolTSkey) {
        // The symbol key becomes one more folder level under plan and layer, giving each symbol
        // its own cache folder.
        return new GeotoolsCalculationResultDataCacheImpl(terrainAnalysis, planName, layerName, symbolTSkey);
    }

    /**
     * Creates a geotools cache.
     * Cached data location is user data plans folder:
     * Area of Influence cache location based on plan name, layer name,
     * Area Of Influence point and symbol TSKey given.
     *
     * @param planName where cache needs saving
     * @param layerName cache saved in
     * @param symbolTSkey used for calculating adaptor hash code
     * @param gisPointList AoS points
     * @return cached data
     */
    @Override public GeotoolsCalculationResultDataCache createGeotoolsCache(String planName,
            String layerName, String symbolTSkey, List<GisPoint> gisPointList) {
        // The list needs at least two points. Index 0 is used as the centre, index 1 as the
        // perimeter, and any further points are ignored.
        return new GeotoolsCalculationResultDataCacheImpl(terrainAnalysis, planName, layerName, symbolTSkey, gisPointList);
    }
}
