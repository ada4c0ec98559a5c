/*
 * Dialog body that lets the user pick the day, month, year, hour, minute and zone for a DTG, then
 * writes the result back to a DtgTextField. The constructors seed a shared GregorianCalendar from
 * the field's text or from the current time, and then load the view. The @FXML initialize fills
 * each picker from that calendar. The day, month and year pickers share a check that enables or
 * disables the dialog's confirm button. handleOK copies every picker back into the calendar and
 * stores the resulting milliseconds in the field.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.TimeZoneType;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.helpers.DtgParser;
import com.privivio.sitaware.commons.uilibrary.javafx.helpers.DtgValidator;
import com.privivio.sitaware.commons.uilibrary.javafx.helpers.Month;
import com.privivio.sitaware.framework.time.SystemTimeProvider;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.scene.layout.HBox;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DtgDialogContent extends HBox {

	/**
	 * Number of years shown on each side of the current year when no range is given, so with
	 * current year Y the list runs from Y-10 to Y+10.
	 */
	private static final int DEFAULT_YEAR_RANGE = 10;

	private static final Logger logger = LoggerFactory.getLogger(DtgDialogContent.class);

	private int startYear;
	private int endYear;
	private DtgTextField dtgTextField;
	private DtgDialog dtgDialog;
	private GregorianCalendar gregorianCalendar;
	private ApplicationSettingsComponent applicationSettingsComponent;

	@FXML
	ValuePicker<Integer> datePicker;
	@FXML
	ValuePicker<Integer> hourPicker;
	@FXML
	ValuePicker<Integer> minutePicker;
	@FXML
	ValuePicker<String> timeZonePicker;
	@FXML
	ValuePicker<Month> monthPicker;
	@FXML
	ValuePicker<Integer> yearPicker;

	public DtgDialogContent(DtgTextField dtgTextField, DtgDialog dtgDialog, ApplicationSettingsComponent applicationSettingsComponent) {
		this.applicationSettingsComponent = applicationSettingsComponent;
		this.dtgTextField = dtgTextField;
		this.dtgDialog = dtgDialog;
		// The calendar is set before the view is loaded, since the picker setup in initialize
		// reads it.
		initializeCalendar();
		FXUtils.loadFx(this, "DtgDialogContent");
		// After loading, this replaces the year items with the default range, which is taken from
		// the system Calendar's current year.
		setDefaultYearRange();
	}

	/**
	 * The explicit year range is stored before loading, so setupYearPicker builds its items from
	 * it.
	 */
	public DtgDialogContent(DtgTextField dtgTextField, DtgDialog dtgDialog, ApplicationSettingsComponent applicationSettingsComponent, int startYear, int endYear) {
		this.startYear = startYear;
		this.endYear = endYear;
		this.applicationSettingsComponent = applicationSettingsComponent;
		this.dtgTextField = dtgTextField;
		this.dtgDialog = dtgDialog;
		initializeCalendar();
		FXUtils.loadFx(this, "DtgDialogContent");
	}

	/**
	 * Initialize dialog content.
	 */
	@FXML
	private void initialize() {
		nodeOrientationProperty().set(NodeOrientation.LEFT_TO_RIGHT);

		setupDatePicker();
		setupHourPicker();
		setupMinutePicker();
		setupTimeZonePicker();
		setupMonthPicker();
		setupYearPicker();
	}

	/**
	 * Create calendar with either the DTG or current date and time.
	 */
	private void initializeCalendar() {
		String dtgText = dtgTextField.getValue();
		// The field's text is used only when it passes validation and parses; otherwise, including
		// after a logged parse failure, the current time in the configured zone is used.
		if (DtgValidator.isValidDtgStringValid(dtgText)) {
			try {
				gregorianCalendar = DtgParser.parse(dtgText);
			} catch (ParseException e) {
				logger.error("Not able to parse DTG in DtgDialogContent.", e);
				gregorianCalendar = getCurrentTimeAsGregorianCalendar(applicationSettingsComponent);
			}
		} else {
			gregorianCalendar = getCurrentTimeAsGregorianCalendar(applicationSettingsComponent);
		}
	}

	private void setDefaultYearRange() {
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		startYear = currentYear - DEFAULT_YEAR_RANGE;
		endYear = currentYear + DEFAULT_YEAR_RANGE;
		yearPicker.setItems(DtgDatePopulation.getAllYears(startYear, endYear));
	}

	private void setupYearPicker() {
		yearPicker.setItems(DtgDatePopulation.getAllYears(startYear, endYear));
		yearPicker.setValue(gregorianCalendar.get(Calendar.YEAR));
		// Day, month and year each recheck the whole date on change, because changing any one of
		// them can make the same day number valid or invalid.
		yearPicker.addListener((observable, oldValue, newValue) -> validateDay(datePicker.getValue(), monthPicker.getValue(), yearPicker.getValue()));
	}

	private void setupMonthPicker() {
		monthPicker.setItems(DtgDatePopulation.getAllMonthsInYear());
		// Calendar.MONTH is zero-based, and that index selects the Month shown.
		monthPicker.setValue(Month.getByIndex(gregorianCalendar.get(Calendar.MONTH)));
		monthPicker.addListener((observable, oldValue, newValue) -> validateDay(datePicker.getValue(), monthPicker.getValue(), yearPicker.getValue()));
	}

	private void setupTimeZonePicker() {
		timeZonePicker.setItems(DtgDatePopulation.getAllTimeZones());
		timeZonePicker.setValue(getTimeZone());
	}

	private void setupMinutePicker() {
		minutePicker.setItems(DtgDatePopulation.getAllMinutesInHour());
		minutePicker.setValue(gregorianCalendar.get(Calendar.MINUTE));
	}

	private void setupHourPicker() {
		hourPicker.setItems(DtgDatePopulation.getAllHoursInDay());
		hourPicker.setValue(gregorianCalendar.get(Calendar.HOUR_OF_DAY));
	}

	private void setupDatePicker() {
		datePicker.setItems(DtgDatePopulation.getAllDaysInMonth());
		datePicker.setValue(gregorianCalendar.get(Calendar.DAY_OF_MONTH));
		datePicker.addListener((observable, oldValue, newValue) -> validateDay(datePicker.getValue(), monthPicker.getValue(), yearPicker.getValue()));
	}

	private long getDTG() {
		// Copies every picker into the shared calendar, with the Month ordinal used as Calendar's
		// zero-based month index.
		gregorianCalendar.set(Calendar.DAY_OF_MONTH, datePicker.getValue());
		gregorianCalendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
		gregorianCalendar.set(Calendar.MINUTE, minutePicker.getValue());
		gregorianCalendar.set(Calendar.MONTH, monthPicker.getValue().ordinal());
		gregorianCalendar.set(Calendar.YEAR, yearPicker.getValue());
		// The zone is set after the fields and before getTime, so the picked values are read as
		// wall-clock time in that zone; the picker text is upper-cased to match a TimeZoneType
		// constant name.
		gregorianCalendar.setTimeZone(getTimeZone(TimeZoneType.valueOf(timeZonePicker.getValue().toUpperCase())));
		return gregorianCalendar.getTime().getTime();
	}

	void handleOK() {
		dtgTextField.setTimeValue(getDTG());
	}

	private GregorianCalendar getCurrentTimeAsGregorianCalendar(ApplicationSettingsComponent applicationSettingsComponent) {
		GregorianCalendar gregorianCalendar = new GregorianCalendar();
		// The instant is set first and the zone second, so the same moment is shown with the
		// configured zone's hour and day.
		gregorianCalendar.setTime(new Date(SystemTimeProvider.getTime()));
		gregorianCalendar.setTimeZone(getTimeZone(applicationSettingsComponent.getTimeZoneType()));
		return gregorianCalendar;
	}

	private TimeZone getTimeZone(TimeZoneType timeZoneType) {
		// LOCAL maps to the JVM default zone, and every other type maps to UTC.
		return timeZoneType == TimeZoneType.LOCAL ? TimeZone.getDefault() : TimeZone.getTimeZone("UTC");
	}

	private void validateDay(Integer day, Month month, Integer year) {
		// An invalid combination marks the day picker and disables confirm, while a valid one
		// restores both.
		if (!DtgValidator.isDayValid(day, month.ordinal(), year)) {
			datePicker.setInvalidValueStyle();
			dtgDialog.setConfirmButtonDisabled(true);
		} else {
			datePicker.setValidValueStyle();
			dtgDialog.setConfirmButtonDisabled(false);
		}
	}

	private String getTimeZone() {
		// The label depends only on whether the calendar's zone equals the JVM default, so when
		// the default is itself UTC the label is LOCAL.
		return gregorianCalendar.getTimeZone().equals(TimeZone.getDefault()) ? TimeZoneType.LOCAL.value() : TimeZoneType.ZULU.value();
	}
}
