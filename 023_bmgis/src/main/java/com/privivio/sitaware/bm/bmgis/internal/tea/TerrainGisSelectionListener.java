/*
 * Opens a delete panel for a terrain analysis object when it is long-pressed on the map, and
 * ignores plain selection. objectSelectedLongPress creates one editing controller. On the Swing
 * event thread it opens the side panel and puts the GIS interaction control into highest-points
 * edit mode with that controller and the object. The panel's single DELETE button calls the same
 * controller's delete, then resets the interaction mode to default and closes the panel. One
 * GeoToolsSidePanel is created on first use and reused after that, with only its header and
 * content replaced.
 */
package com.privivio.sitaware.bm.bmgis.internal.tea;

import com.privivio.sitaware.bm.bmgis.internal.ui.GeoToolsPanelContent;
import com.privivio.sitaware.bm.bmgis.internal.ui.GeoToolsSidePanel;
import com.privivio.sitaware.bm.bmgis.internal.util.BmGisConfiguration;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.GeoToolsSidePanelAware;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.PlanSidePanelNotClosable;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisSelectionListener;
import com.privivio.sitaware.commons.gis.interaction.controller.DeleteGisObjectController;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObject;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObjectType;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;

import java.util.Collections;

import javafx.scene.control.Button;

import javax.swing.SwingUtilities;

/**
 * {@link GisSelectionListener} implementation for terrain analysis objects.
 * This listens to views where terrain analysis tools can be created so that long pressing on
 * an existing object can open up the side panel edit for that object.
 */
public class TerrainGisSelectionListener implements GisSelectionListener<TerrainAnalysisGisModelObject> {

	private final GisComponent gisComponent;
	private final SidePanel sidePanel;
	/**
	 * Created on the first long press and kept for later ones; the delete button also uses this
	 * field to close the panel.
	 */
	private GeoToolsSidePanel deleteGeoToolPanel;

	/**
	 * Terrain analysis selection listener constructor.
	 *
	 * @param gisComponent gis component
	 * @param sidePanel side panel
	 */
	public TerrainGisSelectionListener(GisComponent gisComponent, SidePanel sidePanel) {
		this.gisComponent = gisComponent;
		this.sidePanel = sidePanel;
	}

	@Override
	public void objectSelected(TerrainAnalysisGisModelObject selectedObject, GisMouseEvent e) {
		// Not used.
	}

	@Override
	public void objectSelectedLongPress(TerrainAnalysisGisModelObject selectedObject, GisLongPressEvent e) {
		if(selectedObject == null) {
			return;
		}

		// The same instance goes to both the DELETE button and the interaction parameter, so the
		// button deletes through the controller that the edit mode was started with.
		DeleteGisObjectController editingController = new TerrainAnalysisEditingControllerImpl();

		SwingUtilities.invokeLater(() -> {
			openDeleteGeoToolPanel(selectedObject, editingController);

			TerrainAnalysisInteractionParameterImpl interactionParameter = new
					TerrainAnalysisInteractionParameterImpl(editingController, selectedObject);
			// This runs even when openDeleteGeoToolPanel declined to open the panel, so the edit
			// mode is entered in either case.
			gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.HIGHEST_POINTS_EDIT_MODE, interactionParameter);
		});
	}

	private void openDeleteGeoToolPanel(TerrainAnalysisGisModelObject selectedObject,
										DeleteGisObjectController editingController) {
		// Make sure the side panel for the selected tool can be opened.
		if (linksToGeoToolsSidePanel() || !isCurrentPanelNotClosablePlanPanel()) {
			if (deleteGeoToolPanel == null) {
				deleteGeoToolPanel = new GeoToolsSidePanel(sidePanel, null, gisComponent);
			}
			deleteGeoToolPanel.setHeaderText(getGeoToolName(selectedObject.getType()));
			// Each press installs a new content supplier bound to that press's controller, so the
			// reused panel never keeps an older press's delete action.
			deleteGeoToolPanel.setPanelContent(() -> createDeleteGeoToolPanelContent(editingController));
			sidePanel.openPanel(deleteGeoToolPanel);
		}
	}

	private boolean isCurrentPanelNotClosablePlanPanel() {
		return sidePanel.getOpenedPanel() instanceof PlanSidePanelNotClosable;
	}

	private boolean linksToGeoToolsSidePanel() {
		return sidePanel.getOpenedPanel() instanceof GeoToolsSidePanelAware;
	}

	private GeoToolsPanelContent createDeleteGeoToolPanelContent(DeleteGisObjectController editingController) {
		return new GeoToolsPanelContent(
				Collections.singletonList(getDeleteButton(editingController)),
				null,
				false,
				gisComponent,
				null);
	}

	private String getGeoToolName(TerrainAnalysisGisModelObjectType type) {
		switch (type) {
			case AREA_OF_SIGHT:
				return BmGisConfiguration.getMessageOrDefault("AreaOfSightToolbar.Label", "AOS");
			case LINE_OF_SIGHT:
				return BmGisConfiguration.getMessageOrDefault("LineOfSightToolbar.Label", "LOS");
			// Any type other than area of sight or line of sight gets the highest-points label.
			default:
				return BmGisConfiguration.getMessageOrDefault("HighestPointsToolbar.Label", "HP");
		}
	}

	private Button getDeleteButton(DeleteGisObjectController deleteGisObjectController) {
		Button deleteButton = new Button(BmGisConfiguration.getMessageOrDefault("Delete.Button", "DELETE"));
		FXUtils.addStyles(deleteButton, "primary-button");
		// The action runs on the JavaFX thread. The mode reset and panel close are then handed to
		// the Swing thread, matching where objectSelectedLongPress sets them up.
		deleteButton.setOnAction(event -> {
			deleteGisObjectController.delete();
			SwingUtilities.invokeLater(() -> {
				gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
				sidePanel.closePanel(deleteGeoToolPanel);
			});
		});
		return deleteButton;
	}
}
