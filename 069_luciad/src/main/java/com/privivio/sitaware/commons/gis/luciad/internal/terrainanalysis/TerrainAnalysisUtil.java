/*
 * Builds a view-based terrain elevation provider for a map panel, backed by a DTED DEM provider,
 * and returns a new provider on every call.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis;

import com.luciad.tea.TLcdGXYViewBasedTerrainElevationProvider;
import com.luciad.view.map.TLcdMapJPanel;

public class TerrainAnalysisUtil {

    public static TLcdGXYViewBasedTerrainElevationProvider getTerrainElevationProvider(TLcdMapJPanel mapJPanel) {
        TLcdGXYViewBasedTerrainElevationProvider terrainElevationProvider =
                new TLcdGXYViewBasedTerrainElevationProvider(mapJPanel, new DTEDDEMTerrainElevationProvider());
        // Hidden layers count too, so elevation lookups do not depend on which layers are switched
        // on.
        terrainElevationProvider.setUseOnlyVisibleLayers(false);
        return terrainElevationProvider;
    }
}
