/*
 * A JavaFX panel, built from FXML, that lets the user switch a guard zone on or off for the
 * selected symbol and edit the zone's effective-from and effective-to times. If the symbol already
 * has a guard zone, initialization builds a GuardZonesHelper over it, then wires the two DTG
 * fields and fills them from its stored times. Otherwise this happens the first time the check box
 * is ticked. Focus and value listeners re-parse both fields into activeFrom and activeTo, check
 * the interval, and write the changed bound into the helper. The change then goes to the Context
 * on the Swing thread and to the GuardZoneController. updateGuardZoneParameters commits the final
 * state by adding or removing the zone.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.guardzones.view;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.SymbolLibraryResourceManager;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.controller.GuardZoneController;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.dto.GuardZone;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.util.GuardZoneUtil;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.util.GuardZonesHelper;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.TimeZoneType;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.DtgField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.PanelSeparator;
import com.privivio.sitaware.commons.uilibrary.javafx.helpers.DtgInitializer;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GenericShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Optional;
import java.util.TimeZone;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import javax.swing.SwingUtilities;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang3.StringUtils;

/**
 * {@link GuardZoneContent} lets the user edit the guard zone time interval.
 */
public class GuardZoneContent extends VBox {

    private static final ResourceManager RM = SymbolLibraryResourceManager.getRM();
    /**
     * Shown for badly formatted time text. updateIntervalStatus also puts it back as a field's
     * message once an interval error is cleared.
     */
    private static final String WRONG_FORMAT = RM.getString("Guard.Zones.Active.Time.Validation.Wrong");
    /**
     * Message for an interval whose start is after its end.
     */
    private static final String WRONG_DIFFERENCE = RM.getString("Guard.Zones.Active.Time.To.Validation.Difference");

    /**
     * A screen narrower than this many pixels gets tighter layout. For example, a width of 1024 is
     * below 1100, so initialize sets spacing 8 and adds the low-res-padding style.
     */
    private static final int SCREEN_WIDTH_FOR_LESS_SPACING = 1100;

    private final ApplicationSettingsComponent appSettings;
    private final GuardZoneController guardZoneController;
    private final Context context;
    /**
     * Every use casts this to SymbolGisObject, so callers must pass that type.
     */
    private ShapeModelObject selectedObject;

    private SymbolSearch symbolSearch;
    /**
     * Stays null until createGuardZone runs, which happens either in initialize or on the first
     * tick of the check box.
     */
    private GuardZonesHelper guardZonesHelper;

    /**
     * activeFromField and activeToField refer to the injected FXML fields, but are only assigned
     * by createGuardZone. Until then they are null, which is why setGuardZoneCheckBoxValue checks
     * them.
     */
    private DtgField activeFromField;
    private DtgField activeToField;

    /**
     * The four listeners are kept in fields so that finalize can detach the same instances.
     */
    private ChangeListener<Boolean> activeFromFocusListener;
    private ChangeListener<Boolean> activeToFocusListener;
    private ChangeListener<String> activeFromValueListener;
    private ChangeListener<String> activeToValueListener;

    /**
     * activeFrom and activeTo are the last values parsed by areTimeParametersValid. An empty field
     * gives null, meaning an open bound.
     */
    private XMLGregorianCalendar activeFrom;
    private XMLGregorianCalendar activeTo;

    @FXML
    private HBox activeGuardZoneBox;
    @FXML
    private CheckBox activeGuardZone;
    @FXML
    private VBox guardZoneContent;
    @FXML
    private VBox guardZoneTimeVerticalContent;
    @FXML
    private HBox guardZoneTimeHorizontalContent;
    @FXML
    private PanelSeparator guardZoneTimeHorizontalContentSeparator;
    @FXML
    private DtgField guardZoneEffectiveFromVBoxField;
    @FXML
    private DtgField guardZoneEffectiveToVBoxField;
    @FXML
    private Label guardZoneEffectiveFromVBoxLabel;
    @FXML
    private Label guardZoneEffectiveToVBoxLabel;

    /**
     * Collaborators are stored before the view is loaded; they are used when the FXML content
     * initializes.
     */
    public GuardZoneContent(ApplicationSettingsComponent appSettings, ShapeModelObject selectedObject, GuardZoneController guardZoneController, Context context, SymbolSearch symbolSearch) {
        this.appSettings = appSettings;
        this.guardZoneController = guardZoneController;
        this.selectedObject = selectedObject;
        this.context = context;
        this.symbolSearch = symbolSearch;

        FXUtils.loadFx(this, getStylesheets(), "GuardZoneContent");

        // Mirrors the whole panel for right-to-left display languages.
        if (DisplayUtils.isRTL()) {
            this.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        }
    }

    /**
     * Runs in this order: styles, low-resolution tweaks, helper creation (only when the symbol
     * already has a guard zone), and check box setup. The check box step adds its listener before
     * setting the value, so a stored active flag that changes the box from unticked fires the
     * listener once. That listener re-applies the same visibility and writes the same flag back.
     */
    @FXML
    public void initialize() {
        FXUtils.addStyles(activeGuardZoneBox, "grey-background-zone");
        FXUtils.addStyles(activeGuardZone, "check-box-left-padding");
        FXUtils.addStyles(guardZoneContent, "grey-background-zone");

        if (DisplayUtils.getScreenWidthPixels() < SCREEN_WIDTH_FOR_LESS_SPACING) {
            guardZoneTimeVerticalContent.setSpacing(8);
            FXUtils.addStyles(guardZoneContent, "low-res-padding");
        }

        if (isGuardZoneExtensionPointCreated()) {
            createGuardZone();
        }

        initGuardZoneCheckBox();
    }

    private void initGuardZoneCheckBox() {
        addGuardZoneCheckBoxListener();
        setGuardZoneCheckBoxValue();
    }

    private void setGuardZoneCheckBoxValue() {
        // With no helper, the box shows unticked, so a symbol without a guard zone starts with its
        // time content hidden.
        activeGuardZone.setSelected(Optional.ofNullable(guardZonesHelper)
                .map(GuardZonesHelper::isGuardZoneActive)
                .orElse(false));

        boolean isGuardZoneActiveSelected = activeGuardZone.isSelected();

        if (activeFromField != null && activeToField != null) {
            activeFromField.setDisable(!isGuardZoneActiveSelected);
            activeToField.setDisable(!isGuardZoneActiveSelected);
        }

        // Changing managed together with visible makes the hidden content take no layout space.
        guardZoneContent.setVisible(isGuardZoneActiveSelected);
        guardZoneContent.setManaged(isGuardZoneActiveSelected);
    }

    private void addGuardZoneCheckBoxListener() {
        // Ticking the box on a symbol that has no guard zone yet creates the helper and time
        // fields first. This is what lets the helper and field calls below run.
        activeGuardZone.selectedProperty().addListener((observable, oldValue, isGuardZoneActive) -> {
            guardZoneContent.setVisible(isGuardZoneActive);
            guardZoneContent.setManaged(isGuardZoneActive);

            // Creates guard zone extension point
            if (!isGuardZoneExtensionPointCreated() && isGuardZoneActive) {
                createGuardZone();
            }

            guardZonesHelper.setGuardZoneActive(isGuardZoneActive);

            activeFromField.setDisable(!isGuardZoneActive);
            activeToField.setDisable(!isGuardZoneActive);
        });
    }

    /**
     * Creates a new guard zone extension point.
     */
    private void createGuardZone() {
        // Builds the helper over the selected symbol's Symbol, then sets up, wires and fills the
        // time fields.
        guardZonesHelper = new GuardZonesHelper(((SymbolGisObject) selectedObject).getSymbol());
        initTimeFields();
    }

    private void initTimeFields() {
        // initWorkingTimeFields must come first, because the listener setup and setOldTimeValues
        // use activeFromField and activeToField.
        initWorkingTimeFields();
        initEffectiveTimeField();
        initTimeFieldListeners();
        setOldTimeValues();
    }

    /**
     * Allows the effective from and effective to fields to be empty.
     */
    private void initEffectiveTimeField() {
        // Letting the fields be empty allows an open bound; getXMLGregorianCalendarFromDateField
        // returns null for empty text.
        guardZoneEffectiveFromVBoxField.getDTGTextField().setNullable(true);
        guardZoneEffectiveToVBoxField.getDTGTextField().setNullable(true);
    }

    private void initTimeFieldListeners() {
        // Each listener first calls areTimeParametersValid, which re-parses both fields into
        // activeFrom and activeTo, then uses those fresh values. When a field stops being active
        // with text valid as a pair, its bound is written and the zone refreshed. For example, if
        // From holds a time after To, the check fails, nothing is written, and the field gets the
        // interval message.
        activeFromFocusListener = (observable, wasActive, newValue) -> {
            boolean timeParametersValid = areTimeParametersValid();

            // if time field is no longer active then refresh guard zone.
            if (wasActive && timeParametersValid) {
                guardZonesHelper.setGuardZoneEffectiveFrom(activeFrom);
                refreshGuardZone();
            }

            updateIntervalStatus(activeFromField, timeParametersValid);
        };
        activeFromField.getDTGTextField().activeProperty().addListener(activeFromFocusListener);

        activeToFocusListener = (observable, wasActive, newValue) -> {
            boolean timeParametersValid = areTimeParametersValid();

            // if time field is no longer active then refresh guard zone.
            if (wasActive && timeParametersValid) {
                guardZonesHelper.setGuardZoneEffectiveTo(activeTo);
                refreshGuardZone();
            }

            updateIntervalStatus(activeToField, timeParametersValid);
        };
        activeToField.getDTGTextField().activeProperty().addListener(activeToFocusListener);

        // Value changes are committed only while the field is not focused, so a field being typed
        // into is not committed on each change; its focus listener commits once it loses focus.
        activeFromValueListener = (observable, oldValue, newValue) -> {
            boolean timeParametersValid = areTimeParametersValid();

            // if time field is not focused then refresh guard zone.
            if (!activeFromField.getDTGTextField().isFieldFocused() && timeParametersValid) {
                guardZonesHelper.setGuardZoneEffectiveFrom(activeFrom);
                refreshGuardZone();
            }

            updateIntervalStatus(activeFromField, timeParametersValid);
        };
        activeFromField.getDTGTextField().valueProperty().addListener(activeFromValueListener);

        activeToValueListener = (observable, oldValue, newValue) -> {
            boolean timeParametersValid = areTimeParametersValid();

            // if time field is not focused then refresh guard zone.
            if (!activeToField.getDTGTextField().isFieldFocused() && timeParametersValid) {
                guardZonesHelper.setGuardZoneEffectiveTo(activeTo);
                refreshGuardZone();
            }

            updateIntervalStatus(activeToField, timeParametersValid);
        };
        activeToField.getDTGTextField().valueProperty().addListener(activeToValueListener);
    }

    /**
     * Initializes the working time fields.
     */
    private void initWorkingTimeFields() {
        activeFromField = guardZoneEffectiveFromVBoxField;
        activeToField = guardZoneEffectiveToVBoxField;

        Label activeFromLabel = guardZoneEffectiveFromVBoxLabel;
        Label activeToLabel = guardZoneEffectiveToVBoxLabel;

        // Both fields use the wrong-format message and their matching label for validation
        // display.
        DtgInitializer.initialize(activeFromField, appSettings, WRONG_FORMAT, activeFromLabel, true);
        DtgInitializer.initialize(activeToField, appSettings, WRONG_FORMAT, activeToLabel, true);
    }

    private void refreshGuardZone() {
        // saveGuardZoneChanges only queues the Context update on the Swing thread. The controller
        // update on the next line therefore runs before the Context sees the change.
        saveGuardZoneChanges();
        guardZoneController.updateGuardZone(GuardZoneUtil.getGuardZone(selectedObject, symbolSearch));
    }

    private void saveGuardZoneChanges() {
        // Context.changeGuardZone is called on the Swing event thread rather than the JavaFX
        // thread this panel runs on.
        SwingUtilities.invokeLater(() -> {
            context.changeGuardZone(((SymbolGisObject) selectedObject).getSymbol()
                    .getSymbolExtensionPoint());
        });
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Detaches the listeners added in initTimeFieldListeners from the DTG fields' properties.
        activeFromField.getDTGTextField().activeProperty().removeListener(activeFromFocusListener);
        activeToField.getDTGTextField().activeProperty().removeListener(activeToFocusListener);
        activeFromField.getDTGTextField().valueProperty().removeListener(activeFromValueListener);
        activeToField.getDTGTextField().valueProperty().removeListener(activeToValueListener);
    }

    /**
     * Loads the helper's stored from and to times into the two fields as display text.
     */
    public void setOldTimeValues() {
        String fromDate = dateToString(guardZonesHelper.getGuardZoneEffectiveFrom());
        String toDate = dateToString(guardZonesHelper.getGuardZoneEffectiveTo());

        activeFromField.getDTGTextField().setTimeValue(fromDate);
        activeToField.getDTGTextField().setTimeValue(toDate);
    }

    /**
     * Any exception, including the NullPointerException from a null calendar, gives an empty
     * string. An unset bound therefore shows as an empty field.
     */
    private String dateToString(XMLGregorianCalendar calendar) {
        try {
            Date date = calendar.toGregorianCalendar().getTime();
            // ZULU displays the short DTG form; every other setting displays local time, as the DTG
            // fields then take local time text.
            return appSettings.getTimeZoneType() == TimeZoneType.ZULU ? DateUtil.showDateInshortDTG(date) : DateUtil.showDateInLocal(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Commits the check box state and the last parsed activeFrom and activeTo without re-parsing
     * the fields. Only GenericShape symbols push to the Context here. A GuardZone is then built
     * from the explicit times and flag: it is added when the box is ticked and removed otherwise.
     * The helper must already exist.
     */
    public void updateGuardZoneParameters() {
        guardZonesHelper.setGuardZoneActive(activeGuardZone.isSelected());
        guardZonesHelper.setGuardZoneEffectiveFrom(activeFrom);
        guardZonesHelper.setGuardZoneEffectiveTo(activeTo);

        if (((SymbolGisObject) selectedObject).getSymbol() instanceof GenericShape) {
            saveGuardZoneChanges();
        }

        GuardZone guardZone = GuardZoneUtil.getGuardZone(selectedObject, activeFrom, activeTo, activeGuardZone.isSelected(), symbolSearch);
        if (activeGuardZone.isSelected()) {
            guardZoneController.addGuardZone(guardZone);
        } else {
            guardZoneController.removeGuardZone(guardZone);
        }
    }

    /**
     * Checks if the guard zone is created.
     *
     * @return true if guard zone is created, otherwise false.
     */
    public boolean isGuardZoneExtensionPointCreated() {
        Symbol symbol = ((SymbolGisObject) selectedObject).getSymbol();
        // GuardZoneUtil decides from the symbol itself, so the answer reflects the symbol's
        // current state, not this panel's.
        return GuardZoneUtil.isGuardZoneCreated(symbol);
    }

    /**
     * Updates activeFrom and activeTo as a side effect. If the To text fails to parse, activeFrom
     * has already been replaced but activeTo keeps its old value.
     */
    public boolean areTimeParametersValid() {
        try {
            activeFrom = getXMLGregorianCalendarFromDateField(activeFromField);
            activeTo = getXMLGregorianCalendarFromDateField(activeToField);
        } catch (ParseException e) {
            return false;
        }
        // Both fields must be valid; if the guard zone is active and both times are set,
        // the start must not be after the end.
        if (activeFromField.getDTGTextField().isValid() && activeToField.getDTGTextField().isValid()) {
            if (activeGuardZone.isSelected()) {
                if (activeFrom != null && activeTo != null) {
                    // Equal times pass. For example, From 10:00 and To 09:00 compare greater than
                    // zero, so the result is false. The order is only checked while the zone is
                    // ticked and both bounds are set.
                    return activeFrom.compare(activeTo) <= 0;
                }
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Skips a focused field and one whose own format check fails, so the field's wrong-format
     * message is not overwritten with the interval message.
     */
    public void updateIntervalStatus(DtgField activeField, boolean timeParametersValid) {
        // Only a field that is not focused and holds a valid value gets its status updated.
        if (!activeField.getDTGTextField().isFieldFocused() && activeField.getDTGTextField().isValid()) {

            // The style change runs later on the JavaFX thread and uses the validity computed when
            // this method was called.
            Platform.runLater(() -> {
                if (timeParametersValid) {
                    // Resets the message and style only when they differ, which is the case when
                    // the field last showed the interval error.
                    if (!(activeField.getDTGTextField().getValidationMessage().equals(WRONG_FORMAT))) {
                        activeField.getDTGTextField().setValidationMessage(WRONG_FORMAT);
                        activeField.getDTGTextField().setValidValueStyle();
                    }
                } else {
                    activeField.getDTGTextField().setValidationMessage(WRONG_DIFFERENCE);
                    activeField.getDTGTextField().setInvalidValueStyle();
                }
            });
        }
    }

    private XMLGregorianCalendar getXMLGregorianCalendarFromDateField(DtgField dtgField) throws ParseException {
        String time = dtgField.getDTGTextField().getValue();
        // Null or empty text gives null.
        if (!StringUtils.isEmpty(time)) {
            // The text is upper-cased, parsed to a Date, and its instant stored in a UTC calendar.
            // The result is the same moment, expressed in UTC.
            GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            gregorianCalendar.setTimeInMillis(getDateFromText(time.toUpperCase()).getTime());
            return DomainObjectFactory.createXmlGregorianCalendar(gregorianCalendar);
        }
        return null;
    }

    private Date getDateFromText(String time) throws ParseException {
        // A ZULU setting parses the short DTG form; any other setting, including null, parses
        // local time text, as it is shown.
        if (appSettings.getTimeZoneType() != TimeZoneType.ZULU) {
            return DateUtil.getDateFromLocal(time);
        }
        return DateUtil.getDateFromShortDTG(time);
    }
}
