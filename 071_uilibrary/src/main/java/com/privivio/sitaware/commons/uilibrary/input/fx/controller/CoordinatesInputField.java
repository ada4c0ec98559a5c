package com.privivio.sitaware.commons.uilibrary.input.fx.controller;

import com.privivio.sitaware.commons.gis.CoordinateSystemType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.uilibrary.input.fx.CoordinateValidationListener;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

/**
 * Factory class to cover a possible use case where the coordinate system used on a screen is determined at runtime.
 * Selects the proper input field for the given coordinate system type.
 */
public class CoordinatesInputField extends VBox implements CoordinateValidationListener {
    @FXML
    private Label lb;

    @FXML
    private CoordinateInputBase mgrsController;
    @FXML
    private CoordinateInputBase lonlatController;
    @FXML
    private CoordinateInputBase utmController;
    private CoordinateInputBase selectedInput;

    public CoordinateValidationListener delegate;

    public CoordinatesInputField() {
        FXUtils.loadFx(this, "CoordinatesInputField");
    }

    /**
     * Setup CoordinateInputField on screen
     * @param coordinateSystemType required input method. must be one of the values specified by the ui library
     * @param geoTools geoTools object for coordinates manipulation
     */
    public void setup(CoordinateSystemType coordinateSystemType, GeoTools geoTools) {
        setup(coordinateSystemType, geoTools, null);
    }

    /**
     * Setup CoordinateInputField on screen
     * @param coordinateSystemType required input method. must be one of the values specified by the ui library
     * @param geoTools geoTools object for coordinates manipulation
     * @param valueUpdateListener listener for coordinates update
     */

    public void setup(CoordinateSystemType coordinateSystemType, GeoTools geoTools,
            ValueUpdateListener<GisPoint> valueUpdateListener) {
        // U+202A and U+202C wrap the suffix in left-to-right embedding, so it keeps its order in
        // right-to-left text. Each call appends another suffix to the label.
        lb.setText(lb.getText() + "\u202A" + " (" + coordinateSystemType.getLocalizedName() + ")" + "\u202C");
        selectInputField(coordinateSystemType);
        selectedInput.setLabel(lb);
        selectedInput.setVisibility(true);
        selectedInput.setup(geoTools);
        if (valueUpdateListener != null) {
            // Without a listener, the inner change handler throws on the first edit until
            // addCoordinateListener is called.
            selectedInput.addCoordinateListener(valueUpdateListener);
        }
    }

    private void selectInputField(CoordinateSystemType coordinateSystemType) {
        // There is no default branch. Any other type leaves selectedInput as it was, and the next
        // statement throws if it is still null.
        switch (coordinateSystemType) {
        case MGRS:
            selectedInput = mgrsController;
            break;
        case LATITUDE_LONGITUDE:
            selectedInput = lonlatController;
            break;
        case UTM:
            selectedInput = utmController;
            break;
        }
        // Subclass validation events reach this object and are forwarded to this.delegate.
        selectedInput.delegate = this;
    }

    /**
     * Add the listener to the list of listeners for the event
     * @param valueUpdateListener listener for update value
     */
    void addCoordinateListener(ValueUpdateListener<GisPoint> valueUpdateListener) {
        // setup must run first; before that, selectedInput is null.
        selectedInput.addCoordinateListener(valueUpdateListener);
    }

    /**
     * Remove listeners for update value
     * @param valueUpdateListener listeners to be removed
     */
    void removeCoordinateListener(ValueUpdateListener<GisPoint> valueUpdateListener) {
        selectedInput.removeCoordinateListener(valueUpdateListener);
    }

    /**
     * Add the listener for fields values to the list of listeners
     * @param valueUpdateListener listener for fields
     */
    void addFieldsValuesListener(ValueUpdateListener<String> valueUpdateListener) {
        selectedInput.addFieldsValuesListener(valueUpdateListener);
    }

    /**
     * Update field values in input selected before call
     * @param coordinates coordinates to be set
     */
    void updateCoordinates(String coordinates) {
        selectedInput.updateCoordinates(coordinates);
    }

    @Override
    public void onValidationChanged(boolean value) {
        // A null delegate drops the event.
        if (delegate != null){
            delegate.onValidationChanged(value);
        }
    }

}
