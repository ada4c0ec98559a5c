/*
 * Lets the user view and edit the observer and target heights that the map view control uses for
 * terrain analysis, shown as a modal dialog in the user's chosen altitude unit. The constructor
 * loads the FXML layout, and the FXML initialize hook then reads the current heights (held in
 * meters), formats them into a number and a unit label, sets up the fields and step buttons, and
 * builds the modal frame that show() opens. The up/down buttons move a field by a unit-dependent
 * step, kept within zero and the unit's maximum. okAction converts the entered values back to
 * meters when needed, writes both heights to the view control and hides the dialog itself, because
 * the frame is built not to hide on confirm.
 */
package com.privivio.sitaware.bm.bmgis.internal.ui;

import com.privivio.sitaware.bm.bmgis.internal.util.BmGisConfiguration;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.AltitudeFormatType;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.DecimalField;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogContent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;

/**
 * GeoTools settings modal dialog.
 */
public class GeoToolsSettingsModalDialog extends GridPane implements ModalDialogContent {

    /**
     * The content width is reused as the modal's own width, while the modal height (280) exceeds
     * the content height (168) to leave room for the frame's header and buttons.
     */
    private static final int GEO_TOOLS_SETTINGS_MODAL_DIALOG_CONTENT_PREF_WIDTH = 360;
    private static final int GEO_TOOLS_SETTINGS_MODAL_DIALOG_CONTENT_PREF_HEIGHT = 168;
    private static final int GEO_TOOLS_SETTINGS_MODAL_DIALOG_PREF_HEIGHT = 280;

    private static final double GEO_TOOLS_SETTINGS_TEXTFIELD_MIN_VALUE = 0;

    /**
     * Upper bound for both fields, picked per unit in initValues: the meters value when the format
     * is metric, the feet value otherwise.
     */
    private static final double GEO_TOOLS_SETTINGS_TEXTFIELD_MAX_VALUE_METERS = 9999;
    private static final double GEO_TOOLS_SETTINGS_TEXTFIELD_MAX_VALUE_FEET = 32805.12;

    /**
     * Step applied by each up/down click, chosen in changeHeightValueOfElement by the same metric
     * check as the maximum.
     */
    private static final double INCREMENTAL_STEP_METERS = .5;
    private static final double INCREMENTAL_STEP_FEET = 1.64;

    private final ApplicationSettingsComponent appSettings;
    private final ResourceManager resource = new ResourceManager(GeoToolsSettingsModalDialog.class);
    private ModalDialogFrame modal;
    private GisComponent gisComponent;

    /**
     * Number and unit tokens split from the formatted initial heights; the values seed the text
     * fields and the units fill the labels.
     */
    private String observerValue;
    private String observerLabel;
    private String targetValue;
    private String targetLabel;
    /**
     * Read once in initValues; it decides the maximum, the step size and whether okAction converts
     * back to meters.
     */
    private AltitudeFormatType altitudeFormatType;
    private double maxValue;

    @FXML
    private Label observerHeightLabel;

    @FXML
    private Label targetHeightLabel;

    @FXML
    private DecimalField observerHeightTextField;

    @FXML
    private DecimalField targetHeightTextField;

    @FXML
    private Button observerHeightDown;

    @FXML
    private Button observerHeightUp;

    @FXML
    private Button targetHeightDown;

    @FXML
    private Button targetHeightUp;

    @CallFromFxThread
    public GeoToolsSettingsModalDialog(GisComponent gisComponent, ApplicationSettingsComponent appSettings) {
        this.gisComponent = gisComponent;
        this.appSettings = appSettings;

        FXUtils.loadFx(this, "GeoToolsSettingsModalDialog");

        // Content part of the modal dialog should have preferred width and height set
        setPrefWidth(GEO_TOOLS_SETTINGS_MODAL_DIALOG_CONTENT_PREF_WIDTH);
        setPrefHeight(GEO_TOOLS_SETTINGS_MODAL_DIALOG_CONTENT_PREF_HEIGHT);
    }

    @FXML
    public void initialize() {
        // Order matters: initValues fills maxValue and the value/label strings that initLabels and
        // initTextFields read, and createModal runs last so the frame wraps fully set-up content.
        initValues();
        initButtons();
        initLabels();
        initTextFields();
        createModal();
    }

    private void createModal() {
        // Set this as modal content and build the modal
        modal = new ModalDialogBuilder()
                .content(this)
                .header(resource.getString("GeoTools.Settings.Title"))
                .width(GEO_TOOLS_SETTINGS_MODAL_DIALOG_CONTENT_PREF_WIDTH)
                // Modal can have preferred height set on builder
                .height(GEO_TOOLS_SETTINGS_MODAL_DIALOG_PREF_HEIGHT)
                .showCancel(true)
                .showOk(true)
                .styleSheet(FXUtils.getCssResource(GeoToolsSettingsModalDialog.this, "GeoToolsSettingsModalDialog"))
                // If hideOnConfirm is false the dialog has to be manually closed by calling modalDialogFrame.hide()
                .hideOnConfirm(false)
                .build();
    }

    public void show() {
        // Show the modal
        modal.show();
    }

    private void initValues() {
        // Heights come from the view control in meters and are converted to the display unit only
        // through parseValues.
        double initialObserverHeightValue = gisComponent.getViewControl().getTerrainAnalysisObserverHeight();
        double initialTargetHeightValue = gisComponent.getViewControl().getTerrainAnalysisTargetHeight();
        altitudeFormatType = appSettings.getAltitudeFormat();
        maxValue = AltitudeFormatType.METRIC.equals(altitudeFormatType) ? GEO_TOOLS_SETTINGS_TEXTFIELD_MAX_VALUE_METERS :
                GEO_TOOLS_SETTINGS_TEXTFIELD_MAX_VALUE_FEET;
        setHeightValue(initialObserverHeightValue, initialTargetHeightValue);
    }

    private void initLabels() {
        observerHeightLabel.setText(
                BmGisConfiguration.formatMessage("GeoTools.Settings.Observer.Label",
                        observerLabel));

        targetHeightLabel.setText(
                BmGisConfiguration.formatMessage("GeoTools.Settings.Target.Label",
                        targetLabel));
    }

    private void initTextFields() {
        observerHeightTextField.setMinValue(GEO_TOOLS_SETTINGS_TEXTFIELD_MIN_VALUE);
        targetHeightTextField.setMinValue(GEO_TOOLS_SETTINGS_TEXTFIELD_MIN_VALUE);
        observerHeightTextField.setMaxValue(maxValue);
        targetHeightTextField.setMaxValue(maxValue);
        observerHeightTextField.setMaxFractionDigits(2);
        targetHeightTextField.setMaxFractionDigits(2);
        // Requires the first formatted token to parse as a plain double; otherwise parseDouble
        // throws NumberFormatException during initialization.
        observerHeightTextField.setValue(Double.parseDouble(observerValue));
        targetHeightTextField.setValue(Double.parseDouble(targetValue));
    }

    private void initButtons() {
        observerHeightDown.setGraphic(GlyphReader.instance().getGlyph('\ue675'));
        targetHeightDown.setGraphic(GlyphReader.instance().getGlyph('\ue675'));
        observerHeightUp.setGraphic(GlyphReader.instance().getGlyph('\ue676'));
        targetHeightUp.setGraphic(GlyphReader.instance().getGlyph('\ue676'));
    }

    private String[] parseValues(double value) {
        // The unit helper's formatted text is split on runs of whitespace, so a string such as
        // "1.5 m" yields the tokens "1.5" and "m".
        String formattedValues = altitudeFormatType.getHelper().format(value);
        return formattedValues.split("\\s+");
    }

    /**
     * Set height values and units to the labels.
     *
     * @param initObserverValue observer height in meters
     * @param initTargetValue target height in meters
     */
    private void setHeightValue(double initObserverValue, double initTargetValue) {
        // Both formatted strings must contain at least two whitespace-separated tokens, number
        // first and unit second, or indexing element 1 throws.
        String[] parsedObserver = parseValues(initObserverValue);
        String[] parsedTarget = parseValues(initTargetValue);

        observerLabel = parsedObserver[1];
        observerValue = parsedObserver[0];

        targetLabel = parsedTarget[1];
        targetValue = parsedTarget[0];
    }

    @FXML
    private void observerHeightDownHandle() {
        handleHeightValueOfElement(observerHeightTextField, MathAction.MINUS);
    }

    @FXML
    private void observerHeightUpHandle() {
        handleHeightValueOfElement(observerHeightTextField, MathAction.PLUS);
    }

    @FXML
    private void targetHeightDownHandle() {
        handleHeightValueOfElement(targetHeightTextField, MathAction.MINUS);
    }

    @FXML
    private void targetHeightUpHandle() {
        handleHeightValueOfElement(targetHeightTextField, MathAction.PLUS);
    }

    private void handleHeightValueOfElement(DecimalField textField, MathAction action) {
        // An empty field (null) is treated as 0, so PLUS on an empty metric field gives 0.5 and
        // MINUS gives 0.
        Double value = textField.getValue();
        if (value == null || value == 0) {
            changeHeightValueOfElement(textField, 0, action);
        } else {
            changeHeightValueOfElement(textField, value, action);
        }
    }

    private void changeHeightValueOfElement(DecimalField textField, double value, MathAction action) {
        // Example in meters: 9998.8 plus 0.5 is 9999.3, above maxValue, so getAddedValue returns
        // 9999; 0.3 minus 0.5 is -0.2, so getSubstractedValue returns 0.
        double changeValue = AltitudeFormatType.METRIC.equals(altitudeFormatType) ? INCREMENTAL_STEP_METERS :
                INCREMENTAL_STEP_FEET;
        Double newValue = value;
        switch (action) {
            case MINUS:
                newValue = getSubstractedValue(value, changeValue);
                break;
            case PLUS:
                newValue = getAddedValue(value, changeValue);
                break;
        }

        textField.setValue(newValue);
    }

    private boolean isGreaterThanMaxValue(double value) {
        return value > maxValue;
    }

    private double getSubstractedValue(double value, double changeValue) {
        double substractedValue = value - changeValue;
        return substractedValue >= 0 ? substractedValue : 0;
    }

    private double getAddedValue(double value, double changeValue) {
        double addedValue = value + changeValue;
        // Clamps to maxValue rather than rejecting the step, so repeated clicks at the limit leave
        // the value at maxValue.
        return !isGreaterThanMaxValue(addedValue) ? addedValue : maxValue;
    }

    @Override
    public void okAction() {
        // With either field empty the method returns without hiding, so the dialog stays open and
        // nothing is written.
        if (!areTextFieldsValid()) {
            return;
        }

        double observerHeight;
        double targetHeight;
        if (AltitudeFormatType.METRIC.equals(altitudeFormatType)) {
            // Unboxing the Double values is guarded by the null check in areTextFieldsValid above.
            observerHeight = observerHeightTextField.getValue();
            targetHeight = targetHeightTextField.getValue();
        } else {
            // Non-metric input is converted to meters because the view control stores heights in
            // meters, the same unit initValues read them in.
            observerHeight = altitudeFormatType.getHelper().convertUnitsToMeters(observerHeightTextField.getValue());
            targetHeight = altitudeFormatType.getHelper().convertUnitsToMeters(targetHeightTextField.getValue());
        }

        gisComponent.getViewControl().setTerrainAnalysisObserverHeight(observerHeight);
        gisComponent.getViewControl().setTerrainAnalysisTargetHeight(targetHeight);

        // Needed because the frame was built with hideOnConfirm(false).
        modal.hide();
    }

    public boolean areTextFieldsValid() {
        return observerHeightTextField.getValue() != null && targetHeightTextField.getValue() != null;
    }

    @Override
    public void cancelAction() {
        // Do nothing - method is mandatory from the ModalDialogContent interface
    }

    @Override
    public List<ActionEvent> getActions() {
        // Returns a new empty list on each call, so the dialog adds no extra actions.
        return new ArrayList<ActionEvent>();
    }

    @Override
    public Node getPresentation() {
        // The dialog is itself the GridPane shown as the modal's content.
        return this;
    }

    private enum MathAction {
        MINUS, PLUS
    }
}
