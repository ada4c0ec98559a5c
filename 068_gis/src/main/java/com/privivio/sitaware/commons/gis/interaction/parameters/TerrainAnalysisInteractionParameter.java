package com.privivio.sitaware.commons.gis.interaction.parameters;

import com.privivio.sitaware.commons.gis.InteractionParameter;
import com.privivio.sitaware.commons.gis.interaction.controller.DeleteGisObjectController;
import com.privivio.sitaware.commons.gis.interaction.controller.TerrainAnalysisCreationController;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObject;

/**
 * Class containing the information necessary to manage a interaction session
 * for creating/editing a {@link TerrainAnalysisGisModelObject}
 *
 */
public interface TerrainAnalysisInteractionParameter extends InteractionParameter
{
    /**
     * @return the creation controller needed to manage the creation of new
     * {@link TerrainAnalysisGisModelObject} objects
     */
    TerrainAnalysisCreationController getTerrainAnalysisCreationController();

    /**
     * @return the editing controller needed to manage the editing of existing
     * {@link TerrainAnalysisGisModelObject} objects
     */
    DeleteGisObjectController getEditingController();

    /**
     * @return model object with neccessary data to create {@link TerrainAnalysisPlot}
     */
    TerrainAnalysisGisModelObject getModelObject();
}
