package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeListener;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.TimeZoneType;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utility.util.WhiteLabelUtil;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The DtgTextField can handle and validate Date TimeGroups. The mode of the DTG can be either Zulu or local.
 */
public class DtgTextField extends TextField {
	private static final Logger logger = LoggerFactory.getLogger(DtgTextField.class);

	public static final ResourceManager RM = new ResourceManager(DtgTextField.class);

	//Two-digit years are read within this many years before today
	private static final int RANGE_OF_2_DIGIT_YEAR = 50;
	/**
	 * Computed once at class load. Two-digit years resolve into the 100 years starting here, so
	 * loading in year Y maps "yy" to about Y-50 through Y+49.
	 */
	private static final Date START_DATE_OF_2_DIGIT_YEAR = new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR) - RANGE_OF_2_DIGIT_YEAR, Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).getTime();

	public static final String LOCAL_WITH_J_FORMAT_SPECIAL_CHAR = "\'";

	/**
	 * Every stored value starts with this character, and getValue() strips the first character on
	 * the way out.
	 */
	private final char RTL_OVERWRITE_CONST = (char) 0x202A;

	private DtgFieldMode mode;
	private SimpleDateFormat dateFormat;
	private SimpleDateFormat dateFormatWithJ;

	private ApplicationSettingsComponent applicationSettingsComponent;
	private ApplicationSettingChangeListener timeZoneChangeListener;

	/**
	 * Constructs a new DTG text field with blank content. The DTG text fields validation error message is set to
	 * default. The default mode for the DTG is Zulu.
	 */
	public DtgTextField() {
		super();
		setNullable(true);
		setValidationMessage(RM.getString("DtgTextField.Error"));
		setupRTLFormatter();
		// The field is still empty here, so setMode finds no value to reformat before dateFormat
		// exists.
		setMode(DtgFieldMode.ZULU);
		// Kept apart from dateFormat because setMode and isInputValid replace that formatter.
		dateFormatWithJ = new SimpleDateFormat(DtgFieldMode.LOCAL_WITH_J.pattern(), Locale.ENGLISH);
		dateFormatWithJ.setLenient(false);
		dateFormatWithJ.setTimeZone(DtgFieldMode.LOCAL_WITH_J.timeZone());
	}

	/**
	 * Method for setting the ApplicationSettingsComponent. It determines time zone mode from a component.
	 * It binds to changes.
	 *
	 * @param applicationSettingsComponent source of configuration settings.
	 */
	public void setApplicationSettingsComponent(ApplicationSettingsComponent applicationSettingsComponent) {
		// The listener is detached from the previous component first. Passing null only detaches
		// it; the old component and mode stay.
		removeApplicationSettingsComponentListener();

		if (applicationSettingsComponent != null) {
			this.applicationSettingsComponent = applicationSettingsComponent;
			setMode(this.applicationSettingsComponent.getTimeZoneType() == TimeZoneType.ZULU ? DtgFieldMode.ZULU : DtgFieldMode.LOCAL);

			// Validate on mode change
			super.validate();

			// Add listener for Time zone change
			timeZoneChangeListener = createTimeZoneChangeListener();
			this.applicationSettingsComponent.addApplicationSettingChangeListener(timeZoneChangeListener);
		}
	}

	/**
	 * Method for removing the ApplicationSettingsComponent.
	 */
	public void removeApplicationSettingsComponentListener() {
		if (applicationSettingsComponent != null) {
			applicationSettingsComponent.removeApplicationSettingChangeListener(timeZoneChangeListener);
		}
	}

	/**
	 * Method to create the listener for the time zone changes that is attached to the
	 * currently set ApplicationSettingsComponent.
	 *
	 * @return a valid time zone change listener.
	 */
	private ApplicationSettingChangeListener createTimeZoneChangeListener() {
		return event -> {
			// Only time-zone changes switch the mode; all other settings are ignored.
			if (!"TIME_ZONE_CHANGED".equals(event.getSettingName())) {
				return;
			}
			setMode(applicationSettingsComponent.getTimeZoneType() == TimeZoneType.ZULU ? DtgFieldMode.ZULU : DtgFieldMode.LOCAL);
		};
	}

	/**
	 * Sets current date and time from milliseconds value.
	 *
	 * @param timeInMillis the DTG time to set the DTG to.
	 */
	public void setTimeValue(long timeInMillis) {
		setValue(RTL_OVERWRITE_CONST + formatTimeInMillis(timeInMillis).toUpperCase());
	}

	/**
	 * Sets  current date and time from a string.
	 *
	 * @param timeString the DTG time to set the DTG to.
	 */
	public void setTimeValue(String timeString) {
		setValue(RTL_OVERWRITE_CONST + timeString.toUpperCase());
	}

	/**
	 * Returns time stored in this DTG instance as a date.
	 *
	 * @return the time value stored in this instance.
	 */
	public Date getValueAsDate() {

		if (getValue() == null) {
			return null;
		}

		Date result;
		String date = getValue().toUpperCase();
		try {
			// The window is set on every call because dateFormat may have been replaced since the
			// last parse.
			dateFormat.set2DigitYearStart(START_DATE_OF_2_DIGIT_YEAR);
			dateFormatWithJ.set2DigitYearStart(START_DATE_OF_2_DIGIT_YEAR);

			if (DtgFieldMode.LOCAL.equals(mode)) {
				//when checking local format try default format
				try {
					result = dateFormat.parse(date);
				} catch (ParseException e) {
					result = null;
				}
				if (result == null) {
					//then check with 'J' format
					result = dateFormatWithJ.parse(date);
				}
			} else {
				// use default format
				result = dateFormat.parse(date);
			}
		} catch (ParseException e) {
			logger.error("Failed to convert dtg input to date. Input was: " + getValue(), e);
			result = null;
		}
		return result;
	}

	/**
	 * Returns the time in milliseconds stored in this DTG instance.
	 *
	 * @return the time value in milliseconds stored in this instance.
	 */
	public long getValueAsMillis() {
		// -1 means the value is empty or invalid.
		if (isValueValid() && !getValue().isEmpty()) {
			Date date = getValueAsDate();
			return date.getTime();
		} else {
			return -1;
		}
	}

	/**
	 * Set the preferred mode for the DTG field.
	 *
	 * @param mode The mode to set the DTG field to. This is either Local or Zulu.
	 */
	public void setMode(DtgFieldMode mode) {

		//Any mode other than local becomes UTC or Zulu.
		if (mode != DtgFieldMode.LOCAL) {
			// Every mode except LOCAL, including LOCAL_WITH_J, becomes UTC or ZULU depending on
			// DateUtil.USE_UTC_ZERO.
			if (DateUtil.USE_UTC_ZERO) {
				this.mode = DtgFieldMode.UTC;
			} else {
				this.mode = DtgFieldMode.ZULU;
			}
		} else {
			this.mode = mode;
		}

		// The current value is read with the old format before it is replaced, then written back
		// in the new pattern.
		long time = getValueAsMillis();

		dateFormat = new SimpleDateFormat(this.mode.pattern(), Locale.ENGLISH);
		dateFormat.setLenient(false);
		dateFormat.setTimeZone(this.mode.timeZone());

		// Set the same value but with new pattern set
		if (time != -1) {
			setTimeValue(time);
		}
	}

	/**
	 * Returns the current field mode.
	 *
	 * @return the current set DTG field mode.
	 */
	public DtgFieldMode getMode() {
		return mode;
	}

	/**
	 * Runs the validation, so that it can be called externally.
	 */
	public void validateInput() {
		super.validate();
	}

	/**
	 * Checks whether or not the value is valid.
	 *
	 * @return true in valid, false if not.
	 */
	@Override
	public boolean isValueValid() {
		return super.isValueValid() && isInputValid();
	}

	/**
	 * Return the current DTG value.
	 *
	 * @return The DTG string inputted by the user.
	 */
	@Override
	public String getValue() {
		// The first character is the prefix added by setupRTLFormatter. Spaces are removed except
		// in the site terminal application.
		if (super.getValue() == null || super.getValue().isEmpty()) {
			return super.getValue();
		} else if (WhiteLabelUtil.isSiteTerminalApplication()) {
			return super.getValue().substring(1);
		} else {
			return super.getValue().substring(1).replace(" ", "");
		}
	}

	/**
	 * Validates that the value in the DTG textfield is a valid date/time.
	 *
	 * @return true if the input is a valid date/true, false if the input is a not a valid date.
	 */
	private boolean isInputValid() {
		String date = getValue().toUpperCase();

		if (date.isEmpty()) {
			return true;
		}
		try {
			if (DtgFieldMode.LOCAL.equals(mode)) {
				//get the corresponding formatter if it matches
				SimpleDateFormat formatter = DateUtil.DefaultLocalDateFormatParsers.getLocalDateFormatter(date);
				if (formatter != null) {
					// This replaces dateFormat itself, so later parsing and formatting use the
					// matched local formatter.
					dateFormat = formatter;
				}
			}
			dateFormat.parse(date.toUpperCase());
			// parse accepts trailing or partial text, so the length check enforces an exact fit.
			return encodedDateLengthMatchesPatternLength(date, dateFormat.toPattern());
		} catch (ParseException e) {
			return false;
		}
	}

	private boolean encodedDateLengthMatchesPatternLength(String date, String datePattern) {

		String noRTLEncodedDate = date.replace(String.valueOf(RTL_OVERWRITE_CONST), "");
		// Only quotes are removed. For example, ddHHmm'Z'MMMyy becomes ddHHmmZMMMyy, so the input
		// must be exactly 12 characters; MMM counts 3 because English month abbreviations are 3
		// letters.
		String filteredDatePattern = datePattern.replace(LOCAL_WITH_J_FORMAT_SPECIAL_CHAR, "");

		return noRTLEncodedDate.length() == filteredDatePattern.length();
	}

	private String formatTimeInMillis(long timeInMillis) {
		// Upper-cased with dots removed so the output has the same form that validation checks.
		return dateFormat.format(new Date(timeInMillis)).toUpperCase().replaceAll("\\.", "");
	}

	private void setupRTLFormatter() {
		textProperty().addListener((observable, oldValue, newValue) -> {
			String dateValue = super.getValue();
			// The first-character check keeps the re-set value from being prefixed twice when the
			// listener fires again.
			if (dateValue.length() > 0 && !(dateValue.charAt(0) == RTL_OVERWRITE_CONST)) {
				dateValue = RTL_OVERWRITE_CONST + dateValue;
				super.setValue(dateValue);
			}
		});
	}

	/**
	 * Disposes the DTG text field.
	 */
	public void dispose() {
		// Detaches from the settings component so it no longer holds this field.
		removeApplicationSettingsComponentListener();
	}
}
