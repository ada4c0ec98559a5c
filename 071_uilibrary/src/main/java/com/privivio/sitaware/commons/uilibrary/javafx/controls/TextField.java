package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import java.util.List;
import java.util.regex.Pattern;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.StringProperty;
import javafx.fxml.FXML;
import javafx.util.StringConverter;
import javafx.util.converter.DefaultStringConverter;

/**
 * TextField represents a text input field.
 * 
 */
public class TextField extends ValueField<String> {
	private Integer minLength;
	private Integer maxLength;
	private List<Character> notAllowedSymbols;
	private Pattern notAllowedRegEx;
	private boolean trimWhitespaces = true;
	/**
	 * Manual override: when false, validation fails whatever the content.
	 */
	private boolean isValid = true;

	/**
	 * The default of Integer.MAX_VALUE means no truncation in practice. Zero or a negative size
	 * turns truncation off.
	 */
	private final SimpleIntegerProperty maxInputSize = new SimpleIntegerProperty(this, "maxInputSize", Integer.MAX_VALUE);

	@Override
	@FXML
	public void initialize() {
		super.initialize();
		setupMaxLengthListener();
	}
	
	public void end() {
		inputField.end();
	}

	public StringProperty textProperty() {
		return inputField.textProperty();
	}

	/**
	 * Install a listener into the field in order to truncate user input
	 * if it exceeds the maximum allowed text length.
	 */
	private void setupMaxLengthListener() {
		inputField.textProperty().addListener((observable, oldValue, newValue) -> {
			//Nothing to limit for a null text
			if (newValue == null) {
				return;
			}

			//user typed more characters than allowed
			if (maxInputSize.getValue() > 0 && newValue.length() > maxInputSize.getValue()) {
				//truncate the text to the maximum allowed size
				inputField.setText(inputField.getText().substring(0, maxInputSize.getValue()));
			}
		});
	}

	/**
	 * Gets the value of the max length property of the input field
	 *
	 * @return maximum input size that is set
	 */
	public final int getMaxInputSize() {
		return maxInputSize.get();
	}

	/**
	 * The maximum length of allowable input to be passed to the field
	 *
	 * @return the maximum length of allowable input to be passed to the field
	 */
	public final SimpleIntegerProperty maxInputSizeProperty() {
		return maxInputSize;
	}

	/**
	 * Set the maximum length of allowable input to be passed to the field
	 *
	 * @param maxInputSize maximum input size of the field
	 */
	public final void setMaxInputSize(int maxInputSize) {
		this.maxInputSize.set(maxInputSize);
	}

	/**
	 * Set whether whitespaces should be trimmed.
	 * 
	 * @param trimWhitespaces true if whitespaces should be trimmed, false otherwise.
	 */
	public void setTrimWhitespaces (boolean trimWhitespaces) {
		this.trimWhitespaces = trimWhitespaces;
	}

	/**
	 * Sets the max allowed length of the text field
	 * 
	 * @param maxLength the max allowed length of the text field
	 */
	public void setMaxLength(int maxLength) {
		// Affects validity only. Truncation while typing is governed by maxInputSize.
		this.maxLength = maxLength;
	}

	/**
	 * Sets the min allowed length of the text field
	 * 
	 * @param minLength the min allowed length of the text field
	 */
	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}

	/**
	 * Sets the not allowed symbols that can be entered in the field. The field is valid if it does
	 * not contain any of the specified symbols.
	 * 
	 * @param notAllowedSymbols List of symbols that are not allowed in the field, wrapped as {@link Character}
	 */
	public void setNotAllowedSymbols(List<Character> notAllowedSymbols) {
		this.notAllowedSymbols = notAllowedSymbols;
	}

	/**
	 * Sets the regex which forbids entering of specified symbols. The field is valid if it does
	 * not contain any of the not allowedSymbols specified as a regex
	 * 
	 * @param notAllowedRegEx Not allowedSymbols specified as a pattern
	 */
	public void setNotAllowedRegEx(Pattern notAllowedRegEx) {
		this.notAllowedRegEx = notAllowedRegEx;
	}

	/**
	 * Sets the special field validation if absolutely necessary
	 * 
	 * @param isValid true if the field is valid, false otherwise
	 */
	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	@Override
	protected StringConverter<String> createTextValueConverter() {
		return new DefaultStringConverter() {

			@Override
			public String toString(String value) {
				// Null is shown as an empty field.
				return value == null ? "" : value;
			}
		};
	}
	
	@Override
	public String getValue() {
		// Trimming also applies during validation, since it reads getValue. For example, "  ab "
		// counts as length 2.
		if (trimWhitespaces) {
			return super.getValue() == null ? null : super.getValue().trim();
		}
		return super.getValue();
	}

	@Override
	public boolean isValueValid() {
		if (!isValid) {
			return false;
		}

		boolean isValueValid = super.isValueValid();

		// A null value skips the length, symbol and non-empty checks, so only the base result
		// counts.
		if (getValue() != null) {

			if (minLength != null) {
				isValueValid &= getValue().length() >= minLength;
			}
			
			if (maxLength != null) {
				isValueValid &= getValue().length() <= maxLength;
			}
			
			if (notAllowedSymbols != null) {
				// The helper returns true when none of the listed symbols occur.
				isValueValid &= containsNotAllowedSymbols();
			}
			
			if (notAllowedRegEx != null) {
				isValueValid &= containsNotAllowedRegEx();
			}

			// Because trimming happens first, whitespace-only input fails when the field is not
			// nullable.
			if (!isNullable()) {
				isValueValid &= !getValue().isEmpty();
			}
		}

		return isValueValid;
	}

	private boolean containsNotAllowedSymbols() {
		for (Character c : notAllowedSymbols) {
			if (getValue().contains(c.toString())) {
				return false;
			}
		}

		return true;
	}
	
	private boolean containsNotAllowedRegEx() {
		return !notAllowedRegEx.matcher(getValue()).find();
	}

	public void setPromptText(String s) {
		inputField.setPromptText(s);
	}
}
