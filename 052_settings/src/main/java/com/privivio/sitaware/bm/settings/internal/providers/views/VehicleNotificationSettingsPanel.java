/*
 * Builds one settings block for each sensor registered with SensorNotificationClient: an enable
 * checkbox, a description, a comparator choice, a threshold field and a units label. Blocks are
 * stacked with separators between them. Every control passes its changes straight to the sensor
 * client. The comparator display names are built in the constructor before the FXML loads, so they
 * are ready when initialize creates the blocks. The scroll pane height leaves room for the
 * on-screen keyboard when it is visible.
 */
package com.privivio.sitaware.bm.settings.internal.providers.views;

import com.privivio.sitaware.bm.sensor.client.SensorNotificationClient;
import com.privivio.sitaware.bm.sensor.client.SensorStatusModel;
import com.privivio.sitaware.commons.appsettings.type.FormatTypeUtil;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.DecimalField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.PanelSeparator;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.choicebox.ChoiceBoxField;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.sensornotification.model.ThresholdComparator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * Vehicle notifications panel class.
 * <p>
 * This class handles the Vehicle Notifications related settings.
 *
 */
public class VehicleNotificationSettingsPanel extends VBox {

    @FXML
    private VBox vehicleNotificationSettingsPane;
    @FXML
    private ScrollPane scrollPane;

    /******************************************************************
     * Fields                                                         *
     *****************************************************************/
    private static final ResourceManager RM = new ResourceManager(VehicleNotificationSettingsPanel.class);
    private final SensorNotificationClient sensorClient;
    private final OnScreenKeyboardController onScreenKeyboardController;

    /**
     * Follows the enum's declaration order. Each value is the resource string keyed by
     * "ThresholdComparator." plus the constant name.
     */
    private final Map<ThresholdComparator, String> comparatorMap = new LinkedHashMap<>();
    /**
     * Number of sensor blocks added so far, compared with the sensor count to leave out a
     * separator after the last block.
     */
    private int sensorsCount = 0;


    /**
     * Constructor.
     *
     * @param sensorNotificationClient     client used to handle sensor notification settings
     * @param onScreenKeyboardController   on screen keyboard controller
     */
    public VehicleNotificationSettingsPanel(SensorNotificationClient sensorNotificationClient,
                                            OnScreenKeyboardController onScreenKeyboardController) {
        sensorClient = sensorNotificationClient;
        this.onScreenKeyboardController = onScreenKeyboardController;
        Stream.of(ThresholdComparator.values()).forEach(v ->
                        comparatorMap.put(v, RM.getString(ThresholdComparator.class.getSimpleName()
                                .concat(".")
                                .concat(v.name())))
                );

        FXUtils.loadFx(this, "VehicleNotificationSettings");
    }

    /**
     * Initializes <code>VehicleNotificationSettingsPanel</code>.
     */
    @FXML
    public void initialize() {
        initSensorNotificationSettings();
        initScrollPane();
    }

    private void initSensorNotificationSettings(){
        // Blocks are added in the order the client returns the sensors.
        for (SensorStatusModel sensor : sensorClient.getRegisteredSensors()) {
            createSensorSettingElement(sensor);
        }
    }

    private void createSensorSettingElement(SensorStatusModel sensor) {
        CheckBox sensorNotification = createSensorNotification(sensor);
        Label descriptionLabel = createDescriptionLabel(sensor);
        ChoiceBoxField comparatorChoice = createComparatorChoice(sensor);
        DecimalField thresholdField = createThresholdField(sensor);

        // While the checkbox is cleared, the threshold field is disabled and may be empty. The
        // comparator box is disabled from the listener instead, and its initial state is set in
        // createComparatorChoice.
        thresholdField.disableProperty().bind(sensorNotification.selectedProperty().not());
        thresholdField.nullableProperty().bind(sensorNotification.selectedProperty().not());
        sensorNotification.selectedProperty().addListener((observable, oldValue, newValue) -> {
            sensorClient.setSensorEnabled(sensor, newValue);
            comparatorChoice.setDisable(!newValue);
        });
        Label unitsLabel = new Label(sensor.getUnit());
        unitsLabel.setAlignment(Pos.CENTER_LEFT);
        HBox hBox = new HBox(comparatorChoice, thresholdField, unitsLabel);
        hBox.setAlignment(Pos.CENTER_LEFT);
        hBox.setSpacing(10.0);

        VBox vBox = new VBox(sensorNotification, descriptionLabel, hBox);

        // With 3 sensors the counts run 1, 2, 3; separators follow the first two blocks only,
        // because 3 < 3 is false. This assumes getRegisteredSensors keeps returning the same
        // number of sensors.
        sensorsCount += 1;
        vehicleNotificationSettingsPane.getChildren().add(vBox);
        if(sensorsCount < sensorClient.getRegisteredSensors().size() ) {
            vehicleNotificationSettingsPane.getChildren().add(new PanelSeparator());
        }

    }

    private CheckBox createSensorNotification(SensorStatusModel sensor) {
        CheckBox sensorNotification = new CheckBox(sensor.getDisplayName());
        sensorNotification.setSelected(sensor.isEnabled());
        sensorNotification.setStyle("-fx-font-size: 14px; -fx-padding: 0 0 16px 0");
        return sensorNotification;
    }

    private Label createDescriptionLabel(SensorStatusModel sensor) {
        Label descriptionLabel = new Label(sensor.getReadingDisplayName());
        descriptionLabel.setStyle("-fx-text-fill: swfl-grey50; -fx-font-size: 12px;");
        return descriptionLabel;
    }

    private ChoiceBoxField<String> createComparatorChoice(SensorStatusModel sensor) {
        ChoiceBoxField<String> comparatorChoice = new ChoiceBoxField<>();
        comparatorChoice.setLabelShown(false);
        comparatorChoice.setDisable(!sensor.isEnabled());
        comparatorChoice.setMaxWidth(120.0);
        comparatorChoice.setAlignment(Pos.CENTER_LEFT);
        // Starts at the sensor's current comparator. A selection is mapped back to its
        // ThresholdComparator by taking the first key with that display text.
        comparatorChoice.setDefaultValue(comparatorMap.get(sensor.getComparator()));
        comparatorChoice.setDataItems(
                        FXCollections.observableList(
                                new ArrayList<>(comparatorMap.values())
                        )
        );

        comparatorChoice
            .getSelectedItemProperty()
            .addListener(
                (observable, oldValue, newValue) -> sensorClient.setSensorComparator(
                                        sensor,
                                        FormatTypeUtil
                                                .getKeysByValue(comparatorMap, newValue)
                                                .get(0)
                 ));
        return comparatorChoice;
    }

    private DecimalField createThresholdField(SensorStatusModel sensor) {
        DecimalField thresholdField = new DecimalField();
        thresholdField.setDisable(!sensor.isEnabled());
        thresholdField.setMaxWidth(120.0);
        thresholdField.setAlignment(Pos.CENTER_LEFT);
        thresholdField.setValue(sensor.getThresholdValue());
        thresholdField.setValidationMessage(RM.getString("VehicleThresholdField.ValidationMessage"));
        // The current value is sent on every change of activeProperty in either direction, not on
        // each keystroke.
        thresholdField.activeProperty().addListener(
            (observable, oldValue, newValue) -> sensorClient.setSensorThreshold(
                                sensor,
                                thresholdField.getValue()
                 ));
        return thresholdField;
    }

    private void initScrollPane() {
        //Sets the method called when the panel max height changes
        //This calculates the correct panel height every time it changes
        heightProperty().addListener((observable, oldValue, newValue) -> {
            // For example, on a 1080-pixel screen with a visible 300-pixel keyboard the pane gets
            // 1080 - 105 - 300 = 675 pixels.
            double prefHeight = DisplayUtils.getScreenHeightPixels() - 105;
            if (onScreenKeyboardController.isVisible()) {
                prefHeight -= onScreenKeyboardController.getHeight();
            }

            scrollPane.setPrefHeight(prefHeight);
        });
        //This method is needed to center text fields in the panel when the osk opens
        //If the osk opens this method is called (because panel pref height changes) and the text field is centered
        // in the visible part of the screen
        scrollPane.heightProperty().addListener((observable, oldValue, newValue) ->
                FXUtils.centerNodeInScrollPane(scrollPane, getScene().getFocusOwner()));
    }

}
