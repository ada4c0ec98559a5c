/*
 * Lets the user view or edit a plan's name, type, classification, prefix and postfix in a modal
 * dialog, and copies the choices back into the shared PlanModel on OK. The constructor stores the
 * model and services, then loads the layout; initialize fills the controls from the model, builds
 * the modal frame and shows it. The classification choice drives the prefix and postfix boxes:
 * they are enabled only for a named classification other than UNMARKED, and otherwise are disabled
 * and reset to the empty fixes entry. On OK, an invalid name keeps the dialog open. A valid name
 * copies the fields into the model and hides the dialog, and the OkAction callback runs only in
 * editable mode.
 */
package com.privivio.sitaware.bm.plans.manager.internal.view;

import com.privivio.sitaware.bm.plans.manager.internal.utils.PlanUtils;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.LabeledTextField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.choicebox.ChoiceBoxField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.choicebox.converter.LocalizedTypeValueConverter;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogContent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.framework.classification.ClassificationsProvider;
import com.privivio.sitaware.framework.classification.model.Fixes;
import com.privivio.sitaware.framework.classification.model.LimitedSystemClassificationValue;
import com.privivio.sitaware.framework.classification.util.ClassificationType;
import com.privivio.sitaware.framework.classification.util.ClassificationUtil;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.types.LocalizedType;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.TextInputControl;
import javafx.scene.layout.VBox;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog which is shown when the user creates or edits a plan.
 */
public class PlanPropertiesDialog extends VBox implements ModalDialogContent {

    /**
     * Supplies the localized validation message, dialog titles and other strings looked up in this
     * class.
     */
    private static final ResourceManager RM = new ResourceManager(PlanPropertiesDialog.class);
    private final Logger logger = LoggerFactory.getLogger(PlanPropertiesDialog.class);

    /**
     * Fixed at construction. It decides which controls are enabled, which classification list is
     * offered and whether OK calls the callback.
     */
    private final boolean isEditable;

    /**
     * Passed to the name field in initialize as the characters a plan name may not contain.
     */
    List<Character> NOT_ALLOWED_SYMBOLS = Arrays.asList('/', '\\', ':', '*', '?', '"', '<', '>', '|');

    @FXML private LabeledTextField name;
    @FXML private ChoiceBoxField<LocalizedType<Fixes>> prefix;
    @FXML private ChoiceBoxField<LocalizedType<LimitedSystemClassificationValue>> classification;
    @FXML private ChoiceBoxField<LocalizedType<Fixes>> postfix;
    /**
     * Records the displayed text per position: 0 is prefix, 1 is classification and 2 is postfix.
     */
    private ClassificationEntryMapper classificationEntryMapper;
    @FXML private ChoiceBoxField<String> type;
    @FXML private LabeledTextField lastModified;

    /**
     * Created and shown in initialize; okAction hides it once the name is valid.
     */
    private ModalDialogFrame modalDialog;
    /**
     * Shared with the caller. populateFieldsFromModel reads it and okAction overwrites its fields
     * in place.
     */
    private PlanModel planModel;
    private ConfigurationService configurationService;
    private PersistenceStorage persistenceStorage;
    private OkAction okAction;
    /**
     * Read by convertDate to choose between local and Zulu display of the modification date.
     */
    private ApplicationSettingsComponent appSettings;
    /**
     * Source of the classification, prefix and postfix lists offered in the choice boxes.
     */
    private ClassificationsProvider classificationsProvider;

    /**
     * Creates a new plan dialog
     *
     * @param planModel            model of the plan
     * @param isEditable           <code>true</code> if the plan can be edited and <code>false</code> otherwise
     * @param configurationService the configuration service
     * @param persistenceStorage   the persistence storage
     * @param okAction             action called on accept
     * @param appSettings          the application settings service used to find out date format based on time zone
     * @param classificationsProvider classification service used for retrieval of classification hierarchy
     */
    public PlanPropertiesDialog(PlanModel planModel,
            boolean isEditable,
            ConfigurationService configurationService,
            PersistenceStorage persistenceStorage,
            OkAction okAction,
            ApplicationSettingsComponent appSettings,
            ClassificationsProvider classificationsProvider) {
        // All dependencies are assigned before loadFx so they are in place when initialize reads
        // them.
        this.planModel = planModel;
        this.isEditable = isEditable;
        this.configurationService = configurationService;
        this.persistenceStorage = persistenceStorage;
        this.okAction = okAction;
        this.appSettings = appSettings;
        this.classificationsProvider = classificationsProvider;
        classificationEntryMapper = new ClassificationEntryMapper();

        // Loads the PlanProperties layout with this instance as its root and controller.
        FXUtils.loadFx(this, "PlanProperties");
    }

    @FXML
    public void initialize() {

        //LastModified field is always disabled as we have no interaction with this field
        lastModified.setDisable(true);

        // Lets the field hold no value, because the model's modification date starts null until
        // one is set.
        lastModified.setNullable(true);

        //Disable controls which should be inactive when the editor is in read-only mode
        name.setDisable(!isEditable);
        // In read-only mode only name and type are disabled here; the classification boxes get
        // their enabled state from the setup methods.
        type.setDisable(!isEditable);

        if (isEditable) {
            // Each change of the name field's active state selects its whole text, deferred with
            // runLater to a later pass of the FX thread.
            name.activeProperty().addListener((observable, oldValue, newValue) -> Platform.runLater(() -> name.selectAll()));
        }

        name.setMinLength(PlanUtils.MINIMUM_PLAN_NAME_LENGTH);
        name.setMaxLength(PlanUtils.MAXIMUM_PLAN_NAME_LENGTH);

        // The arguments are the same bounds as setMinLength and setMaxLength above.
        name.setValidationMessage(MessageFormat.format(RM.getString("InvalidPlanNameLength"), PlanUtils.MINIMUM_PLAN_NAME_LENGTH, PlanUtils.MAXIMUM_PLAN_NAME_LENGTH));

        // Plan names may not contain characters from NOT_ALLOWED_SYMBOLS, such as '/' or '*'.
        name.setNotAllowedSymbols(NOT_ALLOWED_SYMBOLS);

        // Must come before the frame is built, so the emptiness check behind
        // focusFirstInputFieldIf sees the model's name.
        populateFieldsFromModel();

        String styleSheet = FXUtils.getCssResource(this, "PlanProperties");

        // A null plan id marks a new plan and picks the "New" title; otherwise the title is
        // formatted with the trimmed plan name.
        String header = planModel.getPlanId() == null ? RM.getString("PlansSidePanel.Plan.Modal.Title.New") :
                RM.format("PlansSidePanel.Plan.Modal.Title.Edit", planModel.getPlanName());

        // Hiding on confirm is off, so the dialog stays open until okAction hides it. The name
        // field gets initial focus only when isPlanNameEmpty is true.
        modalDialog = new ModalDialogBuilder()
                .content(this)
                .header(header)
                .styleSheet(styleSheet)
                .height(366)
                .focusFirstInputFieldIf(this::isPlanNameEmpty)
                .hideOnConfirm(false)
                .showCancel(true)
                .showOk(true)
                .build();

        name.setPromptText(PlanUtils.NEW_PLAN);

        modalDialog.show();
    }

    /**
     * Classification must be set up before prefix and postfix, because their setup calls
     * notifyPrefixAndPostfixUIElements, which reads the selected classification. The change
     * listeners are added last, so setting the defaults does not reach them.
     */
    private void loadAvailableClassifications() {

        prefix.setStringConverter(new LocalizedTypeValueConverter());
        classification.setStringConverter(new LocalizedTypeValueConverter());
        postfix.setStringConverter(new LocalizedTypeValueConverter());

        setupClassificationConfiguration();
        setupPrefixConfiguration();
        setupPostfixConfiguration();

        // Seeds the mapper with the initial text of each box before any listener updates it.
        classificationEntryMapper.putClassificationEntry(0, prefix.getText());
        classificationEntryMapper.putClassificationEntry(1, classification.getText());
        classificationEntryMapper.putClassificationEntry(2, postfix.getText());

        updateSelectedClassification();
    }

    private void setupPrefixConfiguration() {
        setupFixesConfiguration(prefix, classificationsProvider.getLocalizedPrefixes(), planModel.getPlanPrefix());
    }

    private void setupPostfixConfiguration() {
        setupFixesConfiguration(postfix, classificationsProvider.getLocalizedPostfixes(), planModel.getPlanPostfix());
    }

    /**
     * Offers the empty fixes entry first, then the configured entries. It preselects the entry
     * whose type name matches the model value, ignoring case; for example, "abc" matches "ABC".
     * With no match it falls back to the empty entry, and with a null or empty list it leaves the
     * box disabled and unfilled.
     */
    private void setupFixesConfiguration(ChoiceBoxField<LocalizedType<Fixes>> fixesUIElement,
                                         Collection<LocalizedType<Fixes>> configuredTypes, String modelValue) {

        fixesUIElement.setDisable(true);

        if (configuredTypes == null || configuredTypes.isEmpty()) {
            return;
        }

        LocalizedType<Fixes> emptyFixes = ClassificationUtil.createEmptyFixesTypeWithCustomTranslationSet(modelValue);

        final ObservableList<LocalizedType<Fixes>> availableTypes = FXCollections.observableArrayList();

        availableTypes.add(emptyFixes);
        availableTypes.addAll(configuredTypes);

        fixesUIElement.setDataItems(availableTypes);
        Optional<LocalizedType<Fixes>> selectedType = configuredTypes
                .stream()
                .filter(item -> item.getType().getName().equalsIgnoreCase(modelValue))
                .findFirst();

        fixesUIElement.setDefaultValue(selectedType.isPresent() ? selectedType.get() : emptyFixes);
        // May re-enable this box, but only when the current classification allows fixes; otherwise
        // it disables and resets both fixes boxes.
        notifyPrefixAndPostfixUIElements();
    }

    /**
     * Editable dialogs offer only the whitelisted classifications, while read-only ones offer the
     * full list. If the list is empty the box stays disabled, nothing is selected and the fixes
     * boxes are left as they are.
     */
    private void setupClassificationConfiguration() {
        classification.setDisable(true);

        final ObservableList<LocalizedType<LimitedSystemClassificationValue>> availableLevels = FXCollections.observableArrayList();

        availableLevels.addAll(isEditable ? classificationsProvider.getWhitelistedLocalizedClassifications() :
                classificationsProvider.getLocalizedClassifications());
        classification.setDataItems(availableLevels);

        if (!availableLevels.isEmpty()) {

            Optional<LocalizedType<LimitedSystemClassificationValue>> selectedClassification = availableLevels
                    .stream()
                    .filter(item -> item.getType().getName().equalsIgnoreCase(planModel.getPlanClassificationId()))
                    .findFirst();

            // Falls back to the first offered level when the model's classification id matches no
            // name, ignoring case.
            classification.setDefaultValue(selectedClassification.isPresent() ? selectedClassification.get() :
                    availableLevels.get(0));
            classification.setDataItems(availableLevels);
            classification.setDisable(!this.isEditable);
            notifyPrefixAndPostfixUIElements();
        }
    }

    private void updateSelectedClassification() {
        updateClassificationEntry(0, prefix);
        updateClassificationEntry(1, classification);
        updateClassificationEntry(2, postfix);
    }


    /**
     * After setup, each selection change stores the new value's translation at the given position.
     * Only a change of the classification (position 1) to a non-null value re-evaluates the prefix
     * and postfix boxes.
     */
    private void updateClassificationEntry(int siblingPosition, ChoiceBoxField<?> classificationUIComponent) {

        classificationUIComponent.getValueProperty().addListener(new ChangeListener() {
            @Override
            public void changed(ObservableValue observable, Object oldValue, Object newValue) {
                classificationEntryMapper.putClassificationEntry(siblingPosition,
                        ((LocalizedType)newValue).getTranslation());

                if (siblingPosition == 1 && classificationUIComponent.getValue() != null) {
                    notifyPrefixAndPostfixUIElements();
                }
            }
        });
    }

    /**
     * Even when fixes are allowed, the boxes stay disabled in read-only mode. When fixes are not
     * allowed, both boxes are also reset, so a stale prefix or postfix cannot be saved with, for
     * example, an UNMARKED classification.
     */
    private void notifyPrefixAndPostfixUIElements() {

        if (enablePrefixAndPostfixOnAllValidClassificationsButUnmarked(classification.getValue())) {
            disablePrefixAndPostfix(!isEditable);
        } else {
            disablePrefixAndPostfix(true);
            resetPrefixAndPostfix();
        }
    }

    /**
     * True only for a non-null value whose type has a non-blank name and an id other than
     * UNMARKED's id. A null value, a blank name or the UNMARKED id each give false.
     */
    private boolean enablePrefixAndPostfixOnAllValidClassificationsButUnmarked(LocalizedType<LimitedSystemClassificationValue> classificationValue) {
        return classificationValue != null && classificationValue.getType() != null &&
                StringUtils.isNotBlank(classificationValue.getType().getName()) &&
                ClassificationType.UNMARKED.getId().longValue() != classificationValue.getType().getId();
    }

    private void disablePrefixAndPostfix(boolean disable) {
        prefix.setDisable(disable);
        postfix.setDisable(disable);
    }

    private void resetPrefixAndPostfix() {
        prefix.setValue(ClassificationUtil.getEmptyFixesType());
        postfix.setValue(ClassificationUtil.getEmptyFixesType());
    }

    /**
     * Only null or "" counts as empty; a name made of spaces does not.
     */
    private boolean isPlanNameEmpty(TextInputControl planNameField) {
        return planNameField.getText() == null || planNameField.getText().isEmpty();
    }

    /**
     * An invalid name returns early and leaves the dialog open. In read-only mode the model is
     * still overwritten from the fields, but the callback is not run.
     */
    public void okAction() {
        if (!name.isValueValid()) {
            return;
        }

        populateModelFromFields();

        modalDialog.hide();

        if (isEditable) {

            okAction.execute(planModel);
        }
    }

    private void populateFieldsFromModel() {

        // getPlanName trims, so surrounding whitespace in the stored name is dropped in the field.
        if (planModel.getPlanName() != null) {
            name.setValue(planModel.getPlanName());
        }

        loadAvailableClassifications();

        // Maps the model's type key to its display label; populateModelFromFields maps it back
        // with getPlanTypeKeyByLabel.
        type.setDefaultValue(PlanUtils.getPlanTypeLabelByKey(planModel.getPlanTypeId()));
        type.setDataItems(PlanUtils.PLAN_TYPE_ITEMS);

        lastModified.setValue(convertDate(planModel.getLastModified()));
    }

    /**
     * The classification id is kept unchanged when nothing is selected, which happens when no
     * levels were offered. Prefix and postfix become null in that case.
     */
    private void populateModelFromFields() {
        planModel.setPlanName(name.getValue());
        planModel.setPlanPrefix(getTextValueFromChoiceBoxField(prefix));
        LocalizedType<LimitedSystemClassificationValue> selectedClassification = classification.getValue();
        if (selectedClassification != null) {
            planModel.setPlanClassificationId(selectedClassification.getType().getName());
        }
        planModel.setPlanPostfix(getTextValueFromChoiceBoxField(postfix));
        planModel.setPlanTypeId(PlanUtils.getPlanTypeKeyByLabel(type.getValue()));
    }

    public void cancelAction() {
        //no action
    }

    @Override
    public List<ActionEvent> getActions() {
        // The dialog adds no extra actions beyond the frame's OK and Cancel.
        return Collections.emptyList();
    }

    @Override
    public Node getPresentation() {
        return this;
    }

    /**
     * Converts the date based on time zone that is set on settings and returns String
     *
     * @return date as String
     */
    private String convertDate(final Date date) {
        // LOCAL shows local time; any other time zone type falls to the Zulu format.
        switch (appSettings.getTimeZoneType()) {
            case LOCAL:
                return DateUtil.showDateInLocal(date);
            default:
                return DateUtil.showDateInZulu(date);
        }
    }

    private String getTextValueFromChoiceBoxField(ChoiceBoxField<LocalizedType<Fixes>> field) {
        // Stores the selected fixes entry's type name, or null when nothing is selected.
        return field.getValue() != null ? field.getValue().getType().getName() : null;
    }

    /**
     * Action to be taken when the user clicks on "OK" button.
     */
    public interface OkAction {
        void execute(PlanModel planModel);
    }

    /**
     * Positions are keyed 0 to 2, and putting an existing position replaces its text, keeping its
     * original place in the LinkedHashMap order.
     */
    private class ClassificationEntryMapper {

        private Map<Integer, String> entryMapper;

        ClassificationEntryMapper() {
            entryMapper = new LinkedHashMap<>(3);
        }

        void putClassificationEntry(Integer position, String value) {
            entryMapper.put(position, value);
        }
    }

}
