/*
 * Reads a UTM position from a zone field and two precision fields. The combined active flag is
 * bound to the three fields' flags, and a change to any one field's flag revalidates the zone
 * text, tells the delegate and restyles all three fields. readZoneValue joins the fields into one
 * space-separated "zone x y" string, and updateCoordinates splits such a string back into them.
 */
package com.privivio.sitaware.commons.uilibrary.input.fx.controller;

import com.privivio.sitaware.commons.gis.CoordinateSystemType;
import com.privivio.sitaware.commons.uilibrary.input.CoordinatesValidator;
import com.privivio.sitaware.commons.uilibrary.input.UtmValidator;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.CoordinatePrecisionField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.ValueField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.ZoneInputField;

import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;

/**
 * JavaFX UTM input field controller.
 * 
 */
public class UtmInputField extends CoordinateInputBase {

    @FXML
    private ZoneInputField zoneInput;
    
    @FXML
    private CoordinatePrecisionField xPrecisionField;
    
    @FXML
    private CoordinatePrecisionField yPrecisionField;
    
    // Padding used to format coordinates.
    private static final String POSITION_PADDING = "0000000";
    // Minimum value for Y precision of coordinates.
    private static final Long MIN_Y_PRECISION = 1200000l;
    
    /**
     * Fires on every change of a field's active flag, in either direction, so validation reruns
     * each time.
     */
    private ChangeListener<Boolean> activeListener = (observable, oldValue, newValue) -> performValidation();
    
    private CoordinatesValidator validator = new UtmValidator();

    /**
     * Builds an instance without FXML and calls initialize so the active binding exists; init is
     * not run, so no validation listeners are attached.
     */
    static UtmInputField newTestInstance(){
        UtmInputField result = new UtmInputField();
        result.zoneInput = new ZoneInputField(); 
        result.xPrecisionField = new CoordinatePrecisionField();
        result.yPrecisionField = new CoordinatePrecisionField();
        result.initialize();
        return result;
    }
    
    @FXML
    private void initialize(){
        activeProperty.bind(zoneInput.activeProperty()
            .or(xPrecisionField.activeProperty())
            .or(yPrecisionField.activeProperty()));
    }
    
    @Override
    protected void init() {
        initFields(zoneInput, xPrecisionField, yPrecisionField, POSITION_PADDING, CoordinateSystemType.UTM);
        initListener();
    }
    
    private void initListener(){
        zoneInput.activeProperty().addListener(activeListener);
        xPrecisionField.activeProperty().addListener(activeListener);
        yPrecisionField.activeProperty().addListener(activeListener);
    }
    
    private void performValidation(){
        String value = zoneInput.getValue();
        // Only the zone text is checked here; the precision fields' values do not affect the
        // result.
        isValidated = validator.validate(value);
        
        if(delegate != null) {
            delegate.onValidationChanged(isValidated);
        }
    
        updateValidationStatus();
    }
    
    private void updateValidationStatus(){
        ValueField[] list = {zoneInput, xPrecisionField, yPrecisionField};
        updateValidationStatus(list, isValidated); 
    }

    @Override
    protected String readZoneValue() {
        // Example: y "1500000" exceeds 1200000, giving "32U x 1500000"; a null y or "1000000"
        // gives "32U 0000000 0000000". A non-numeric y throws NumberFormatException.
        if(yPrecisionField.getValue() != null && Long.valueOf(yPrecisionField.getValue()) > MIN_Y_PRECISION){
            return zoneInput.getValue().toUpperCase()+" "+xPrecisionField.getValue()+" "+yPrecisionField.getValue();
        }
        
        return zoneInput.getValue().toUpperCase()+" "+POSITION_PADDING+" "+POSITION_PADDING;
    }

    @Override
    protected void updateCoordinates(String coordinates) {
        // Expects at least three whitespace-separated tokens in the order zone, x, y; fewer tokens
        // throw ArrayIndexOutOfBoundsException.
        String[] coords = coordinates.split("\\s");
        xPrecisionField.setValue(coords[1]);
        yPrecisionField.setValue(coords[2]);
        zoneInput.setValue(coords[0]);
        
        performValidation();
    }

    @Override
    protected String getInputFieldsValues() {
        // Joined with no separators, so "32U", "512345" and "5412345" become "32U5123455412345".
        return zoneInput.getValue() + xPrecisionField.getValue() + yPrecisionField.getValue();
    }

    @Override
    public ReadOnlyBooleanProperty activeProperty() {
        return activeProperty;
    }
    
}
