package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.properties.LabelProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyIntegerProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.StringProperty;
import javafx.css.PseudoClass;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.util.StringConverter;

/**
 * Base abstract class for all the fields which allow editing values. Those include for example date, time, number, etc.
 * <p>
 * Its main responsibility is to provide conversion between String values specified by the user in the text field and values represented by instances of the underlying type
 * which is the main data objects the field is about.
 *
 * @param <T> the type of value e.g. Integer
 */
public abstract class ValueField<T> extends VBox implements Labeled {

    private static final PseudoClass INVALID = PseudoClass.getPseudoClass("invalid");

    private final ObjectProperty<T> value = new SimpleObjectProperty<>(this, "value");
    private final SimpleBooleanProperty nullable = new SimpleBooleanProperty(this, "nullable", false);
    private final SimpleBooleanProperty editable = new SimpleBooleanProperty(this, "editable", true);
    private final SimpleBooleanProperty inputFieldFocused = new SimpleBooleanProperty(this, "inputFieldFocused", false);

    private final LabelProperty label = new LabelProperty(this);

    private final Map<Validator<T>, Message> validators = new HashMap<>();
    /**
     * Called from a field initializer while ValueField is still being constructed, before any
     * subclass fields are set. Implementations must not rely on their own instance fields. It also
     * runs before the layout loads, so the converter exists when initialize binds it.
     */
    final StringConverter<T> textValueConverter = createTextValueConverter();

    @FXML
    protected javafx.scene.control.TextField inputField;
    @FXML
    Text validationLabel;

    public ValueField() {
        this("valueField");
    }

    public ValueField(String layoutName) {
        // inputField and validationLabel stay null until this load has injected them.
        FXUtils.loadFx(this, ValueField.class.getClassLoader(), layoutName);
    }

    @FXML
    public void initialize() {
        // Text and value are converted through the same converter in both directions.
        inputField.textProperty().bindBidirectional(value, textValueConverter);

        // Validation runs when focus is lost, not on every keystroke.
        inputField.focusedProperty().addListener((observable, wasFocused, isFocused) -> {
            inputFieldFocused.setValue(isFocused);
            if (!isFocused) {
                validate();
            }
        });

        inputField.editableProperty().bindBidirectional(editableProperty());
        // Switching nullability changes the outcome of isValid, so the field is revalidated at
        // once.
        nullableProperty().addListener((observable, oldValue, newValue) -> validate());
    }

    /**
     * Provides converter used for extracting values from user input e.g. reading the input number as a float value.
     *
     * @return converter used for extracting values from the user input
     */
    protected abstract StringConverter<T> createTextValueConverter();

    /**
     * Validates the value set by the user by checking all validation rules - validators added.
     */
    public void validate() {
        if (isValid()) {
            setValidValueStyle();
        } else {
            setInvalidValueStyle();
        }
    }

    /**
     * Allows accepting or rejecting the value depending on some logic.
     *
     * @param validator validator to add
     * @param message   error message
     */
    public void addValidator(Validator<T> validator, Message message) {
        // Keyed by validator, so adding the same validator again replaces its message.
        validators.put(validator, message);
    }

    /**
     * Checks whether the value is valid or not.
     *
     * @return true if the inputed value is valid or if the value is nullable and there's nothing inputed
     */
    public final boolean isValid() {
        // && binds tighter than ||. A null value is valid only when nullable; otherwise, the value
        // must pass isValueValid and every validator.
        return isNullable() && getValue() == null || isValueValid() && hasPassedValidators();
    }

    /**
     * Checks whether the text field is empty.
     *
     * @return true - if the text field is empty
     */
    public final boolean isEmpty() {
        return inputField.getText() == null || inputField.getText().isEmpty();
    }

    /**
     * Allows specifying value validation rules in addition to validation mechanism triggered when {@link #validate} is called.
     *
     * @return true if the current value is valid, otherwise false
     */
    protected boolean isValueValid() {
        return getValue() != null;
    }

    private boolean hasPassedValidators() {
        return validators.keySet().stream().noneMatch(this::valueInvalid);
    }

    private Optional<Validator<T>> findFirstMatchedValidator() {
        // HashMap order is unspecified, so when several validators fail, which one is found first
        // is not fixed.
        return validators.keySet().stream().filter(this::valueInvalid).findFirst();
    }

    /**
     * A validator returns true when the value is invalid, not when it passes.
     */
    private boolean valueInvalid(Validator<T> validator) {
        return validator.validate(getValue());
    }

    @Override
    public void requestFocus() {
        // Also moves focus into the text field, so typing goes straight to it.
        super.requestFocus();
        inputField.requestFocus();
    }

    /**
     * @return true if field is focused. Otherwise false.
     */
    public final boolean isFieldFocused() {
        return inputField.isFocused();
    }

    /**
     * Selects the whole value in the value field.
     */
    public void selectValue() {
        inputField.selectAll();
    }

    /**
     * Make value empty in the value field.
     */
    public void clear() {
        inputField.clear();
    }

    /**
     * Marks value as invalid.
     */
    public void setInvalidValueStyle() {
        pseudoClassStateChanged(INVALID, true);

        // The message is set only when a validator fails. If only isValueValid fails, the previous
        // text is left as it was. setValidValueStyle does not clear the text.
        Optional<Message> validationMessage = findFirstMatchedValidator().map(validators::get);
        validationMessage.ifPresent(this::acceptMessage);
    }

    /**
     * Marks value as valid.
     */
    public void setValidValueStyle() {
        pseudoClassStateChanged(INVALID, false);
    }

    /**
     * @return whether value is valid (has valid style).
     */
    public boolean hasValidValueStyle() {
        // Reads the pseudo-class set by the last validate call, not a fresh check of the value.
        return !getPseudoClassStates().contains(INVALID);
    }

    /**
     * Returns the current value.
     */
    public T getValue() {
        return value.get();
    }

    /**
     * Sets the new value.
     */
    public final void setValue(T value) {
        this.value.set(value);
        // Every programmatic set updates the invalid style immediately.
        validate();
    }

    public final ObjectProperty<T> valueProperty() {
        return value;
    }

    /**
     * @return true if the field is nullable
     */
    public final boolean isNullable() {
        return nullable.get();
    }

    /**
     * Specifies whether this field can be empty.
     *
     * @param nullable true if the field can be empty
     */
    public final void setNullable(boolean nullable) {
        this.nullable.set(nullable);
    }

    public final BooleanProperty nullableProperty() {
        return nullable;
    }

    /**
     * Specifies whether this field can be modified
     *
     * @return true if the field can be modified
     */
    public final boolean isEditable() {
        return editable.get();
    }

    public final void setEditable(boolean editable) {
        this.editable.set(editable);
    }

    public final SimpleBooleanProperty editableProperty() {
        return editable;
    }

    /**
     * @return the validation message
     */
    public String getValidationMessage() {
        return validationMessageProperty().get();
    }

    public void setValidationMessage(String message) {
        validationMessageProperty().set(message);
    }

    /**
     * Returns the validation message property
     *
     * @return the validation message property
     */
    public StringProperty validationMessageProperty() {
        return validationLabel.textProperty();
    }

    @Override
    public final Label getLabel() {
        return label.get();
    }

    @Override
    public final void setLabel(Label label) {
        this.label.set(label);
    }

    @Override
    public final LabelProperty labelProperty() {
        return label;
    }

    /**
     * Returns the focused property.
     *
     * @return the focused property
     */
    @Override
    public ReadOnlyBooleanProperty activeProperty() {
        return inputField.focusedProperty();
    }

    /**
     * Returns the length property.
     *
     * @return the length property.
     */
    public ReadOnlyIntegerProperty lenghtProperty() {
        return inputField.lengthProperty();
    }

    /**
     * Sets the message from the validator.
     *
     * @param message the validator message
     */
    private void acceptMessage(Message message) {
        setValidationMessage(message.get());
    }

    /**
     * Deselect input field.
     */
    public void deselect() {
        inputField.deselect();
        inputField.endOfNextWord();
    }

    /**
     * Gets the input field focused property.
     *
     * @return the focused property
     */
    public SimpleBooleanProperty getInputFieldFocused() {
        return inputFieldFocused;
    }

    /**
     * User validation rule.
     *
     * @param <T> the type of value to be validated e.g. Integer
     */
    public interface Validator<T> {
        /**
         * Makes validation rules for the specified values.
         *
         * @param value value to be validated
         * @return Validation result
         */
        boolean validate(T value);
    }

    /**
     * Message generator which is going to provide validation message based on some conditions.
     */
    public interface Message {
        String get();
    }

}
