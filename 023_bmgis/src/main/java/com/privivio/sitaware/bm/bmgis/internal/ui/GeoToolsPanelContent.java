package com.privivio.sitaware.bm.bmgis.internal.ui;

import com.privivio.sitaware.bm.bmgis.internal.util.BmGisConfiguration;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import java.util.List;

import javafx.fxml.FXML;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * Panel content fx component for geo tool side panel. Observer and target
 * heights are optional and shown only when requested.
 */
public class GeoToolsPanelContent extends VBox {

	/**
	 * Injected from the GeoToolsSidePanel FXML by fx:id, so these are null until loading
	 * completes.
	 */
	@FXML
	ColumnConstraints valueConstraint;

	@FXML
	GridPane observerFieldsPane;

	@FXML
	Label lbObserverHeight;

	@FXML
	Label lbTargetHeight;

	@FXML
	Label lbObserverHeightValue;

	@FXML
	Label lbTargetHeightValue;

	@FXML
	VBox buttonsContainer;

	@FXML
	HBox labelContainer;

	/**
	 * These are assigned before loading because initialize() reads them during FXML loading.
	 */
	private List<Button> buttons;
	private Label initLabel;
	private boolean observerFieldsVisible;
	private GisComponent gc;
	private ApplicationSettingsComponent appSettings;

	/**
	 * Constructor.
	 *
	 * @param buttons   The buttons to be shown in the side panel.
	 * @param initLabel The info label
	 * @param observerFieldsVisible Indicates if observer fields are visible or not
	 * @param gc        GisComponent
	 * @param appSettings ApplicationSettingsComponent
	 */
	@CallFromFxThread
	public GeoToolsPanelContent(List<Button> buttons, Label initLabel, boolean observerFieldsVisible, GisComponent gc,
			ApplicationSettingsComponent appSettings) {
		this.buttons = buttons;
		this.initLabel = initLabel;
		this.observerFieldsVisible = observerFieldsVisible;
		this.gc = gc;
		this.appSettings = appSettings;

		// Must stay the last step, after all fields above are set.
		FXUtils.loadFx(this, "GeoToolsSidePanel");
	}

	/**
	 * Constructor.
	 * 
	 * @param buttons              The buttons to be shown in the side panel.
	 * @param initLabel            The info label
	 * @param observerFieldsVisible Indicates if observer fields are visible or not
	 * @param gc                   GisComponent
	 */
	public GeoToolsPanelContent(List<Button> buttons, Label initLabel, boolean observerFieldsVisible, 
			GisComponent gc) {
		// Without app settings, the height value labels keep their FXML text.
		this(buttons, initLabel, observerFieldsVisible, gc, null);
	}

	@FXML
	public void initialize() {
		initObserverFieldsPane();

		initSettingFields();

		initActionButtons();

		initInfoLabel();
	}
	
	private void initObserverFieldsPane() {
		// Each value column is capped at an equal share of the pane width. For example, 300 px
		// with 2 columns gives 150 px.
		valueConstraint.maxWidthProperty()
				.bind(observerFieldsPane.widthProperty().divide(observerFieldsPane.getColumnConstraints().size()));
		// Hidden and unmanaged, so no space is reserved when observer fields are off.
		observerFieldsPane.setVisible(observerFieldsVisible);
		observerFieldsPane.setManaged(observerFieldsVisible);
	}
	
	private void initSettingFields() {
		lbObserverHeight
				.setText(BmGisConfiguration.getMessageOrDefault("GeoTools.Observer.Label", "Observer Height:"));
		lbTargetHeight.setText(BmGisConfiguration.getMessageOrDefault("GeoTools.Target.Label", "Target Height:"));
		
		if (appSettings != null) {
			String observerHeight = appSettings.getAltitudeFormat().getHelper()
					.format(gc.getViewControl().getTerrainAnalysisObserverHeight());
			String targetHeight = appSettings.getAltitudeFormat().getHelper()
					.format(gc.getViewControl().getTerrainAnalysisTargetHeight());
			lbObserverHeightValue
					.setText(BmGisConfiguration.formatMessage("GeoTools.Target.Value", observerHeight));
			lbTargetHeightValue
					.setText(BmGisConfiguration.formatMessage("GeoTools.Target.Value", targetHeight));
		}
	}
	
	private void initActionButtons() {
		// Buttons must be non-null; an empty list adds no rows. Rows follow the list order top to
		// bottom.
		for (Button button : buttons) {
			FXUtils.addStyles(button, "geotool-button");
			// Each button is wrapped in its own row container
			VBox vBox = new VBox();
			vBox.setAlignment(Pos.CENTER);
			// The row style is added only when an info label exists. DistanceSidePanelContent may
			// later strip it.
			if (initLabel != null) {
				FXUtils.addStyles(vBox, "geo-tools-row");
			}
			vBox.getChildren().add(button);
			buttonsContainer.getChildren().add(vBox);
		}
	}
	
	private void initInfoLabel() {
		if (initLabel != null) {
			FXUtils.addStyles(initLabel, "geo-tools-primary-textfield");
			HBox.setHgrow(initLabel, Priority.ALWAYS);
			labelContainer.getChildren().add(initLabel);
		} else {
			// With no label, the container is hidden and takes no layout space.
			labelContainer.setVisible(false);
			labelContainer.setManaged(false);
		}

		// The label gets the row style only when observer fields are shown too.
		if (observerFieldsVisible && initLabel != null) {
			FXUtils.addStyles(initLabel, "geo-tools-row");
		}
	}

	/**
	 * Does nothing here; DistanceSidePanelContent overrides it to toggle its controls.
	 */
	@CallFromFxThread
	void distanceChanged() {
		// Overridden by subclasses that react to distance changes.
	}
}
