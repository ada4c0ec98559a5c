package com.privivio.sitaware.bm.bmgis.internal.ui;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.interaction.controller.DistanceCreationController;

import java.util.Arrays;

import javafx.scene.control.Button;
import javafx.scene.control.Label;

/**
 * Side panel content for distance and distance azimuth creations. A number of controls will be displayed at
 * the panel depending on whether
 * {@link DistanceCreationController#canFinishCreation()} and
 * {@link DistanceCreationController#canUndoLastAction()} are valid or not
 */
public class DistanceSidePanelContent extends GeoToolsPanelContent {
	private final DistanceCreationController creationController;
	private final Button undoLastButton;
	private final Button finishButton;
	private final Label initLabel;

	public DistanceSidePanelContent(DistanceCreationController creationController,
			Button finishButton,
			Button undoLastButton,
			Label initLabel,
			boolean observerFieldsVisible,
			GisComponent gc,
			ApplicationSettingsComponent appSettings) {
		// The list order sets row order, so undo sits above finish.
		super(Arrays.asList(undoLastButton, finishButton), initLabel, observerFieldsVisible, gc, appSettings);
		this.creationController = creationController;
		this.undoLastButton = undoLastButton;
		this.finishButton = finishButton;
		this.initLabel = initLabel;
	}

	// Method is run on the FX thread
	@Override
	void distanceChanged() {
		// Show or hide finish button
		finishButton.getParent().setVisible(creationController.canFinishCreation());
		// The parent is the per-button row built by GeoToolsPanelContent. Hiding both and tying
		// managed to visible keeps an empty row from taking layout space.
		finishButton.setVisible(creationController.canFinishCreation());
		finishButton.getParent().setManaged(finishButton.isVisible());
		finishButton.setManaged(finishButton.isVisible());

		// Show or hide undo button
		undoLastButton.getParent().setVisible(creationController.canUndoLastAction());
		undoLastButton.setVisible(creationController.canUndoLastAction());
		undoLastButton.getParent().setManaged(undoLastButton.isVisible());
		undoLastButton.setManaged(undoLastButton.isVisible());

		// Show or hide init label
		initLabel.setVisible(!undoLastButton.isVisible() && !creationController.canFinishCreation());
		initLabel.setManaged(initLabel.isVisible());

		// When the init label is hidden we remove the first style class from the undo button's container.
		if (!initLabel.isVisible() && undoLastButton.getParent().getStyleClass().size() > 0) {
			undoLastButton.getParent().getStyleClass().remove(0);
		}
	}
}
