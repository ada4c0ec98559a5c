/*
 * Shows a modal dialog where the user turns periodic holdings reminders on or off, sets the
 * interval in hours and picks a start time. The constructor loads the layout, builds the modal
 * frame, and fills the controls from the holdings settings. Ticking the checkbox updates a cached
 * enable flag and greys out the other controls. On OK the dialog writes the values back to the
 * settings, then starts or stops the reminder service. Cancel only closes the dialog.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.javafx.dialogs;

import com.privivio.sitaware.bm.holdingsclient.internal.HoldingsReminderService;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsSettingsUtilities;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.DtgField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.IntegerField;
import com.privivio.sitaware.commons.uilibrary.javafx.helpers.DtgInitializer;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogContent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Date;

import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;

/**
 * Creates dialog for reminders time for Holdings Presentation
 *
 */
public class PeriodicReminderDialog extends GridPane implements ModalDialogContent {

	private static final ResourceManager RM = new ResourceManager(PeriodicReminderDialog.class);

	/**
	 * Inclusive bounds, in hours, for the reminder interval; okAction turns the interval into
	 * milliseconds by multiplying by 60*60*1000.
	 */
	private static final long INTERVAL_MIN = 1;
	private static final long INTERVAL_MAX = 100;
	private static final String INVALID_FORMAT = RM.getString("Holdings.Periodic.Reminder.StartTimeError");
	private static final String INVALID_INTERVAL = RM.format("Holdings.Periodic.Reminder.IntervalError", INTERVAL_MIN, INTERVAL_MAX);
	private static final String REMINDER_HEADER = RM.getString("Holdings.Periodic.Reminder.Header");

	private final ModalDialogFrame modalDialog;
	private HoldingsSettingsUtilities settings;
	private HoldingsReminderService reminderService;
	private ApplicationSettingsComponent applicationSettings;
	/**
	 * Last known start time in epoch milliseconds, loaded from settings; getStartTimeFromDialog
	 * falls back to it when the field yields no date.
	 */
	private long startTime;
	/**
	 * Mirrors the checkbox; okAction and updateReminderService read this field, not the checkbox
	 * itself.
	 */
	private boolean enable;

	@FXML
	private CheckBox enableReminder;
	@FXML
	private Label intervalLabel;
	@FXML
	private Label hoursLabel;
	@FXML
	private IntegerField reminderInterval;
	@FXML
	private Label startTimeLabel;
	@FXML
	private DtgField startTimeField;
	@FXML
	private Button setStartTime;

	/**
	 * Constructor
	 *
	 * @param settings {@link HoldingsSettingsUtilities} Holdings settings
	 * @param reminderService {@link HoldingsReminderService} Holdings reminder service
	 * @param applicationSettings {@link ApplicationSettingsComponent} Application settings
	 */
	public PeriodicReminderDialog(HoldingsSettingsUtilities settings, HoldingsReminderService reminderService, ApplicationSettingsComponent applicationSettings) {
		this.settings = settings;
		this.reminderService = reminderService;
		this.applicationSettings = applicationSettings;

		// Loads the layout so the @FXML controls are injected; every setup call below depends on
		// them being non-null.
		FXUtils.loadFx(this, "PeriodicReminderDialog");

		// hideOnConfirm is set twice and false comes last; okAction hides the dialog itself, and
		// only after its branch has saved the settings.
		modalDialog = new ModalDialogBuilder()
				.showOk(true)
				.showCancel(true)
				.hideOnConfirm(true)
				.header(REMINDER_HEADER)
				.content(this)
				.hideOnConfirm(false)
				.height(getContentHeight())
				.build();

		setupIntervalField();
		setupStartTimeField();
		// Runs after the other two setups so the enabled state it applies covers controls that are
		// already initialised.
		setupEnableReminder();

	}

	private void setupEnableReminder() {
		enable = settings.getEnableReminder();
		enableReminder.setSelected(enable);
		enableReminder.setOnAction(event -> setEditingAllowed());

		setContentState(!enable);
	}

	private void setupIntervalField() {
		reminderInterval.setMinValue(INTERVAL_MIN);
		reminderInterval.setMaxValue(INTERVAL_MAX);
		reminderInterval.setValue(settings.getReminderInterval());
		reminderInterval.setValidationMessage(INVALID_INTERVAL);
	}

	private void setupStartTimeField() {
		DtgInitializer.initialize(startTimeField, applicationSettings, INVALID_FORMAT, startTimeLabel, true);
		startTime = settings.getReminderStartTime();
		// A stored value of zero or less leaves the field as DtgInitializer set it up.
		if (startTime > 0) {
			startTimeField.getDTGTextField().setTimeValue(startTime);
		}

		setStartTime.setOnAction(event -> setStartTime());
	}

	@Override
	public void okAction() {
		// Marks the start-time field non-nullable before the enabled branch validates it.
		startTimeField.getDTGTextField().setNullable(false);

		if (enable) {
			// Invalid input leaves the dialog open and saves nothing.
			if (isDialogInputValid()) {
				startTime = getStartTimeFromDialog();
				settings.setReminderStartTime(startTime);

				Long interval = reminderInterval.getValue();
				settings.setReminderInterval(interval);

				// Next reminder is the start plus the interval in milliseconds, for example start
				// 1,000,000 with interval 2 gives 1,000,000 + 7,200,000 = 8,200,000.
				settings.setNextReminder(startTime + interval * 60 * 60 * 1000);
				settings.setEnableReminder(enable);

				updateReminderService();
				modalDialog.hide();
				// The settings listener is removed on each closing path: both OK branches and
				// cancel.
				startTimeField.getDTGTextField().removeApplicationSettingsComponentListener();
			}
		} else {
			// The disabled branch skips validation. It keeps a non-empty start time and a non-null
			// interval, leaves the next reminder untouched, and saves the disabled flag.
			if (startTimeField.getDTGTextField().getValue() != null && !startTimeField.getDTGTextField().getValue().isEmpty()) {
				startTime = getStartTimeFromDialog();
				settings.setReminderStartTime(startTime);
			}

			if (reminderInterval.getValue() != null) {
				Long interval = reminderInterval.getValue();
				settings.setReminderInterval(interval);
			}

			settings.setEnableReminder(enable);
			updateReminderService();
			modalDialog.hide();
			startTimeField.getDTGTextField().removeApplicationSettingsComponentListener();
		}

	}

	private long getStartTimeFromDialog() {
		Date fieldValue = startTimeField.getDTGTextField().getValueAsDate();
		// Returns the stored start time when the field does not yield a date.
		return fieldValue != null ? fieldValue.getTime() : startTime;
	}

	/**
	 * Called only after the settings have been written, so the service sees the new values.
	 */
	private void updateReminderService() {
		if (enable) {
			reminderService.startIfReminders();
		} else {
			reminderService.stop();
		}
	}

	private boolean isDialogInputValid() {
		return reminderInterval.isValid() && startTimeField.getDTGTextField().isValid();
	}

	@Override
	public void cancelAction() {
		// Closes without writing any settings.
		modalDialog.hide();
		startTimeField.getDTGTextField().removeApplicationSettingsComponentListener();
	}

	@Override
	public Node getPresentation() {
		return this;
	}

	public int getContentHeight() {
		// Reads the pane's current height, truncated to int; the constructor passes it to the
		// dialog builder.
		return (int) this.getHeight();
	}

	/**
	 * Show Periodic reminder dialog
	 */
	public void show() {
		modalDialog.show();
	}

	private void setStartTime() {
		// Fills the field with the current time from SystemTimeProvider; nothing is saved until
		// okAction runs.
		startTimeField.getDTGTextField().setTimeValue(SystemTimeProvider.getTime());
	}

	private void setEditingAllowed() {
		// Runs on each checkbox action; the new value only reaches the settings when okAction
		// runs.
		enable = enableReminder.isSelected();
		setContentState(!enable);
	}

	/**
	 * true disables the six interval and start-time controls; the checkbox itself stays enabled so
	 * the user can turn them back on.
	 */
	private void setContentState(boolean disable) {
		intervalLabel.setDisable(disable);
		hoursLabel.setDisable(disable);
		reminderInterval.setDisable(disable);

		startTimeLabel.setDisable(disable);
		startTimeField.setDisable(disable);
		setStartTime.setDisable(disable);

	}
}
