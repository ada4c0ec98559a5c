package com.privivio.sitaware.commons.uilibrary.input.fx.controller;

import com.privivio.sitaware.commons.gis.CoordinateSystemType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisInteractionControl;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisMouseListener;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.uilibrary.input.fx.CoordinateValidationListener;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import javafx.application.Platform;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.HBox;

/**
 * Controller for the PointPosition-compound.
 * 
 */
public class PointPositionInputField extends HBox implements CoordinateValidationListener {
    @FXML
    private CoordinatesInputField coordInput;
    @FXML
    private ToggleButton btnPoint;

    private GeoTools geoTools;
    private GisInteractionControl gisInteraction;
    private GisViewControl gisViewControl;

    private PickPointMouseListener mouseListener;
    private ValueUpdateListener<Boolean> inputValuesListener;
    
    public CoordinateValidationListener delegate;

    /**
     * Constructor.
     */
    public PointPositionInputField() {
        // The FXML load is expected to fill coordInput and btnPoint. setup dereferences both, so
        // it must run after construction.
        FXUtils.loadFx(this, "PointPosition");
    }
    
    /**
     * Initializes the controller.
     * 
     * @param gisInteraction the gis interaction control.
     * @param gisViewControl the gis view control.
     * @param geoTools the application geo tools.
     * @param coordinateSystemType coordinate system type
     */
    public void setup(GisInteractionControl gisInteraction, GisViewControl gisViewControl, GeoTools geoTools, CoordinateSystemType coordinateSystemType) {
        // Same as the full setup, but with no coordinate listener.
        setup(gisInteraction, gisViewControl, geoTools, coordinateSystemType, null);
    }

    /**
     * Initializes the controller.
     * 
     * @param gisInteraction the gis interaction control.
     * @param gisViewControl the gis view control.
     * @param geoTools the application geo tools.
     * @param coordinateSystemType the coordinate system.
     * @param coordinateListener a listener to be notified when the coordinate is updated.
     */
    public void setup(GisInteractionControl gisInteraction, GisViewControl gisViewControl, GeoTools geoTools, CoordinateSystemType coordinateSystemType, ValueUpdateListener<GisPoint> coordinateListener) {
        this.gisInteraction = gisInteraction;
        this.gisViewControl = gisViewControl;
        this.geoTools = geoTools;

        // One listener instance is kept so that the remove calls in the toggle handler and in
        // mouseReleased detach the same object that was added.
        mouseListener = new PickPointMouseListener();

        coordInput.setup(coordinateSystemType, geoTools, coordinateListener);
        // Validation changes from the coordinate input come back to onValidationChanged here and
        // are forwarded to delegate.
        coordInput.delegate = this;
        
        initPickPointButton();
    }

    /**
     * Update the coordinate values of the input fields.
     * 
     * @param p the GisPoint which should be shown.
     */
    public void updateCoordinates(GisPoint p) {
        // Fails with IllegalStateException before setup, instead of a NullPointerException on
        // geoTools.
        checkIfInit();
        coordInput.updateCoordinates(geoTools.getTextualRepresentation(p));
    }

    /**
     * Add a listener to be called when coordinate input corresponds to a valid
     * position on the map.
     *
     * @param valueUpdateListener the listener to be notified
     */
    public void addCoordinateListener(ValueUpdateListener<GisPoint> valueUpdateListener) {
        checkIfInit();
        coordInput.addCoordinateListener(valueUpdateListener);
    }

    /**
     * Remove a listener to be called when coordinate input corresponds to a valid
     * position on the map.
     *
     * @param valueUpdateListener the listener to be removed
     */
    public void removeCoordinateListener(ValueUpdateListener<GisPoint> valueUpdateListener) {
        checkIfInit();
        coordInput.removeCoordinateListener(valueUpdateListener);
    }

    /**
     * Add a listener to be called when input corresponds to a valid
     * position on the map.
     *
     * @param valueUpdateListener the listener to be notified with the textual
     *            representation
     */
    public void addFieldsValuesListener(ValueUpdateListener<String> valueUpdateListener) {
        checkIfInit();
        coordInput.addFieldsValuesListener(valueUpdateListener);
    }

    private void checkIfInit() {
        if (!isInitialized()) {
            throw new IllegalStateException("Field is not initialized, call setup method first");
        }
    }

    private boolean isInitialized() {
        // Initialized means setup stored non-null collaborators. Calling setup with a null
        // argument leaves the field uninitialized, and every public method will throw.
        return geoTools != null && gisInteraction != null && gisViewControl != null;
    }

    /**
     * Initializes the pick point button add listener which handles the
     * different cases for when the button is toggled.
     */
    private void initPickPointButton() {
        // The button state drives the map mode. Selecting it adds the pick listener and enters
        // PICK_POINT. Deselecting it, by the user or by code, removes the listener and returns to
        // DEFAULT_MODE.
        btnPoint.selectedProperty().addListener((ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) -> {
            if (newValue) {
                btnPoint.setStyle("-fx-background-color: swfl-blue");
                gisViewControl.addMouseListener(mouseListener);
                gisInteraction.setInteractionMode(GisInteractionMode.PICK_POINT, null);
            } else {
                btnPoint.setStyle("");
                gisViewControl.removeMouseListener(mouseListener);
                gisInteraction.setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
            }
        });
    }

    @Override
    public void onValidationChanged(boolean value) {
        // delegate is optional. When it is null, validation changes are dropped.
        if(delegate != null) {
            delegate.onValidationChanged(value);
        }
    }
    
    /**
     * Only mouseReleased acts. One release on the map picks a point and ends pick mode.
     */
    private class PickPointMouseListener implements GisMouseListener {
        @Override
        public void mouseClicked(GisMouseEvent e) {
            // Not used
        }

        @Override
        public void mousePressed(GisMouseEvent e) {
            // Not used
        }

        @Override
        public void mouseReleased(GisMouseEvent e) {
            // Deselecting fires the toggle handler's else branch. That branch also removes this
            // listener and restores DEFAULT_MODE before the lines below run.
            btnPoint.setSelected(false);

            // consume the MouseEvent
            e.consume();

            // remove the mouse listener
            gisViewControl.removeMouseListener(mouseListener);

            // set the interaction to default mode and no ongoing draw
            gisInteraction.setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);

            // Platform.runlater to be sure that the input field is updated
            // after the button deselection
            Platform.runLater(() -> coordInput.updateCoordinates(geoTools.getTextualRepresentation(new GisPoint(e.getLat(), e.getLon()))));
        }

        @Override
        public void mouseLongPressed(GisLongPressEvent e) {
            // Not used
        }

        @Override
        public void mouseDragged(GisMouseEvent e) {
            // Not used
        }

        @Override
        public void mouseMoved(GisMouseEvent e) {
            // Not used
        }
    
    };
}
