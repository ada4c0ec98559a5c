package com.privivio.sitaware.bm.bmgis.internalapi.controls;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.NorthType;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.Labeled;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.properties.LabelProperty;

import java.util.HashMap;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

/**
 * Field containing a bearing field with functionality added to support a change north button. Controlled by a
 * state machine internally.
 */
public class BearingNorthButtonField extends HBox implements Labeled {
    /**
     * Must be set before any setDirection call, because updateState dereferences it.
     */
    private static ApplicationSettingsComponent appSettings;
    /**
     * Cycles north types in the order TRUE, MAGNETIC, GRID, then back to TRUE.
     */
    private HashMap<NorthType, BearingNorthButtonField.ActionState> northStateMap = new HashMap<>();
    /**
     * Holds only until updateState reads the north type from the settings.
     */
    private NorthType currentState = NorthType.TRUE;
    @FXML
    private BearingField bearingField;
    @FXML
    private Button northButton;
    private GisPoint currentPosition;

    /**
     * Create a new BearingNorthButtonField
     */
    public BearingNorthButtonField() {
        // Loads the FXML, which injects bearingField and northButton and then calls initialize.
        FXUtils.loadFx(this);
    }

    @FXML
    private void initialize() {
        // An unmapped north type would fail in changeToNextState.
        createNorthStateMap();
    }

    public static void setAppSettings(ApplicationSettingsComponent appSettings) {
        BearingNorthButtonField.appSettings = appSettings;
    }
    private void createNorthStateMap() {
        // Fill state map with states
        northStateMap.put(NorthType.TRUE, () -> NorthType.MAGNETIC);
        northStateMap.put(NorthType.MAGNETIC, () -> NorthType.GRID);
        northStateMap.put(NorthType.GRID, () -> NorthType.TRUE);
    }

    /**
     * Set direction in the format relating to the current north choice (degrees/mils)
     * and the current selected north (true/mag/grid)
     *
     * @param trueNorthDegrees the direction in true north and degrees
     * @param currentPosition the current position that the direction is relative to (Used for grid north)
     */
    public void setDirectionFromTrueNorthDegrees(Double trueNorthDegrees, GisPoint currentPosition) {
        // The position is stored for later button clicks, and the button is synced to the settings
        // before the field converts the value.
        updateState(currentPosition);
        bearingField.setDirectionFromTrueNorthDegrees(trueNorthDegrees, currentPosition);
    }

    /**
     * Set direction in the format relating to the current north choice (degrees/mils) and the current selected north (true/mag/grid).
     * A secondary label can be set by supplying the filter label text.
     *
     * @param trueNorthDegrees the direction in true north and degrees
     * @param label the direction field filter label
     * @param currentPosition the current position that the direction is relative to (Used for grid north)
     */
    public void setDirectionFromTrueNorthDegreesWithCustomLabel(Double trueNorthDegrees, GisPoint currentPosition, String label) {
        updateState(currentPosition);
        bearingField.setDirectionFromTrueNorthDegrees(trueNorthDegrees, currentPosition, label);
    }

    private void updateState(GisPoint currentPosition) {
        this.currentPosition = currentPosition;
        setCurrentState(appSettings.getNorthType());
    }

    @FXML
    protected void onNorthButtonClicked() {
        // The north does not cycle on an empty or invalid value, so the conversion never receives
        // null.
        if (!bearingField.isValid() || bearingField.getValue() == null) {
            return;
        }

        changeToNextState();
    }

    private void changeToNextState() {
        currentState = northStateMap.get(currentState).getNextState();
        northButton.setText(currentState.getShortName());
        // The field converts its value from the north it recorded last to the new one.
        bearingField.updateNorthStateValue(currentState, currentPosition);
    }

    public void setCurrentState(NorthType currentState) {
        // Updates only the button; the field's value and recorded north stay as they are.
        this.currentState = currentState;
        northButton.setText(currentState.getShortName());
    }

    public Label getLabel() {
        return bearingField.getLabel();
    }

    public void setLabel(Label label) {
        bearingField.setLabel(label);
    }

    public LabelProperty labelProperty() {
        return bearingField.labelProperty();
    }

    public ReadOnlyBooleanProperty activeProperty() {
        return bearingField.activeProperty();
    }
    /**
     * Get field value in true north and degrees
     *
     * @return the direction as a double.
     */
    public Double getDirectionInTrueNorthAndDegrees(GisPoint currentPos) {
        return bearingField.getDirectionInTrueNorthAndDegrees(currentPos);
    }

    public void setNullable(boolean nullable) {
        bearingField.setNullable(nullable);
    }

    public boolean isValid() {
        return bearingField.isValid();
    }

    public ObjectProperty<Double> valueProperty() {
        return bearingField.valueProperty();
    }

    public Double getValue() {
        return bearingField.getValue();
    }

    public void setNullValueToDash(boolean containsDash) {
        bearingField.setNullValueToDash(containsDash);
    }

    /**
     * The next north type after a given one, supplied as lambdas in the state map.
     */
    public interface ActionState {
        NorthType getNextState();
    }
}
