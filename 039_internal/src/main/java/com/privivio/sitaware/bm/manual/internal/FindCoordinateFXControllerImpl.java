/*
 * Connects the find-coordinate panel to the map. The panel arrives lazily through
 * setFindCoordinatePanel, which on the FX thread selects the input panel for the map's current
 * coordinate system and installs the Find button handler. Map view events are forwarded to the
 * panel on the FX thread, but only after the panel exists and reports that it is initialized. The
 * Find handler moves to the Swing event thread, validates the typed text, and for valid input
 * centers the map on the point and places a marker. It then reports the result back to the panel.
 */
package com.privivio.sitaware.bm.manual.internal;

import com.privivio.sitaware.bm.coordinatemark.CoordinateMarkManager;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

/**
 * Implementation of the find coordinate panel controller
 */
public class FindCoordinateFXControllerImpl implements FindCoordinateController {

    private final GisComponent gisComponent;
    private final CoordinateMarkManager coordinateMarkManager;
    /**
     * Stays null until the menu element first toggles the panel; the view listener checks for null
     * before using it.
     */
    private FindCoordinateTopPanel panel;

    public FindCoordinateFXControllerImpl(GisComponent gisComponent, CoordinateMarkManager coordinateMarkManager) {
        this.gisComponent = gisComponent;
        this.coordinateMarkManager = coordinateMarkManager;
        // Deferred so the view control is touched on the Swing event thread rather than on the
        // thread running the constructor.
        SwingUtilities.invokeLater(this::registerViewControlListener);
    }

    private void registerViewControlListener() {
        gisComponent.getViewControl().addViewEventListener((evt) -> {
            // isInitialized becomes true on the panel's first switchPanel. Before that, the panel
            // has no current input panel, so forwarding these events would dereference null.
            if (panel != null && panel.isInitialized()) {
                if (evt.getPropertyName().equals("COORDINATE_SYSTEM_CHANGED")) {
                    Platform.runLater(() -> {
                        // The new value's string is used as a key into the panel's input-panel
                        // map, so it must match the CoordinateSystemType names the panel is keyed
                        // by.
                        panel.switchPanel(evt.getNewValue().toString());
                        // Refills the input with the map center in the newly selected format.
                        panel.setPredictionCoordinate();
                    });
                } else if (evt.getPropertyName().equals("MAP_CENTER_CHANGED")) {
                    Platform.runLater(() -> panel.setPredictionCoordinate());
                }
            }
        });
    }

    @Override
    public void setDefaultInteractionMode() {
        // Resets both the map interaction and the range rings to the default mode on every toggle.
        gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
        gisComponent.getRangeRings().setCurrentMode(GisInteractionMode.DEFAULT_MODE, null);
    }

    @Override
    public void setFindCoordinatePanel(FindCoordinateTopPanel findCoordinatePanel) {
        this.panel = findCoordinatePanel;
        // The first switchPanel builds the panel's input panels and sets its initialized flag. The
        // handler reads the typed text on the FX thread when the button fires.
        Platform.runLater(() -> {
            findCoordinatePanel.switchPanel(gisComponent.getViewControl().getCoordinateSystem().name());
            findCoordinatePanel.setGoToButtonAction(event -> goToCoordinate(findCoordinatePanel.getCoordinate()));
        });
    }

    private void goToCoordinate(String point) {
        SwingUtilities.invokeLater(() -> {
            panel.requestFocus();
            // Validation is delegated to the panel, so the accepted syntax depends on the
            // coordinate system currently selected.
            if (panel.isValidCoordinate(point)) {
                GisPoint gisPoint = gisComponent.getGeoTools().getPointFromTextualRepresentation(point);
                // Interaction is reset before centering, then the marker is created at the same
                // point.
                gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
                gisComponent.getViewControl().centerToMovingAs(gisPoint, GisViewControl.MOVEMENT_TYPE.SCROLLTO);
                coordinateMarkManager.createMarker(gisPoint);
                panel.validCoordinate(true);
            } else {
                panel.validCoordinate(false);
            }
        });
    }
}
