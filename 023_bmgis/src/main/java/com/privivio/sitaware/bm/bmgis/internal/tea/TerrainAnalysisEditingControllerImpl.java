package com.privivio.sitaware.bm.bmgis.internal.tea;

import com.privivio.sitaware.bm.bmgis.internal.distance.DistanceEditingControllerImpl;

/**
 * Editing controller for terrain analysis objects, reusing the distance editing behaviour.
 */
public class TerrainAnalysisEditingControllerImpl extends DistanceEditingControllerImpl {

}
