package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import java.util.Date;

import javafx.util.StringConverter;
import javafx.util.converter.TimeStringConverter;

/**
 * TimeField represents a clock like input field.
 * It is used for editing simple date values that contain just hours and minutes.
 * <p>
 * The value internally is stored as Date.
 */
public class TimeField extends ValueField<Date> {

	private static final String SEPARATOR = ":";

	public TimeField() {
		// The formatter limits input to the hours, separator, minutes shape.
		inputField.setTextFormatter(new TimeFormatter(SEPARATOR));
	}

	@Override
	protected StringConverter<Date> createTextValueConverter() {
		return new TimeStringConverter("HH:mm") {

			@Override
			public Date fromString(String string) {
				try {
					// Partial or unparsable text such as "12:" gives null instead of throwing.
					return super.fromString(string);
				} catch (Exception e) {
					return null;
				}
			}
		};
	}

	/**
	 * Puts caret and selection around the hour part of the time
	 */
	public void selectHours() {
		// The anchor is the separator and the caret ends at 0, so the hour digits are selected.
		inputField.selectRange(separatorPosition(), 0);
	}

	/**
	 * Puts caret and selection around the minute part of the time
	 */
	public void selectMinutes() {
		// The caret ends just after the separator. For example, "12:34" selects index 3 to 5.
		inputField.selectRange(inputField.getLength(), separatorPosition() + 1);
	}

	private int separatorPosition() {
		return inputField.getText().indexOf(SEPARATOR);
	}
}
