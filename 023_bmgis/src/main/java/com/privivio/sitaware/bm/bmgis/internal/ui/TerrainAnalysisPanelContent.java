/*
 * Terrain analysis content for the geo tools panel that keeps its undo button and its initial hint
 * label in step with the creation controller.
 */
package com.privivio.sitaware.bm.bmgis.internal.ui;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.interaction.controller.TerrainAnalysisCreationController;

import java.util.Collections;

import javafx.scene.control.Button;
import javafx.scene.control.Label;

public class TerrainAnalysisPanelContent extends GeoToolsPanelContent {

    private final TerrainAnalysisCreationController creationController;
    private final Button undoLastButton;
    private final Label initLabel;

    public TerrainAnalysisPanelContent(TerrainAnalysisCreationController creationController, Button undoLastButton, Label initLabel, boolean observerFieldsVisible, GisComponent gc, ApplicationSettingsComponent appSettings) {
        super(Collections.singletonList(undoLastButton), initLabel, observerFieldsVisible, gc, appSettings);
        this.creationController = creationController;
        this.undoLastButton = undoLastButton;
        this.initLabel = initLabel;
    }

    @Override
    void distanceChanged() {
        // The undo button and its parent show only while the controller can undo. Managed follows
        // visibility, so hidden nodes give up their layout space.
        undoLastButton.setVisible(creationController.canUndoLastAction());
        undoLastButton.getParent().setVisible(creationController.canUndoLastAction());
        undoLastButton.getParent().setManaged(undoLastButton.isVisible());
        undoLastButton.setManaged(undoLastButton.isVisible());

        // The initial hint shows only while nothing can be undone and creation cannot yet be
        // finished, that is, before any step has been taken.
        initLabel.setVisible(!undoLastButton.isVisible() && !creationController.canFinishCreation());
        initLabel.setManaged(initLabel.isVisible());
    }
}
