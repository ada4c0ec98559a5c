package com.privivio.sitaware.commons.uilibrary.input.fx.controller;

import com.privivio.sitaware.commons.gis.CoordinateSystemType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.uilibrary.input.CoordinatesUtil;
import com.privivio.sitaware.commons.uilibrary.input.fx.CoordinateValidationListener;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.Labeled;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.TextField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.ValueField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.properties.LabelProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

/**
 * Base for the per-system input controllers. Subclasses set isValidated and report it to delegate,
 * and share cachedPoint to suppress repeated point notifications.
 */
public abstract class CoordinateInputBase implements Labeled {
    @FXML
    private HBox container;

    final List<ValueUpdateListener<GisPoint>> coordinateUpdateListeners = new ArrayList<>();

    final List<ValueUpdateListener<String>> fieldsUpdateListeners = new ArrayList<>();

    private final LabelProperty label = new LabelProperty(this);

    protected final BooleanProperty activeProperty = new SimpleBooleanProperty();

    protected GeoTools geoTools;

    GisPoint cachedPoint;

    protected boolean isValidated;

    protected CoordinateValidationListener delegate;

    /**
     * Getter for validation status for the component Returns: true if point is valid an false otherwise.
     */
    public Boolean getValidated() {
        // Stays false until a subclass runs its validation.
        return isValidated;
    }

    /**
     * Sets whether the container of the input fields is visible and managed
     *
     * @param visible of container
     */
    public void setVisibility(boolean visible) {
        container.setVisible(visible);
        // Unmanaged hides the container and also removes it from layout, so hidden controllers
        // take no space.
        container.setManaged(visible);
    }

    /**
     * Called by the CoordinatesInputField to setup the inner fields
     *
     * @param geoTools {@link com.privivio.sitaware.commons.gis.GeoTools} object
     */
    public final void setup(GeoTools geoTools) {
        // geoTools must be assigned before init, because subclasses build validators and listeners
        // from it.
        this.geoTools = geoTools;
        init();
    }

    /**
     * Add the listener to the list of listeners for the event
     *
     * @param valueUpdateListener listener for update value
     */
    void addCoordinateListener(ValueUpdateListener<GisPoint> valueUpdateListener) {
        coordinateUpdateListeners.add(valueUpdateListener);
    }

    /**
     * Remove listeners for update value
     *
     * @param valueUpdateListener listeners to be removed
     */
    void removeCoordinateListener(ValueUpdateListener<GisPoint> valueUpdateListener) {
        coordinateUpdateListeners.remove(valueUpdateListener);
    }

    /**
     * Add the listener for fields values to the list of listeners
     *
     * @param valueUpdateListener listener for fields
     */
    void addFieldsValuesListener(ValueUpdateListener<String> valueUpdateListener) {
        fieldsUpdateListeners.add(valueUpdateListener);
    }

    /**
     * Method to be overridden by subclasses in order to register the field listeners and affect the result visible to
     * the user
     */
    protected abstract void init();

    /**
     * Returns the first field of the component (Zone Hemisphere in MGRS and U component in UTM). May return null if UI
     * does not contain such fields (i.e LonLat)
     *
     * @return base or null if such field is missing
     */
    protected abstract String readZoneValue();

    /**
     * Updates UI fields based on provided coordinate string
     *
     * @param coordinates coordinate string to update fields with
     */
    protected abstract void updateCoordinates(String coordinates);

    /**
     * Returns textual representation of the fields content
     *
     * @return fields content
     */
    protected abstract String getInputFieldsValues();

    void validateComponents() {
        // safety guard
        if (geoTools == null || coordinateUpdateListeners.isEmpty()) {
            throw new IllegalStateException("Geotools and value listeners are not provided");
        }
    }

    private void initZoneInputValidator(TextField tf) {
        tf.valueProperty().addListener((ob, oldValue, newValue) -> {
            // Parses the zone text alone with the single-argument overload. An empty or null zone
            // always gets the valid style.
            GisPoint point = geoTools.getPointFromTextualRepresentation(readZoneValue());
            if (tf.getValue() != null && !tf.getValue().isEmpty() && point == null) {
                tf.setValid(false);
                tf.setInvalidValueStyle();
            } else {
                tf.setValid(true);
                tf.setValidValueStyle();
            }
        });
    }

    /**
     * Registers the change listener on the zone and precision fields and the validator on the zone field
     *
     * @param zoneInput               value to be set
     * @param xPrecisionField         x value
     * @param yPrecisionField         y value
     * @param positionPadding         length of int part for individual values of meters
     * @param coordinateSystemType    UTM or MGRS coordinates
     */
    void initFields(TextField zoneInput, TextField xPrecisionField, TextField yPrecisionField, String positionPadding,
            CoordinateSystemType coordinateSystemType) {
        // The LinkedHashSet keeps the order and drops a field passed twice, so no field gets the
        // listener twice.
        Set<ValueField> textFields = new LinkedHashSet<>(Arrays.asList(zoneInput, xPrecisionField, yPrecisionField));
        ChangeListener<Object> changeListener =
                createChangeListener(zoneInput, xPrecisionField, yPrecisionField, positionPadding, coordinateSystemType);
        textFields.forEach(tf -> tf.valueProperty().addListener(changeListener));
        initZoneInputValidator(zoneInput);
    }

    /**
     * Configure the change listener based on input string and provide textual representation object
     * @param zoneInput     value to be set
     * @param xPrecisionField   x value
     * @param yPrecisionField   y value
     * @param positionPadding   length of int part for individual values of meters
     * @param coordinateSystemType  UTM or MGRS coordinates
     * @return changeListener object
     */
    private ChangeListener<Object> createChangeListener(TextField zoneInput, TextField xPrecisionField,
            TextField yPrecisionField, String positionPadding, CoordinateSystemType coordinateSystemType) {
        return (ob, oldValue, newValue) -> {
            // Throws unless setup has run and at least one coordinate listener was added. Any edit
            // before that point fails.
            validateComponents();
            // The zone is upper-cased. A null zone becomes "", so the text starts with a space,
            // e.g. "32U x y" or " x y".
            String zoneCoordinate = zoneInput.getValue() == null ? "" : zoneInput.getValue().toUpperCase();
            String resultCoordinate = new StringBuilder(zoneCoordinate)
                    .append(" ")
                    .append(CoordinatesUtil.padCoordinate(readPrecisionValue(xPrecisionField), positionPadding))
                    .append(" ")
                    .append(CoordinatesUtil.padCoordinate(readPrecisionValue(yPrecisionField), positionPadding))
                    .toString();
            // Field listeners run on every change, before parsing, whether or not the text forms a
            // point.
            for (ValueUpdateListener<String> listener : fieldsUpdateListeners) {
                listener.valueUpdated(getInputFieldsValues());
            }
            GisPoint point = geoTools.getPointFromTextualRepresentation(resultCoordinate, coordinateSystemType);
            // protection against unnecessary signal forwarding
            if (point != cachedPoint) {
                for (ValueUpdateListener<GisPoint> listener : coordinateUpdateListeners) {
                    listener.valueUpdated(point);
                }
                cachedPoint = point;
            }
        };
    }

    private String readPrecisionValue(TextField tf) {
        return tf.getValue() == null ? "" : tf.getValue();
    }

    @Override
    public Label getLabel() {
        return label.get();
    }

    @Override
    public void setLabel(Label label) {
        this.label.set(label);
    }

    @Override
    public LabelProperty labelProperty() {
        return label;
    }


    /**
     * Checks if value is present and if not replaces it with the second argument
     *
     * @param valueField may have value
     * @param padding    used when valueField has no value
     * @return valueField value if present or padding otherwise
     */
    protected String getValueFromTextField(ValueField valueField, String padding) {
        // A null field, or a field without a value, yields the padding.
        return valueField != null && valueField.getValue() != null ? valueField.getValue().toString() : padding;
    }

    protected void updateValidationStatus(ValueField[] list, boolean value) {
        // Only the style changes here; each field's valid flag is left untouched.
        for (ValueField t : list) {
            if (value) {
                t.setValidValueStyle();
            } else {
                t.setInvalidValueStyle();
            }
        }
    }

}
