/*
 * Validates string input as a date-time group: empty or null text passes, otherwise the text must
 * parse through DateUtil using the method chosen by the time zone type, ZULU by default. The parse
 * result is combined with the base check, and the converter returns strings unchanged.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import com.privivio.sitaware.commons.appsettings.type.TimeZoneType;
import com.privivio.sitaware.framework.utility.util.DateUtil;

import java.text.ParseException;

import javafx.util.StringConverter;
import javafx.util.converter.DefaultStringConverter;

/**
 * ShortDTGField represents a text field for entry of a short DTG.
 */
@Deprecated
public class ShortDTGField extends ValueField<String> {

	private TimeZoneType timeZoneType = TimeZoneType.ZULU;

	@Override
	protected boolean isValueValid() {
		boolean isValueValid = super.isValueValid();

		// Returns before the base result is used, so empty input is valid even when the base check
		// failed.
		if (getValue() == null || getValue().isEmpty()) {
			return true;
		}

		isValueValid &= tryParseDate();
		return isValueValid;
	}

	private boolean tryParseDate() {
		try {
			switch (timeZoneType) {
				case ZULU:
					DateUtil.getDateFromZulu(getValue());
					break;
				case LOCAL:
					DateUtil.getDateFromLocal(getValue());
					break;
				default:
					DateUtil.getDateFromShortDTG(getValue());
			}

			return true;
		} catch (ParseException ex) {
			return false;
		}
	}

	@Override
	protected StringConverter<String> createTextValueConverter() {
		return new DefaultStringConverter() {
			@Override
			public String toString(String value) {
				return value;
			}
		};
	}

	public void setTimeZoneType(TimeZoneType timeZoneType) {
		this.timeZoneType = timeZoneType;
	}
}
