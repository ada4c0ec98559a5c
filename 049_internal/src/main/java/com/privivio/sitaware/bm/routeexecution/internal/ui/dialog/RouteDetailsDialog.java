/*
 * Edits a RouteDetailsModel in a modal dialog laid out by the "RouteDetails" FXML. The constructor
 * loads the FXML, and initialize binds which fields are enabled, copies the model into the fields,
 * builds and shows the frame, then moves focus to the start time. When okAction is called, the
 * fields are validated and written back into the same model instance, which is passed to the
 * caller's okAction before the frame is hidden. Cancel leaves the model as it was. In read-only
 * mode the start time and buffers cannot be edited and the route-being-executed message is shown.
 */
package com.privivio.sitaware.bm.routeexecution.internal.ui.dialog;

import com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.content.DistanceField;
import com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.content.StartTimeField;
import com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.model.RouteDetailsModel;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.IntegerField;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogContent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collections;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

/**
 * Dialog for editing details related to route execution
 */
public class RouteDetailsDialog extends StackPane implements ModalDialogContent {

	@FXML
	private Label routeBeingExecutedMessage;
	@FXML
	private VBox startTimeBox;
	@FXML
	private StartTimeField startTime;
	@FXML
	private CheckBox timeDeviationAlert;
	@FXML
	private VBox timeBufferBox;
	@FXML
	private IntegerField timeBuffer;
	@FXML
	private CheckBox distanceDeviationAlert;
	@FXML
	private VBox distanceBufferBox;
	@FXML
	private Label distanceBufferLabel;
	@FXML
	private DistanceField distanceBuffer;
	@FXML
	private CheckBox alertForSubordinatesDistanceDeviation;

	private static final ResourceManager RM = new ResourceManager(RouteDetailsDialog.class);

	/**
	 * Built in initialize; okAction hides it only after a successful confirm.
	 */
	private ModalDialogFrame modalDialog;
	private final RouteDetailsModel model;
	private final DialogAction<RouteDetailsModel> okAction;

	/**
	 * Default constructor.
	 * @param model to use for the dialog
	 * @param okAction action to perform when user presses the OK button
	 */
	public RouteDetailsDialog(RouteDetailsModel model, DialogAction<RouteDetailsModel> okAction) {
		// Both are set before loadFx because initialize, the FXML controller callback, reads the
		// model.
		this.model = model;
		this.okAction = okAction;

		FXUtils.loadFx(this, "RouteDetails");
	}

	@FXML
	public void initialize() {
		initFields();
		populateFieldsFromModel();
		// hideOnConfirm(false) keeps the frame open when input is invalid; okAction hides it
		// itself once the input passes.
		modalDialog = new ModalDialogBuilder()
				.content(this)
				.header(RM.getString("RouteExecution.RouteDetails.Dialog.Header"))
				.hideOnConfirm(false)
				.showCancel(true)
				.showOk(true)
				.build();

		modalDialog.show();

		focusToStartTimeField();
	}

	private void initFields() {
		// A fixed property holding the flag as it was at construction; a later change to the model
		// does not re-enable the fields.
		ReadOnlyBooleanWrapper readOnly = new ReadOnlyBooleanWrapper(model.isReadOnly());
		// The buffer box is enabled only when its alert is checked and the model is not read-only;
		// with the alert unchecked the buffer may be empty and still pass validation.
		timeBufferBox.disableProperty().bind(timeDeviationAlert.selectedProperty().not().or(readOnly));
		timeBuffer.nullableProperty().bind(timeDeviationAlert.selectedProperty().not());

		distanceBufferBox.disableProperty().bind(distanceDeviationAlert.selectedProperty().not().or(readOnly));
		distanceBuffer.nullableProperty().bind(distanceDeviationAlert.selectedProperty().not());
		// Unlike the buffer boxes, this checkbox follows only the distance alert and not the
		// read-only flag.
		alertForSubordinatesDistanceDeviation.disableProperty().bind(distanceDeviationAlert.selectedProperty().not());

		// Binding managed to visible means the hidden label also takes no layout space.
		routeBeingExecutedMessage.visibleProperty().bindBidirectional(routeBeingExecutedMessage.managedProperty());
		routeBeingExecutedMessage.setVisible(model.isReadOnly());

		startTimeBox.setDisable(model.isReadOnly());

		// In read-only mode a checkbox stays enabled only if the model already has that buffer,
		// e.g. read-only with a null time buffer disables the time alert.
		timeDeviationAlert.setDisable(model.isReadOnly() && model.getTimeBuffer() == null);

		distanceDeviationAlert.setDisable(model.isReadOnly() && model.getDistanceBuffer() == null);

		distanceBufferLabel.setText(RM.format("RouteExecution.RouteDetails.Dialog.DistanceBuffer",
				distanceBuffer.getDistanceUnit().getAbbreviation()));
	}

	private void focusToStartTimeField() {
		// Deferred to a later FX pulse so the focus request comes after the frame shown in
		// initialize has been processed; the hours part is selected ready for typing.
		Platform.runLater(() -> {
			startTime.requestFocus();
			startTime.selectHours();
		});
	}

	public void okAction() {
		// With invalid input nothing happens: the model is not changed and the dialog stays open.
		if (isValid()) {
			populateModelFromFields();
			okAction.perform(model);
			modalDialog.hide();
		}
	}

	public void cancelAction() {
		// Nothing to do at cancel action
	}

	private void populateFieldsFromModel() {
		startTime.setValue(model.getStartTime());
		timeBuffer.setValue(model.getTimeBuffer());
		distanceBuffer.setDistance(model.getDistanceBuffer());
		timeDeviationAlert.setSelected(model.isTimeDeviationAlert());
		distanceDeviationAlert.setSelected(model.isDistanceDeviationAlert());
		alertForSubordinatesDistanceDeviation.setSelected(model.isAlertForSubordinatesDistanceDeviation());
	}

	/**
	 * Every value is copied, including the buffer of an unchecked alert, which may then be null.
	 */
	private void populateModelFromFields() {
		model.setStartTime(startTime.getValue());
		model.setTimeBuffer(timeBuffer.getValue());
		model.setDistanceBuffer(distanceBuffer.getDistance());
		model.setTimeDeviationAlert(timeDeviationAlert.isSelected());
		model.setDistanceDeviationAlert(distanceDeviationAlert.isSelected());
		model.setAlertForSubordinatesDistanceDeviation(alertForSubordinatesDistanceDeviation.isSelected());
	}

	private boolean isValid() {
		// Checks stop at the first invalid field.
		return startTime.isValid() && timeBuffer.isValid() && distanceBuffer.isValid();
	}

	@Override
	public List<ActionEvent> getActions() {
		return Collections.emptyList();
	}

	@Override
	public Node getPresentation() {
		return this;
	}
}
