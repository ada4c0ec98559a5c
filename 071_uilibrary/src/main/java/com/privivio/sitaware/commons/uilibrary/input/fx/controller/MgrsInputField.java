/*
 * MGRS coordinate input built from one zone field and two precision fields. The base class's setup
 * stores the GeoTools and calls init, which rebuilds the validator with it, attaches the shared
 * change listener through initFields (precision values padded against five zeros) and makes
 * activity changes rerun validation. Validation checks only the zone field's text, applies the
 * same style to all three fields and reports the result to the delegate.
 */
package com.privivio.sitaware.commons.uilibrary.input.fx.controller;

import com.privivio.sitaware.commons.gis.CoordinateSystemType;
import com.privivio.sitaware.commons.uilibrary.input.CoordinatesValidator;
import com.privivio.sitaware.commons.uilibrary.input.MgrsValidator;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.CoordinatePrecisionField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.ValueField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.ZoneInputField;

import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.fxml.FXML;

/**
 * JavaFX controller class for handling a MGRS input field. This consists of a ZoneInputField and two CoordinatePrecisionField's.
 */
public class MgrsInputField extends CoordinateInputBase {

    private static final String VOID = "";

    @FXML
    private ZoneInputField zoneInput;

    @FXML
    private CoordinatePrecisionField xPrecisionField;

    @FXML
    private CoordinatePrecisionField yPrecisionField;

    private static final String POSITION_PADDING = "00000";

    /**
     * Built while geoTools is still unset; init replaces it once setup has supplied GeoTools.
     */
    private CoordinatesValidator validator = new MgrsValidator(geoTools);

    /**
     * One listener instance is shared by all three activity properties, so a change of active
     * state in any field triggers validation.
     */
    private ChangeListener<Boolean> listener = (ov, oldVal, newVal) -> performValidation();

    /**
     * Assigns the fields directly instead of through FXML and binds activeProperty, but does not
     * run init, so no value or activity listeners are attached.
     */
    static MgrsInputField newTestInstance() {
        final MgrsInputField result = new MgrsInputField();

        result.zoneInput = new ZoneInputField();
        result.xPrecisionField = new CoordinatePrecisionField();
        result.yPrecisionField = new CoordinatePrecisionField();

        result.initialize();
        return result;
    }

    @FXML
    public void initialize() {
        // Active while at least one of the three fields is active.
        activeProperty.bind(zoneInput.activeProperty()
                .or(xPrecisionField.activeProperty().or(yPrecisionField.activeProperty())));
    }

    @Override
    protected void init() {
        validator = new MgrsValidator(geoTools);
        initFields(zoneInput, xPrecisionField, yPrecisionField, POSITION_PADDING,
                CoordinateSystemType.MGRS);
        initListeners();
    }

    private void initListeners() {
        zoneInput.activeProperty().addListener(listener);
        xPrecisionField.activeProperty().addListener(listener);
        yPrecisionField.activeProperty().addListener(listener);
    }

    private void performValidation() {
        // Only the zone value is checked, yet the result styles the precision fields too.
        isValidated = validator.validate(readZoneValue());
        if (delegate != null){
            delegate.onValidationChanged(isValidated);
        }
        updateValidation(isValidated);
    }

    private void updateValidation(Boolean value) {
        ValueField[] list = {zoneInput, xPrecisionField, yPrecisionField};
        updateValidationStatus(list, value);
    }

    @Override
    protected String readZoneValue() {
        return zoneInput.getValue();
    }

    /**
     * Returns textual representation of the fields content
     *
     * @return fields content
     */
    @Override
    protected String getInputFieldsValues() {
        String zone = getValueFromTextField(zoneInput, VOID);
        String xPrecision = getValueFromTextField(xPrecisionField, VOID);
        String yPrecision = getValueFromTextField(yPrecisionField, VOID);
        // Joined without separators; a missing value adds nothing, so empty fields give "".
        return zone + xPrecision + yPrecision;
    }

    @Override
    protected void updateCoordinates(String coordinates) {
        // Expects whitespace-separated "zone x y"; fewer than three tokens throws
        // ArrayIndexOutOfBoundsException. Each setValue fires the value listeners, so validation
        // is run explicitly afterwards.
        String[] coords = coordinates.split("\\s");
        xPrecisionField.setValue(coords[1]);
        yPrecisionField.setValue(coords[2]);
        zoneInput.setValue(coords[0]);
        performValidation();
    }

    @Override
    public ReadOnlyBooleanProperty activeProperty() {
        return activeProperty;
    }
}
