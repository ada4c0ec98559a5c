/*
 * Common type for terrain analysis adapters, so the terrain analysis layer can map point, ellipse,
 * polyline and raster adapters back to their domain objects alike.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea;

import com.privivio.sitaware.commons.gis.GeotoolsAdaptor;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;

public interface TerrainAnalysisObjectToLuciadObjectAdapter extends ModelObjectToLuciadObjectAdapter<TerrainAnalysisGisModelObject>, GeotoolsAdaptor {

}
