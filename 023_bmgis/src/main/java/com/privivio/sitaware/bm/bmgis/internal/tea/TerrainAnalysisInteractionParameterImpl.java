package com.privivio.sitaware.bm.bmgis.internal.tea;

import com.privivio.sitaware.commons.gis.interaction.controller.DeleteGisObjectController;
import com.privivio.sitaware.commons.gis.interaction.controller.TerrainAnalysisCreationController;
import com.privivio.sitaware.commons.gis.interaction.parameters.TerrainAnalysisInteractionParameter;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObject;

/**
 * Implementation of {@link TerrainAnalysisInteractionParameter}.
 */
public class TerrainAnalysisInteractionParameterImpl implements TerrainAnalysisInteractionParameter {

	/**
	 * An instance fills either the editing controller and model object, or the creation
	 * controller. The getters for the other part return null.
	 */
	private DeleteGisObjectController editingController;
	private TerrainAnalysisGisModelObject selectedObject;
	private TerrainAnalysisCreationController terrainAnalysisCreationController;

	/**
	 * This is the editing path for an existing object; the creation controller stays null.
	 */
	TerrainAnalysisInteractionParameterImpl(DeleteGisObjectController editingController,
			TerrainAnalysisGisModelObject selectedObject) {
		this.editingController = editingController;
		this.selectedObject = selectedObject;
	}

	/**
	 * Terrain analysis creation helper constructor.
	 *
	 * @param terrainAnalysisCreationController Terrain analysis creation controller
	 */
	public TerrainAnalysisInteractionParameterImpl(TerrainAnalysisCreationController terrainAnalysisCreationController) {
		// This is the creation path; the editing controller and model object stay null.
		this.terrainAnalysisCreationController = terrainAnalysisCreationController;
	}

	/**
	 * Returns the editing controller.
	 *
	 * @return the editing controller
	 */
	@Override
	public DeleteGisObjectController getEditingController() {
		return editingController;
	}

	/**
	 * Returns the selected terrain analysis object.
	 *
	 * @return the selected object
	 */
	@Override
	public TerrainAnalysisGisModelObject getModelObject() {
		return selectedObject;
	}

	/**
	 * Returns the terrain creation controller.
	 *
	 * @return terrain analysis creation controller
	 */
	public TerrainAnalysisCreationController getTerrainAnalysisCreationController() {
		return terrainAnalysisCreationController;
	}
}
