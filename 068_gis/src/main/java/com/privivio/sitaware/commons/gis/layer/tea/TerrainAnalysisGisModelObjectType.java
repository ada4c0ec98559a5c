package com.privivio.sitaware.commons.gis.layer.tea;

/**
 * This enum defines the different types of Terrain Analysis objects that a TerrainAnalysisGisModelObject
 * can represent. 
 */
public enum TerrainAnalysisGisModelObjectType {
    
    /**
     * Selects which terrain analysis a TerrainAnalysisGisModelObject holds; read through getType.
     */
    AREA_OF_SIGHT,
    LINE_OF_SIGHT,
    HIGHEST_POINTS,
}
