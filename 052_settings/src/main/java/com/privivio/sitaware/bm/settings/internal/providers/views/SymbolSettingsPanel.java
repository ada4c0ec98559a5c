/*
 * Shows the symbol display options and keeps each control in step with stored settings. Each
 * control starts from a value read from ApplicationSettingsComponent or ConfigurationService, and
 * a listener writes every later change straight back, so there is no separate save step.
 * initialize chooses which optional control to show from WhiteLabelUtil, then loads symbol sizing
 * and label visibility and scale values, binds the disabled states, and sets up scroll pane
 * sizing. showOwnSymbolAdvancedDisplayCheckbox can be called later to reveal one more checkbox.
 */
package com.privivio.sitaware.bm.settings.internal.providers.views;

import com.privivio.sitaware.bm.settings.internal.ServiceHolder;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.FormatTypeUtil;
import com.privivio.sitaware.commons.appsettings.type.SymbolLabelFontSizeType;
import com.privivio.sitaware.commons.appsettings.type.SymbolSizeType;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.choicebox.ChoiceBoxField;
import com.privivio.sitaware.commons.uilibrary.settings.LabelSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.utility.util.WhiteLabelUtil;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.VBox;

/**
 * Symbol settings page.
 * <p>
 * Handles the display settings for symbols.
 */
public class SymbolSettingsPanel extends VBox {

    /******************************************************************
     * Fields                                                         *
     *****************************************************************/

    @FXML
    private VBox vBox;

    /**
     * Its preferred height is recomputed from the screen height in initScrollPane rather than
     * taken from the panel's own size.
     */
    @FXML
    private ScrollPane scrollPane;

    @FXML
    private Label paneTitleLabel;

    @FXML
    private Label displayAsLabel;

    @FXML
    private RadioButton blueDots;

    @FXML
    private RadioButton mil2525c;

    @FXML
    private CheckBox checkBoxPlanLayerSymbols;

    @FXML
    private CheckBox checkBoxScale;

    /**
     * Disabled while checkBoxScale is selected, so a fixed symbol size can only be picked when
     * scaling with zoom is off.
     */
    @FXML
    private ChoiceBoxField<String> comboScaleSize;

    @FXML
    private CheckBox cbOwnSymbolAdvancedDisplay;

    @FXML
    private Label labelsLabel;

    @FXML
    private ChoiceBoxField<String> comboSymbolLabelSize;

    @FXML
    private CheckBox checkBoxFftCs;

    @FXML
    private CheckBox checkBoxRemoveFftLbl;

    @FXML
    private ChoiceBoxField<String> comboFftZoomLevel;

    @FXML
    private CheckBox checkBoxCs;

    @FXML
    private CheckBox checkBoxRemoveLbl;

    @FXML
    private ChoiceBoxField<String> comboZoomLevel;

    /**
     * Source of the USER-scoped label and symbology settings declared below, read once at startup
     * and written on each change.
     */
    private final ConfigurationService configurationService;

    private final ApplicationSettingsComponent applicationSettings;

    private static final ResourceManager RM = new ResourceManager(SymbolSettingsPanel.class);

    /**
     * The default of 15000 matches the first key in the scale map built in initZoomLevelOptions,
     * so an unchanged setting maps to a listed choice.
     */
    private static final Setting<Integer> LABEL_FFT_MAX_SCALE = new Setting
            .IntegerSettingBuilder(SettingType.USER, "client.fft.label.maxscale")
            .defaultValue(15000)
            .description("The maximum scale in which realtime label will be shown ").build();

    private static final Setting<Boolean> LABEL_FFT_IS_VISIBLE = new Setting
            .BooleanSettingBuilder(SettingType.USER, "client.fft.label.isvisible")
            .defaultValue(true).description("Indicates whether fft labels are visible ").build();


    /**
     * Only has a visible effect in the page when LABEL_FFT_IS_VISIBLE is also on, because the
     * matching checkbox is disabled otherwise.
     */
    private static final Setting<Boolean> REMOVE_FFT_LABEL_FOR_SCALE =
            new Setting.BooleanSettingBuilder(SettingType.USER, "client.fft.label.removelabelforscale")
                    .defaultValue(true)
                    .description("Indicates whether fft labels should be removed above selected scale ").build();

    /**
     * True selects the mil2525c radio button and false selects blueDots; only mil2525c's listener
     * writes this setting.
     */
    private static final Setting<Boolean> FFT_SYMBOLOGY_ENABLED = new Setting
            .BooleanSettingBuilder(SettingType.USER, "fft.client.symbology.enabled")
            .defaultValue(true)
            .description("Whether to show FFT track in 2525c symbols mode").build();

    /**
     * Symbol settings page constructor
     *
     * @param serviceHolder the service holder for settings
     */
    public SymbolSettingsPanel(ServiceHolder serviceHolder) {
        // Both services are assigned before loadFx so they are already set if loading runs
        // initialize, which reads them.
        configurationService = serviceHolder.getConfigurationService();
        applicationSettings = serviceHolder.getApplicationSettingsComponent();
        FXUtils.loadFx(this, "SymbolSettings");
    }

    /**
     * Initializes the panel controls.
     */
    @FXML
    public void initialize() {
        // A site terminal application gets the symbol label size choice, and any other application
        // gets the plan layer outline checkbox; the code shows only the selected control.
        if (WhiteLabelUtil.isSiteTerminalApplication()) {
            initSymbolLabelSizeOptions();
        } else {
            initPlanLayerSymbol();
        }

        initSymbolSizeOptions();
        initZoomLevelOptions();
        // Disabled states are bound to checkbox selection, so they follow the values loaded by
        // initZoomLevelOptions and keep updating as the user toggles boxes.
        bindPageControls();
        initScrollPane();
    }

    private void initPlanLayerSymbol() {
        // Setting managed as well as visible makes the checkbox take up layout space instead of
        // only being drawn.
        checkBoxPlanLayerSymbols.setManaged(true);
        checkBoxPlanLayerSymbols.setVisible(true);
        // The stored value is applied before the listener is attached, so loading it does not
        // write it straight back.
        checkBoxPlanLayerSymbols.setSelected(applicationSettings.isPlanSymbolOutlineEnabled());
        checkBoxPlanLayerSymbols.selectedProperty().addListener((observable, oldValue, newValue) ->
                applicationSettings.setPlanSymbolOutlineEnabled(newValue));
    }

    private void bindPageControls() {
        comboScaleSize.disableProperty().bind(checkBoxScale.selectedProperty());
        checkBoxRemoveFftLbl.disableProperty().bind(checkBoxFftCs.selectedProperty().not());
        // Disabled if either input is false. For example, labels shown but remove-label unchecked
        // gives not-true OR not-false, which is true, so the scale choice stays disabled until
        // both are checked.
        comboFftZoomLevel.disableProperty().bind(Bindings.or(checkBoxFftCs.selectedProperty().not(),
                checkBoxRemoveFftLbl.selectedProperty().not()));
        checkBoxRemoveLbl.disableProperty().bind(checkBoxCs.selectedProperty().not());
        comboZoomLevel.disableProperty().bind(Bindings.or(checkBoxCs.selectedProperty().not(),
                checkBoxRemoveLbl.selectedProperty().not()));
    }

    private void initDisplayModeToggle() {
        boolean fftViewEnabled = configurationService.readSetting(FFT_SYMBOLOGY_ENABLED);
        ToggleGroup mapSourcesToggle = new ToggleGroup();
        // The ToggleGroup keeps the two radio buttons mutually exclusive. Selecting blueDots
        // therefore deselects mil2525c, and mil2525c's listener writes false.
        mapSourcesToggle.getToggles().addAll(blueDots, mil2525c);
        mil2525c.setText(RM.getString("Display.mil2525c"));
        blueDots.setText(RM.getString("Display.Dots"));
        blueDots.setSelected(!fftViewEnabled);
        mil2525c.setSelected(fftViewEnabled);
        mil2525c.selectedProperty()
                .addListener((observable, oldValue, newValue) -> configurationService.writeSetting(FFT_SYMBOLOGY_ENABLED,
                        newValue));
    }

    private void initSymbolSizeOptions() {
        initDisplayModeToggle();
        checkBoxScale.setSelected(applicationSettings.isSymbolScaleForZoomEnabled());
        checkBoxScale.selectedProperty().addListener((observable, oldValue, newValue) ->
                applicationSettings.setSymbolScaleForZoomEnabled(newValue));

        // Localized display strings keyed by size type. A selection is turned back into a key by a
        // reverse lookup that takes the first match, so the strings must be distinct to map to the
        // intended size.
        Map<SymbolSizeType, String> symbolSizes = SymbolSizeType.getLocalizedSymbolSize();
        comboScaleSize.setDefaultValue(symbolSizes.get(applicationSettings.getSymbolSize()));
        comboScaleSize.setDataItems(FXCollections.observableList(new ArrayList<>(symbolSizes.values())));
        comboScaleSize.getSelectedItemProperty().addListener(
                (observable, oldValue, newValue) ->
                        applicationSettings.setSymbolSize(FormatTypeUtil.getKeysByValue(symbolSizes, newValue).get(0))
        );
    }

    private void initSymbolLabelSizeOptions() {
        Map<SymbolLabelFontSizeType, String> symbolLabelSizes = SymbolLabelFontSizeType.getLocalizedSymbolLabelSize();
        // Shown only on the site terminal path in initialize; the managed flag is set so the
        // choice box also takes part in layout.
        comboSymbolLabelSize.managedProperty().set(true);
        comboSymbolLabelSize.setVisible(true);
        comboSymbolLabelSize
                .setDefaultValue(symbolLabelSizes.get(applicationSettings.getSymbolLabelFontSize()));
        comboSymbolLabelSize.setDataItems(FXCollections.observableList(new ArrayList<>(symbolLabelSizes.values())));
        // The chosen string is mapped back to its font size type through the same kind of
        // first-match reverse lookup used for symbol size.
        comboSymbolLabelSize.getSelectedItemProperty().addListener(
                (observable, oldValue, newValue) -> applicationSettings.setSymbolLabelFontSize(
                        FormatTypeUtil.getKeysByValue(symbolLabelSizes, newValue).get(0))
        );
    }

    private void initZoomLevelOptions() {
        //Fft labels related options
        checkBoxFftCs.setSelected(configurationService.readSetting(LABEL_FFT_IS_VISIBLE));
        checkBoxFftCs.selectedProperty().addListener((observable, oldValue, newValue) ->
                configurationService.writeSetting(LABEL_FFT_IS_VISIBLE, newValue));

        //Classic labels related options
        checkBoxCs.setSelected(configurationService.readSetting(LabelSettings.LABEL_IS_VISIBLE));
        checkBoxCs.selectedProperty().addListener((observable, oldValue, newValue) ->
                configurationService.writeSetting(LabelSettings.LABEL_IS_VISIBLE, newValue));

        //Classic labels related options
        checkBoxRemoveLbl.setSelected(configurationService.readSetting(LabelSettings.REMOVE_LABEL_FOR_SCALE));
        checkBoxRemoveLbl.selectedProperty().addListener((observable, oldValue, newValue) ->
                configurationService.writeSetting(LabelSettings.REMOVE_LABEL_FOR_SCALE, newValue));

        //Fft labels related options
        checkBoxRemoveFftLbl.setSelected(configurationService.readSetting(REMOVE_FFT_LABEL_FOR_SCALE));
        checkBoxRemoveFftLbl.selectedProperty().addListener((observable, oldValue, newValue) ->
                configurationService.writeSetting(REMOVE_FFT_LABEL_FOR_SCALE, newValue));

        // LinkedHashMap keeps insertion order, so both scale choice boxes list 15000, 50000 and
        // 100000 in that order. One map serves both boxes.
        Map<Integer, String> scaleSizes = new LinkedHashMap<>();

        scaleSizes.put(15000, RM.getString("SymbolSize.Zoom15"));
        scaleSizes.put(50000, RM.getString("SymbolSize.Zoom50"));
        scaleSizes.put(100000, RM.getString("SymbolSize.Zoom100"));

        setupLabelScaleComboBox(scaleSizes, comboZoomLevel, LabelSettings.LABEL_MAX_SCALE);
        setupLabelScaleComboBox(scaleSizes, comboFftZoomLevel, LABEL_FFT_MAX_SCALE);
    }

    /**
     * Shared by the classic and FFT label scale boxes, which differ only in the choice box and the
     * Integer setting they write.
     */
    private void setupLabelScaleComboBox(Map<Integer, String> scaleSizes, ChoiceBoxField choiceBoxField,
                                         Setting<Integer> settingsName) {
        // If the stored scale is not one of the map's keys, get returns null and that null is
        // passed as the default value.
        choiceBoxField.setDefaultValue(scaleSizes.get(configurationService.readSetting(settingsName)));
        choiceBoxField.setDataItems(FXCollections.observableList(new ArrayList<>(scaleSizes.values())));
        choiceBoxField.getSelectedItemProperty().addListener(
                (observable, oldValue, newValue) -> {
                    // Linear search from display text back to the scale key; for example, picking
                    // the Zoom50 text writes 50000. If no entry matches, nothing is written.
                    for (Map.Entry<Integer, String> entry : scaleSizes.entrySet()) {
                        if (entry.getValue().equals(newValue)) {
                            configurationService.writeSetting(settingsName, entry.getKey());
                            break;
                        }
                    }
                });
    }

    /**
     * The scroll pane is sized to the screen height less 105 pixels, recalculated on each panel
     * height change regardless of the new height value.
     */
    private void initScrollPane() {
        //Sets the method called when the panel max height changes
        //This calculates the correct panel height every time it changes
        heightProperty().addListener((observable, oldValue, newValue) ->
                scrollPane.setPrefHeight(DisplayUtils.getScreenHeightPixels() - 105));
        //This method is needed to center text fields in the panel when the osk opens
        //If the osk opens this method is called (because panel pref height changes) and the text field is centered
        // in the visible part of the screen
        scrollPane.heightProperty().addListener((observable, oldValue, newValue) ->
                FXUtils.centerNodeInScrollPane(scrollPane, getScene().getFocusOwner()));
    }

    /**
     * Method to display checkbox that provide a possibility in display settings to enable (hide and show) own symbol's
     * advanced display property.
     */
    public void showOwnSymbolAdvancedDisplayCheckbox() {
        // runLater defers the changes to the JavaFX application thread, so this method can be
        // called from outside it. The stored value is set before the listener is attached, as
        // elsewhere.
        Platform.runLater(() -> {
            cbOwnSymbolAdvancedDisplay.managedProperty().set(true);
            cbOwnSymbolAdvancedDisplay.setVisible(true);
            cbOwnSymbolAdvancedDisplay.setSelected(applicationSettings.isShowOwnSymbolAdvancedDisplayEnabled());
            cbOwnSymbolAdvancedDisplay.selectedProperty().addListener(
                    (observable, oldValue, newValue) -> applicationSettings.setShowOwnSymbolAdvancedDisplay(newValue));
        });
    }
}
