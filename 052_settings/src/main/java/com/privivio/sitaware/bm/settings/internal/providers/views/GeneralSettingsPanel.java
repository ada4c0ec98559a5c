/*
 * Builds the general settings page as a JavaFX grid whose FXML-injected controls cover the
 * on-screen keyboard, night mode, language, sound and display units. The constructor takes the
 * services from the ServiceHolder, reads the stored per-priority message sound flags into the
 * static sounds map, and loads the FXML last. initialize then runs one init method per control;
 * each fills its control from the stored value and attaches a listener that writes later edits
 * back. Unit choice boxes show localized names and map the chosen name back to its enum key. A
 * language change asks for confirmation first and, on Windows, relaunches the application through
 * a helper jar before exiting.
 */
package com.privivio.sitaware.bm.settings.internal.providers.views;

import com.privivio.sitaware.bm.admin.sfa.core.settings.language.LanguageSetting;
import com.privivio.sitaware.bm.application.api.sse.ApplicationCloser;
import com.privivio.sitaware.bm.settings.internal.ServiceHolder;
import com.privivio.sitaware.bm.settings.internal.SoundConfiguration;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.AltitudeFormatType;
import com.privivio.sitaware.commons.appsettings.type.BearingUnitType;
import com.privivio.sitaware.commons.appsettings.type.NorthType;
import com.privivio.sitaware.commons.appsettings.type.SpeedUnitType;
import com.privivio.sitaware.commons.appsettings.type.TimeZoneType;
import com.privivio.sitaware.commons.appsettings.type.UnitSystemType;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.choicebox.ChoiceBoxField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.selectionboxes.SelectionEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.selectionboxes.TextSelectionBox;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListenerAdapter;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory.ConfirmDialogType;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalGridDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.gridCell.GridCell;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.sound.SoundClipPlayer;
import com.privivio.sitaware.framework.utilityjse.sound.SoundPlayerListener;
import com.privivio.sitaware.framework.utilityjse.sound.SoundSettingsEvent;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.framework.utilityjse.util.windows.WindowsTools;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

import org.controlsfx.glyphfont.Glyph;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.privivio.sitaware.bm.admin.sfa.core.settings.language.LanguageSettings.DEFAULT_LANGUAGE;
import static com.privivio.sitaware.bm.admin.sfa.core.settings.language.LanguageSettings.LANGUAGE_SETTINGS;
import static com.privivio.sitaware.commons.appsettings.type.FormatTypeUtil.getKeysByValue;
import static com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType.FLASH;
import static com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType.IMMEDIATE;
import static com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType.PRIORITY;
import static com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType.ROUTINE;

/**
 * General settings panel.
 */
public class GeneralSettingsPanel extends GridPane {

    private static final ResourceManager RM = new ResourceManager(GeneralSettingsPanel.class);
    private static final Logger logger = LoggerFactory.getLogger(GeneralSettingsPanel.class);
    /**
     * Locale ID to display name for the visible languages, in the order LANGUAGE_SETTINGS lists
     * them. getLanguageMap rebuilds it, and languageChanged reads it to turn the chosen display
     * name back into a locale ID.
     */
    private Map<String, String> languageMap;
    /**
     * Kept as a single instance so that handleCancel can detach and re-attach exactly the listener
     * that initLanguage registered.
     */
    private  final ChangeListener<String> languageChangeListener = (observable, oldValue, newValue) -> languageChanged(observable,oldValue,newValue);

    //Executable jar used to restart the application
    private static final String REPO_APP_RESTART_JAR = "repo/app-restart.jar";
    //Application restart bat file
    private static final String BAT_FILE_NAME = "\\Application-old.bat";
    /**
     * Screens narrower than this many pixels get the compact sound buttons. For example, 1024 px
     * gets them and 1280 px keeps the FXML sizes.
     */
    private static final int SCREEN_WIDTH_FOR_SMALLER_BUTTONS = 1100;

    @FXML
    private CheckBox osk;
    
    @FXML
    private CheckBox nightMode;

    @FXML
    private ChoiceBoxField<String> comboLanguage;

    @FXML
    private CheckBox sound;

    @FXML
    private Button soundDown;

    @FXML
    private Button soundUp;

    @FXML
    private Button soundTest;

    @FXML
    private TextSelectionBox<PriorityType> incMessageSound;

    @FXML
    private ChoiceBoxField<String> comboTime;

    @FXML
    private ChoiceBoxField<String> comboBearing;

    @FXML
    private ChoiceBoxField<String> comboNorthFormat;

    @FXML
    private ChoiceBoxField<String> comboDistanceFormat;

    @FXML
    private ChoiceBoxField<String> comboAltitudeFormat;

    @FXML
    private ChoiceBoxField<String> comboSpeed;

    @FXML
    private HBox buttonHBox;

    @FXML
    private HBox buttonHBoxParent;

    /**
     * True if night mode is turned on, false otherwise.
     */
    public static final Setting<Boolean> NIGHT_MODE_ENABLED = new Setting.BooleanSettingBuilder(SettingType.USER, "application.settings.nightmode.enabled")
            .defaultValue(false)
            .description("True if night mode is turned on, false otherwise")
            .build();

    private final ConfigurationService configurationService;
    private final ApplicationSettingsComponent applicationSettings;
    private final OnScreenKeyboardController onScreenKeyboardController;
    private final ApplicationCloser applicationCloser;
    /**
     * Maps each priority to whether incoming messages of that priority play a sound. It is static,
     * so all panels share it, and each construction replaces it with freshly read states.
     */
    private static Map<PriorityType, Boolean> sounds = new HashMap<>();

    public GeneralSettingsPanel(ServiceHolder serviceHolder) {
        configurationService = serviceHolder.getConfigurationService();
        applicationSettings = serviceHolder.getApplicationSettingsComponent();
        onScreenKeyboardController = serviceHolder.getOskController();
        applicationCloser = serviceHolder.getApplicationCloser();

        // The configuration service is handed to SoundConfiguration before any of its reads or
        // writes in this class.
        SoundConfiguration.setConfigurationService(configurationService);
        sounds = SoundConfiguration.readMessagesSoundStates();
        // The FXML is loaded last, after the services and the sounds map are set, because the init
        // methods use them.
        FXUtils.loadFx(this, "GeneralSettings");
    }

    /**
     * Initialize the settings panel, retrieving settings from configuration and setting values.
     */
    @FXML
    public void initialize() {
        // Each init method shows the stored value before it adds its listener, so filling the
        // controls does not write settings back.
        initOsk();
        initNightMode();
        initLanguage();
        initSound();
        initIncMessageSound();
        initTime();
        initBearing();
        initNorthFormat();
        initDistanceFormat();
        initAltitudeFormat();
        initSpeedFormat();
    }

    private void initOsk() {
        osk.setDisable(!onScreenKeyboardController.isAvailable());
        osk.setSelected(onScreenKeyboardController.isEnabled());
        osk.selectedProperty().addListener(new ChangeListener<Boolean>() {

            // Reverting the checkbox inside the handler fires this listener again. The flag makes
            // that nested call return at once, so a failed toggle neither retries nor shows a
            // second alert.
            volatile boolean changing = false;

            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                performOSKEnableAction();
            }

            private void performOSKEnableAction(){
                if(changing){
                    return;
                }
                changing = true;
                try {
                    // The checkbox value is applied to the controller; on failure the checkbox is
                    // set back to the controller's state.
                    boolean requestedState = osk.isSelected();
                    if(!onScreenKeyboardController.setEnabled(requestedState)){
                        osk.setSelected(onScreenKeyboardController.isEnabled());
                        UIAlerts.showAlert(RM.getString("OSK.Toggle.Failed.Message"), UIAlerts.ALERT_TYPE.ERROR);
                    } else if(onScreenKeyboardController.isEnabled()){
                        // On success, the message shown follows the state the controller reports,
                        // not the checkbox value.
                        UIAlerts.showAlert(RM.getString("OSK.Enabled"));
                    } else {
                        UIAlerts.showAlert(RM.getString("OSK.Disabled"));
                    }
                } catch (Throwable t){
                    // Throwable is caught so that any failure from the keyboard integration is
                    // only logged. The checkbox keeps whatever value it has at that point.
                    logger.error("Unexpected exception thrown from thirdparty OSK integration", t);
                } finally {
                    // Reset in finally so that an exception does not leave every later toggle
                    // ignored.
                    changing = false;
                }
            }
        });
    }

    private void initNightMode(){
        nightMode.setSelected(applicationSettings.isNightModeEnabled());
        // Night mode is linked both ways. Ticking the box writes the setting, and a change to the
        // stored setting from elsewhere updates the box. JavaFX fires selection listeners only
        // when the value actually changes, so the echo stops after one round.
        nightMode.selectedProperty().addListener((observable, oldValue, newValue) -> applicationSettings.setNightModeEnabled(newValue));
        configurationService.addSettingListener(NIGHT_MODE_ENABLED, (setting, oldValue, newValue) -> nightMode.setSelected(newValue));
    }

    private void initLanguage(){
        // This local shadows the field, which getLanguageMap also fills. When no language settings
        // exist, the choice box stays empty and gets no listener.
        Map<String, String> languageMap = getLanguageMap();
        if (languageMap != null) {
            List<String> langList = new ArrayList<>(languageMap.values());
            // The stored language is shown before the listener is added, so displaying it does not
            // open the restart dialog.
            comboLanguage.setValue(languageMap.get(configurationService.readSetting(DEFAULT_LANGUAGE)));
           comboLanguage.setDataItems(FXCollections.observableList(langList));
            comboLanguage.getSelectedItemProperty().addListener(languageChangeListener);
          }
    }

    private Map<String, String> getLanguageMap() {
        languageMap = new LinkedHashMap<>();

        LanguageSetting[] languageSettingsArray = configurationService.readSetting(LANGUAGE_SETTINGS);

        // With no configured language list, the method returns null and the field is left as an
        // empty map.
        if (languageSettingsArray == null) {
            return null;
        }
        for (LanguageSetting language : languageSettingsArray) {
            // Only visible languages are offered. LinkedHashMap keeps the configured order for the
            // choice list.
            if (language.isVisible()) {
                languageMap.put(language.getLocaleID(), language.getDisplayName());
            }
        }

        return languageMap;
    }

    private void languageChanged(ObservableValue<? extends String> observable, String oldValue, String newValue) {
        // The confirm path stores the new language. The cancel path puts the previous choice back.
        ButtonListenerAdapter listener = new ButtonListenerAdapter() {

            @Override
            public void handleConfirm() {
              // The display name is mapped back to the first locale ID returned for it. Only
              // Windows restarts automatically; elsewhere the choice is just stored, and the
              // dialog text differs to match.
              configurationService.writeSetting(DEFAULT_LANGUAGE, getKeysByValue(languageMap, newValue).get(0));
               if (WindowsTools.isWindowsOs()) {
                    applicationRestart();
                }

            }

            @Override
            public void handleCancel() {
                // The listener is detached while the old value is restored. Otherwise setValue
                // would call languageChanged again and reopen the dialog.
                comboLanguage.getSelectedItemProperty().removeListener(languageChangeListener);
                comboLanguage.setValue(oldValue);
                comboLanguage.getSelectedItemProperty().addListener(languageChangeListener);

            }
        };

        String buttonText = WindowsTools.isWindowsOs() ? RM.getString("LanguageSelection.RestartConfirmation.Button")
                : RM.getString("LanguageSelection.RestartConfirmation.Button.linux");
        String messageText =  WindowsTools.isWindowsOs() ? RM.getString("LanguageSelection.RestartConfirmation.Message")
                : RM.getString("LanguageSelection.RestartConfirmation.Message.linux");
        ModalDialogFrame restartDialog = ConfirmDialogFactory.getInstance().createConfirmDialog(
                listener
                , RM.getString("LanguageSelection.RestartConfirmation.Header")
                , messageText
                , buttonText
                , null
                , ConfirmDialogType.warning);
        restartDialog.show();

    }

    /**
     * Starts the helper jar with this process's ID (the part of the runtime name before the first
     * '@') and the path of the start script, then exits this application.
     */
    private void applicationRestart() {
        //get the pid of the current process
        String currentPID = ManagementFactory.getRuntimeMXBean().getName().split("\\@")[0];

        try {
            // Both the script path and the helper jar path are built from the JVM working
            // directory.
            String workingDir = System.getProperty("user.dir");
            String pathToStartBat = workingDir + BAT_FILE_NAME;
            // Spaces in the script path are replaced by '*' before it is passed as a command
            // argument.
            pathToStartBat = pathToStartBat.replace(" ", "*");
            // Only the last "bin" in the working directory is replaced, e.g.
            // "C:\x\bin" becomes "C:/x/repo/app-restart.jar".
            String normalizedDir = workingDir.replace("\\", "/");
            // With no "bin" in the path, the working directory itself is used as the jar path. For
            // example, "C:/x/app" stays "C:/x/app".
            int binIndex = normalizedDir.lastIndexOf("bin");
            String pathToRestartJar = binIndex < 0 ? normalizedDir
                    : normalizedDir.substring(0, binIndex) + REPO_APP_RESTART_JAR + normalizedDir.substring(binIndex + "bin".length());
            //call app-restart with the current pid and the bat file to execute
            Runtime.getRuntime().exec(new String[] {"java", "-jar", pathToRestartJar, currentPID, pathToStartBat});
        }
        catch (Exception ex)
        {
            //Log exception
            logger.error(ex.getMessage(), ex);
        }

        // Reached whether or not starting the helper succeeded, because the exception is only
        // logged.
        applicationCloser.exitApplication();
    }

    private void initSound() {
        // Gain and mute are applied before PlayerListener is registered, so loading the stored
        // values is not written back through it.
        SoundClipPlayer.getInstance().setGain(SoundConfiguration.getGain());
        SoundClipPlayer.getInstance().setMuted(SoundConfiguration.isMuted());
        SoundClipPlayer.getInstance().addSoundPlayerListener(new PlayerListener());

        initMessageSoundState();
        initSoundButtons();
    }

    private void initMessageSoundState() {
        // Only priorities flagged true are registered with the player; entries stored as false are
        // skipped.
        sounds.keySet().forEach(priorityType -> {
            if(sounds.get(priorityType)) {
                SoundClipPlayer.getInstance().addMessageSoundState(priorityType.value());
            }
        });
    }

    private void initSoundButtons(){
        Glyph glyphUp = GlyphReader.instance().getGlyph('\uE675');
        soundDown.setGraphic(glyphUp);
        Glyph glyphDown = GlyphReader.instance().getGlyph('\uE676');
        soundUp.setGraphic(glyphDown);

        // The checkbox means "sound on", so it is the inverse of the player's mute flag.
        sound.setSelected(!SoundClipPlayer.getInstance().isMuted());
        sound.selectedProperty().addListener((observable, oldValue, newValue) -> SoundClipPlayer.getInstance().setMuted(!newValue));

        soundDown.setOnAction((event) -> {
            // Each press lowers the gain by 0.1, clamped at 0. For example, 0.05 becomes -0.05,
            // which is clamped to 0.
            double gain = SoundClipPlayer.getInstance().getGain() - 0.1;
            gain = gain < 0 ? 0 : gain;
            SoundClipPlayer.getInstance().setGain(gain);
        });

        soundUp.setOnAction((event) -> {
            // Each press raises the gain by 0.1, clamped at 1. For example, 0.95 becomes 1.05,
            // which is clamped to 1.0.
            double gain = SoundClipPlayer.getInstance().getGain() + 0.1;
            gain = gain > 1 ? 1 : gain;
            SoundClipPlayer.getInstance().setGain(gain);
        });

        soundTest.setOnAction((event) -> {
            // The test sound plays only while unmuted, so pressing it while muted does nothing.
            if (!SoundClipPlayer.getInstance().isMuted()) {
                SoundClipPlayer.getInstance().playInformationSound();
            }
        });

        //Smaller, responsive buttons for low res screens.
        if(DisplayUtils.getScreenWidthPixels() < SCREEN_WIDTH_FOR_SMALLER_BUTTONS){
            // Compact layout: tighter spacing and fixed widths for the two step buttons and the
            // test button.
            buttonHBox.setSpacing(8.0);
            buttonHBoxParent.setSpacing(8.0);
            soundDown.setStyle("-fx-min-width: 48px; -fx-max-width: 48px");
            soundUp.setStyle("-fx-min-width: 48px; -fx-max-width: 48px");
            soundTest.setStyle("-fx-min-width: 60px; -fx-max-width: 60px;");
        }
    }

    private void initIncMessageSound() {
        // Each priority is shown through the resource key "Priority." plus its value, the same key
        // PriorityCheckBox uses.
        incMessageSound.setValueToStringConverter(priorityType -> RM.getString("Priority." + priorityType.value()));
        // The 2×2 grid holds exactly the four check boxes from createPriorityCheckBoxes.
        incMessageSound.setDialog(new ModalGridDialogBuilder()
                .header(RM.getString("PriorityType.Modal.Title"))
                .width(300)
                .columnsCount(2)
                .rowCount(2)
                .items(createPriorityCheckBoxes())
                .build());

        // Preselects every priority whose stored state is true.
        incMessageSound.setValue(sounds.entrySet().stream()
                .filter(Map.Entry::getValue)
                .map(Map.Entry::getKey)
                .collect(Collectors.toList()));
    }

    @FXML
    public void handlePrioritySelection(SelectionEvent<PriorityType> selectionEvent) {
        // All states are cleared first, then only the selection is applied, so a priority left out
        // of it ends up off. For example, selecting FLASH and ROUTINE sets all priorities to
        // false, then turns only those two back on.
        cleanUpSoundProperties();
        handleSoundSelectAction(selectionEvent.getSelection());
    }

    private void handleSoundSelectAction(Collection<PriorityType> result) {

        result.forEach(priority -> {
            // Each chosen priority is both saved in configuration and registered with the player.
            SoundConfiguration.updateMessageSoundState(priority, true);
            SoundClipPlayer.getInstance().addMessageSoundState(priority.value());
        });
    }

    private void cleanUpSoundProperties() {
        // Covers every PriorityType value, not just the four offered in the dialog.
        Arrays.asList(PriorityType.values()).forEach(v -> {
            SoundConfiguration.updateMessageSoundState(v, false);
            SoundClipPlayer.getInstance().removeMessageSoundState(v.value());
        });
    }

    private List<GridCell<PriorityType>> createPriorityCheckBoxes() {

        List<GridCell<PriorityType>> checkBoxes = new ArrayList<>();

        // This order fills the 2×2 grid as FLASH and IMMEDIATE, then PRIORITY and ROUTINE.
        checkBoxes.add(new PriorityCheckBox(FLASH));
        checkBoxes.add(new PriorityCheckBox(IMMEDIATE));
        checkBoxes.add(new PriorityCheckBox(PRIORITY));
        checkBoxes.add(new PriorityCheckBox(ROUTINE));

        return checkBoxes;
    }

    private void initTime() {
        // The list shows localized names. The selected text is turned back into its enum key with
        // getKeysByValue, taking the first key returned. That key exists because the items are
        // this map's own values.
        Map<TimeZoneType, String> times = TimeZoneType.getLocalizedTypeMap();
        // The stored time zone type is shown as the default before the listener is attached.
        comboTime.setDefaultValue(times.get(applicationSettings.getTimeZoneType()));
        comboTime.setDataItems(prepareObservableList(times.values()));
        comboTime.getSelectedItemProperty().
                addListener((observable, oldValue, newValue) ->
                        applicationSettings.setTimeZoneType(getKeysByValue(times, newValue).get(0)));
    }

    private void initBearing() {
        // Same pattern as initTime, for bearing units.
        Map<BearingUnitType, String> bearings = BearingUnitType.getLocalizedTypeMap();
        comboBearing.setDefaultValue(bearings.get(applicationSettings.getBearingUnit()));
        comboBearing.setDataItems(prepareObservableList(bearings.values()));
        comboBearing.getSelectedItemProperty()
                .addListener((observable, oldValue, newValue) ->
                        applicationSettings.setBearingUnit(getKeysByValue(bearings, newValue).get(0))
                );
    }

    private void initNorthFormat() {
        // Same pattern as initTime, for the north reference.
        Map<NorthType, String> northTypes = NorthType.getLocalizedTypeMap();
        comboNorthFormat.setDefaultValue(northTypes.get(applicationSettings.getNorthType()));
        comboNorthFormat.setDataItems(prepareObservableList(northTypes.values()));
        comboNorthFormat.getSelectedItemProperty()
                .addListener((observable, oldValue, newValue) ->
                        applicationSettings.setNorthType(getKeysByValue(northTypes, newValue).get(0))
                );
    }

    private void initDistanceFormat() {
        // Same pattern as initTime, for the unit system behind distance display.
        Map<UnitSystemType, String> unitTypes = UnitSystemType.getLocalizedTypeMap();
        comboDistanceFormat.setDefaultValue(unitTypes.get(applicationSettings.getUnitSystem()));
        comboDistanceFormat.setDataItems(prepareObservableList(unitTypes.values()));
        comboDistanceFormat.getSelectedItemProperty()
                .addListener((observable, oldValue, newValue) ->
                        applicationSettings.setUnitSystem(getKeysByValue(unitTypes, newValue).get(0))
                );
    }

    private void initAltitudeFormat() {
        // Same pattern as initTime, for altitude format.
        Map<AltitudeFormatType, String> altitudes = AltitudeFormatType.getLocalizedTypeMap();
        comboAltitudeFormat.setDefaultValue(altitudes.get(applicationSettings.getAltitudeFormat()));
        comboAltitudeFormat.setDataItems(prepareObservableList(altitudes.values()));
        comboAltitudeFormat.getSelectedItemProperty()
                .addListener((observable, oldValue, newValue) ->
                        applicationSettings.setAltitudeFormat(getKeysByValue(altitudes, newValue).get(0))
                );
    }

    private void initSpeedFormat() {
        // Same pattern as initTime, for speed units.
        Map<SpeedUnitType, String> speeds = SpeedUnitType.getLocalizedTypeMap();
        comboSpeed.setDefaultValue(speeds.get(applicationSettings.getSpeedUnit()));
        comboSpeed.setDataItems(prepareObservableList(speeds.values()));
        comboSpeed.getSelectedItemProperty()
                .addListener((observable, oldValue, newValue) ->
                        applicationSettings.setSpeedUnit(getKeysByValue(speeds, newValue).get(0))
                );
    }

    /**
     * Copies the strings, in the collection's iteration order, into a new mutable observable list
     * for a choice box.
     */
    private ObservableList<String> prepareObservableList(Collection<String> strings) {
        ObservableList<String> observableList = FXCollections.observableArrayList();
        strings.forEach(s -> observableList.add((s)));
        return observableList;
    }

    /**
     * Saves whatever gain and mute state the player reports, so volume and mute changes made here
     * persist through SoundConfiguration.
     */
    private class PlayerListener implements SoundPlayerListener {
        @Override
        public void soundSettingsChanged(SoundSettingsEvent soundSettingsEvent) {
            SoundConfiguration.setGain(soundSettingsEvent.getGain());
            SoundConfiguration.setMuted(soundSettingsEvent.isMuted());
        }
    }

    /**
     * One dialog cell per priority. The cell's content is the priority, and its control is the
     * checkbox itself.
     */
    private static class PriorityCheckBox extends CheckBox implements GridCell<PriorityType> {

        private final PriorityType priority;

        private PriorityCheckBox(PriorityType priority) {
            this.priority = priority;
            // The label comes from the same "Priority." key used for the selection box text, so
            // both show the same name.
            setText(RM.getString("Priority." + priority.value()));
            // Uniform 16 px padding on every side spaces the cells in the grid dialog.
            setPadding(new Insets(16, 16, 16, 16));
        }

        @Override
        public PriorityType getContent() {
            return priority;
        }

        @Override
        public Node getControl() {
            return this;
        }
    }
}
