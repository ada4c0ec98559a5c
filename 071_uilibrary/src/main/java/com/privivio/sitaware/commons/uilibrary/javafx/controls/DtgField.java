package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import org.controlsfx.glyphfont.Glyph;

/**
 * Class for displaying DTG field with a button to bring up a DTG dialog box.
 */
public class DtgField extends HBox {

	@FXML
	DtgTextField inputField;
	@FXML
	Button calendarButton;

	//The dialog, recreated each time it is shown.
	private DtgDialog dtgDialog;
	//The application setting component that tells if the user wants zulu or local time.
	private ApplicationSettingsComponent applicationSettingsComponent;
	//The posible action that is attached to the dialog when shown.
	private DtgDialog.Action okAction;

	/**
	 * Creates and initialises the DtgField instance.
	 */
	public DtgField() {
		// Loading injects inputField and calendarButton, so the layout constraints must come after
		// it.
		FXUtils.loadFx(this, "dtgField");

		// Layout setup
		setHgrow(inputField, Priority.ALWAYS);
		setHgrow(calendarButton, Priority.NEVER);
	}

	@FXML
	public void initialize() {
		initButton();
	}

	private void initButton() {
		Glyph calendarGlyph = GlyphReader.instance().getGlyph('\ue6e1');
		calendarGlyph.getStyleClass().add("dtgimage");

		calendarButton.setGraphic(calendarGlyph);
		calendarButton.getStyleClass().add("dtgbutton");

		// The action and settings are read on each click, so setters called after construction
		// still reach the dialog.
		calendarButton.setOnMouseClicked(event -> {
			// Create new instance of dialog every time so the state is all reset.
			dtgDialog = new DtgDialog(inputField, applicationSettingsComponent);
			dtgDialog.setOkAction(okAction);
			dtgDialog.show();
		});
	}

	/**
	 * Forwarding method.
	 *
	 * @param applicationSettingsComponent local/zulu settings.
	 */
	public void setApplicationSettingsComponent(ApplicationSettingsComponent applicationSettingsComponent) {
		// The text field follows the zone setting right away. The stored component is passed to
		// each dialog created later.
		inputField.setApplicationSettingsComponent(applicationSettingsComponent);
		this.applicationSettingsComponent = applicationSettingsComponent;
	}

	/**
	 * Forwarding method. Also runs the action when the input field stops being active.
	 *
	 * @param okAction action to package as callback.
	 */
	public void setOkAction(DtgDialog.Action okAction) {
		this.okAction = okAction;
		// Each call adds a listener and never removes earlier ones. Calling this twice therefore
		// runs both actions whenever the field deactivates.
		inputField.activeProperty().addListener((observable, wasActive, newValue) -> {
			// Only react when the field was active before the change.
			if (wasActive)
				okAction.doOkAction();
		});
	}

	/**
	 * Return instance of DtgTextField.
	 *
	 * @return returns the text field
	 */
	public DtgTextField getDTGTextField() {
		return inputField;
	}

	/**
	 * Dispose the DtgField instance.
	 */
	public void dispose() {
		// Only the text field's settings listener is released; the dialog holds nothing to
		// dispose.
		inputField.dispose();
	}
}
