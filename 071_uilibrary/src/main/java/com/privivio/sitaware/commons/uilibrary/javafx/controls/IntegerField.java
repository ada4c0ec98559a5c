package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import java.util.function.UnaryOperator;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.fxml.FXML;
import javafx.scene.control.TextFormatter;
import javafx.util.StringConverter;
import javafx.util.converter.LongStringConverter;

/**
 * {@link IntegerField} is a {@link NumericField} implementation for
 * {@link Long} values, so it accepts integers of up to 64 bits.
 * 
 */
public class IntegerField extends NumericField<Long> {

	/**
	 * Property for enabling the use of negative numbers in the field.
	 */
	private final SimpleBooleanProperty negativeAllowed = new SimpleBooleanProperty(this, "negativeAllowed", false);
	private final String MINUS_CHAR = "-";

	public IntegerField() {
		setMinValue(Long.MIN_VALUE);
		setMaxValue(Long.MAX_VALUE);
		// Every edit passes through processChange before it reaches the text, and the value is
		// read through textValueConverter.
		inputField.setTextFormatter(new TextFormatter<>(textValueConverter, null, integerFilter()));
	}

	@Override
	@FXML
	public void initialize() {
		super.initialize();
	}

	@Override
	protected StringConverter<Long> createTextValueConverter() {
		return new NegativeIntegerStingConverter();
	}

	private UnaryOperator<TextFormatter.Change> integerFilter() {
		return change -> processChange(change);
	}

	/**
	 * Empty text is accepted so the field can be cleared. When negatives are allowed, a lone minus
	 * is accepted so a negative number can be started. Any other text must parse as a long within
	 * min and max.
	 */
	TextFormatter.Change processChange(TextFormatter.Change change) {
		String changeChar = change.getText();
		String newControlText = change.getControlNewText();

		if(newControlText.isEmpty()) {
			return change;
		}

		// When negatives are off, any inserted text containing a minus is rejected outright.
		if(!isNegativeAllowed()) {
			if(changeChar.contains(MINUS_CHAR)) {
				return null;
			}
		}else {
			if(newControlText.equals(MINUS_CHAR)) {
				return change;
			}
		}

		long currentValue;
		try {
			// Text such as "12a", or a number past the long range such as "9223372036854775808",
			// fails here and the edit is rejected.
			currentValue = Long.parseLong(newControlText);
		} catch (NumberFormatException e) {
			return newControlText.isEmpty() ? change : null;
		}

		// Both bounds are inclusive.
		return isBelowMax(currentValue)
				&& isAboveMin(currentValue)
				? change : null;
	}

	/**
	 * Gets whether the use of negative numbers is allowed in the field
	 * 
	 * @return true if the use of negative numbers is allowed, false otherwise
	 */
	public boolean isNegativeAllowed() {
		return negativeAllowed.get();
	}

	/**
	 * The property that describes whether the use of negative numbers is allowed in
	 * the field
	 * 
	 * @return The property that describes whether the use of negative numbers is allowed in
	 * the field.
	 */
	public SimpleBooleanProperty negativeAllowedProperty() {
		return negativeAllowed;
	}

	/**
	 * Sets whether the use of negatives numbers in the field is allowed
	 * 
	 * @param negativeAllowed true if the use of negatives numbers in the field
	 *                        is allowed, false otherwise.
	 */
	public void setNegativeAllowed(boolean negativeAllowed) {
		this.negativeAllowed.set(negativeAllowed);
	}

	/**
	 * Maps null, a lone minus and blank text to null, so partial input gives no value instead of a
	 * parse error.
	 */
	private class NegativeIntegerStingConverter extends LongStringConverter {

		@Override
		public Long fromString(String value) {
			if (value == null || MINUS_CHAR.equals(value)) {
				return null;
			} else {
				value = value.trim();

				if (value.length() < 1) {
					return null;
				}

				return Long.valueOf(value);
			}
		}
	}
}
