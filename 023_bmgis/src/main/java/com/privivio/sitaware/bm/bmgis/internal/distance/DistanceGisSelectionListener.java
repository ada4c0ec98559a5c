/*
 * Reacts to a long press on a distance measurement by opening a side panel with a delete button
 * and switching the GIS into distance edit mode for the pressed object. The side panel object is
 * created once and reused. Each long press builds a fresh editing controller that both the delete
 * button and the interaction parameter handed to the GIS use. Opening the panel and setting the
 * mode are posted to the Swing thread. The delete button deletes first, then returns the GIS to
 * default mode and closes the panel on that same thread.
 */
package com.privivio.sitaware.bm.bmgis.internal.distance;

import com.privivio.sitaware.bm.bmgis.internal.ui.GeoToolsPanelContent;
import com.privivio.sitaware.bm.bmgis.internal.ui.GeoToolsSidePanel;
import com.privivio.sitaware.bm.bmgis.internal.util.BmGisConfiguration;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisSelectionListener;
import com.privivio.sitaware.commons.gis.interaction.controller.DistanceEditingController;
import com.privivio.sitaware.commons.gis.layer.DistanceGisModelObject;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;

import java.util.Collections;

import javafx.scene.control.Button;

import javax.swing.SwingUtilities;

/**
 * The class listens to GIS selection events and manages GIS interaction (deletion and editing of distance
 * measurements) based on those events.
 */
public class DistanceGisSelectionListener implements GisSelectionListener<DistanceGisModelObject> {

    private final SidePanel sidePanel;
    private final GisComponent gisComponent;

    /**
     * Created on the first accepted long press and kept, so later presses only replace its header
     * and content supplier; the delete button also closes this same instance.
     */
    private GeoToolsSidePanel distancePanel;

    /**
     * Constructor sets sidePanel and gisComponent.
     *
     * @param gisComponent the GIS component
     * @param sidePanel    the side panel
     */
    public DistanceGisSelectionListener(GisComponent gisComponent, SidePanel sidePanel) {
        this.gisComponent = gisComponent;
        this.sidePanel = sidePanel;
    }

    @Override
    public void objectSelected(DistanceGisModelObject selectedObject, GisMouseEvent e) {
        //Not needed for now
    }

    @Override
    public void objectSelectedLongPress(DistanceGisModelObject selectedObject, GisLongPressEvent e) {
        // A null object or an event already consumed elsewhere is ignored, leaving the panel and
        // the interaction mode as they were.
        if (selectedObject == null || e.isConsumed()) {
            return;
        }

        // One controller per press; the content supplier and the interaction parameter both
        // capture this instance, so the delete button and the edit mode act on the same object.
        DistanceEditingController editingController = new DistanceEditingControllerImpl();

        if (distancePanel == null) {
            distancePanel = new GeoToolsSidePanel(sidePanel, null, gisComponent);
        }

        distancePanel.setHeaderText(BmGisConfiguration.getMessageOrDefault("GeoToolsToolbar.DistanceLabel", "Range/Bearing"));
        // The supplier is evaluated later and replaces any supplier from an earlier press, so the
        // panel always builds its delete button around the newest controller.
        distancePanel.setPanelContent(() -> createDistancePanelContent(editingController));

        SwingUtilities.invokeLater(() -> {
            sidePanel.openPanel(distancePanel);

            final DistanceInteractionParameterImpl interactionParameter = new DistanceInteractionParameterImpl(editingController,
                    selectedObject);

            gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DISTANCE_MEASURE_EDIT_MODE, interactionParameter);
        });
    }

    private GeoToolsPanelContent createDistancePanelContent(DistanceEditingController editingController) {

        return new GeoToolsPanelContent(Collections.singletonList(getDeleteButton(editingController)), null,
                false, gisComponent, null);
    }

    private Button getDeleteButton(DistanceEditingController editingController) {

        final Button deleteButton = new Button(BmGisConfiguration.getMessageOrDefault("Delete.Button", "DELETE"));
        FXUtils.addStyles(deleteButton, "primary-button");
        // Deletion runs first; only then is the mode reset and the panel closed, both on the Swing
        // thread where the panel was opened and the edit mode set.
        deleteButton.setOnAction(event -> {
            editingController.delete();
            SwingUtilities.invokeLater(() -> {
                gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
                sidePanel.closePanel(distancePanel);
            });
        });

        return deleteButton;
    }
}
