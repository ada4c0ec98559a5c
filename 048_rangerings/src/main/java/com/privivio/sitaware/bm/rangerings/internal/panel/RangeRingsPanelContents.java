/*
 * Side-panel content for editing one selected range ring on the map, loaded from the
 * RangeRingsSidePanel FXML view on top of BaseRangeRingPanelContents. initialize wires up the
 * location field, which shows coordinates pushed from the model's container and is parsed into a
 * GisPoint on request. It also wires three header buttons. Delete closes the detail panel, resets
 * both interaction modes to default and deletes through the editing controller. The move toggle
 * switches the map between move and edit modes, and set-as-default sends every modal item's
 * current ring settings to the registered listeners. A scroll-pane height listener keeps the
 * focused control centred.
 */
package com.privivio.sitaware.bm.rangerings.internal.panel;

import com.privivio.sitaware.bm.rangerings.RangeRingController;
import com.privivio.sitaware.bm.rangerings.external.RangeRingInteractionParameterImpl;
import com.privivio.sitaware.bm.rangerings.internal.RangeRingsConfiguration;
import com.privivio.sitaware.bm.rangerings.internal.RangeRingsModalItemProvider;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.interaction.controller.RangeRingEditingController;
import com.privivio.sitaware.commons.gis.interaction.parameters.RangeRingInteractionParameter;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.LabeledTextField;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.Property;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.ObservableSet;
import javafx.fxml.FXML;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.GridPane;

import org.controlsfx.glyphfont.Glyph;

/**
 * The range rings panel content class.
 */
public class RangeRingsPanelContents extends BaseRangeRingPanelContents {
	/**
	 * The width in pixels of the screen from which we decide if we have space to present certain header items on a single line.
	 */
	public static final int SCREEN_WIDTH_FOR_LONGER_TEXT_FIELDS = 1281;


	@FXML
	Label lbLocation;

	@FXML
	LabeledTextField tfLocation;

	@FXML
	Button btnSetAsDefault;

	@FXML
	GridPane header;

	@FXML ToggleButton btnMove;

	/**
	 * Created in code rather than injected from FXML; initDeleteButton places it in the header at
	 * column 3, row 0.
	 */
	private Button btnDelete = new Button();

	private RangeRingController rrController;
	private GeoTools geoTools;
	private RangeRingsGisModelObject selectedRangeRingGisModel;
	private String location;
	private GisComponent gisComponent;
	/**
	 * The editing controller, distinct from rrController: it supplies the selected ring for the
	 * move toggle and performs deletion.
	 */
	private RangeRingEditingController controller;

	public RangeRingsPanelContents(RangeRingController rrController,
								   RangeRingsGisModelObject selectedRangeRingGisModel,
								   GeoTools geoTools,
								   String location,
								   ReadOnlyDoubleProperty heightProperty,
								   ObservableSet<RangeRingsModalItem> rangeRingsSet,
								   RangeRingsModalItemProvider rangeRingsModalItemProvider,
								   GisComponent gisComponent,
								   RangeRingEditingController controller) {

		super(rangeRingsSet, rangeRingsModalItemProvider, heightProperty);
		this.rrController = rrController;
		this.geoTools = geoTools;
		this.selectedRangeRingGisModel = selectedRangeRingGisModel;
		this.location = location;
		this.gisComponent = gisComponent;
		this.controller = controller;
		// Dependencies are stored before the FXML view is loaded because initialize, the FXML
		// hook, reads location, geoTools, the selected model and both controllers.
		loadFx(this, "RangeRingsSidePanel");
	}

	@FXML
	public void initialize() {
		setupLabels();

		initTextLocationField(tfLocation, location, geoTools, selectedRangeRingGisModel, rrController);
		initCoordinatesProperty();
		initActiveProperty(selectedRangeRingGisModel);

		initSetDefaultButton();
		initDeleteButton();
		initMoveButton();

		// Deferred with runLater so re-centring runs after the current height change has been
		// handled, keeping the focused control in view as the pane resizes.
		scrollPane.heightProperty().addListener((observable, oldValue, newValue) -> Platform.runLater(
				() -> centerNodeInScrollPane(scrollPane, getScene().getFocusOwner())));
	}

	private void initDeleteButton() {
		// Sequence on click: close the detail panel, put both the range-rings mode and the
		// interaction control back to DEFAULT_MODE with no parameter, then let the controller
		// delete the ring.
		btnDelete.setOnMouseClicked(event -> {
			rrController.closeDetailPanel();
			gisComponent.getRangeRings().setCurrentMode(GisInteractionMode.DEFAULT_MODE, null);
			gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
			controller.delete();
		});

		Glyph garbageBin = GlyphReader.instance().getGlyph((char) 0xE6D2);
		garbageBin.setStyle("-fx-text-fill: swfl-grey40; -fx-font-size: 20px; -fx-min-width: 30px; -fx-max-width:80px;");
		FXUtils.addStyles(btnDelete, "delete-image");
		FXUtils.addStyles(btnDelete, "input-group");
		GridPane.setHalignment(btnDelete, HPos.RIGHT);
		header.add(btnDelete, 3, 0);
		btnDelete.setAlignment(Pos.BOTTOM_RIGHT);

		// Screens narrower than 1281 pixels, for example 1280, get the first header column cut to
		// 50% and the second to 10%. At 1281 or wider, the FXML widths stay.
		if (DisplayUtils.getScreenWidthPixels() < SCREEN_WIDTH_FOR_LONGER_TEXT_FIELDS) {
			header.getColumnConstraints().get(0).setPercentWidth(50d);
			header.getColumnConstraints().get(1).setPercentWidth(10d);
		}

		btnDelete.setGraphic(garbageBin);
	}

	private void initMoveButton() {
		btnMove.selectedProperty().addListener((observable, oldValue, newValue) -> {
			// A fresh parameter is built on every toggle so it carries the ring that is selected
			// at that moment.
			RangeRingInteractionParameter rrInteractionParam =
					new RangeRingInteractionParameterImpl(controller.getSelectedRangeRing(), controller);
			// Selecting enters RANGE_RINGS_MOVE_MODE; deselecting returns to
			// RANGE_RINGS_EDIT_MODE, not DEFAULT_MODE.
			if(newValue) {
				gisComponent.getInteractionControl()
						.setInteractionMode(GisInteractionMode.RANGE_RINGS_MOVE_MODE, rrInteractionParam);
			} else {
				gisComponent.getInteractionControl()
						.setInteractionMode(GisInteractionMode.RANGE_RINGS_EDIT_MODE, rrInteractionParam);
			}
		});
	}

	private void initSetDefaultButton() {
		// Each click snapshots every modal item through getRangeRingItem, in the set's iteration
		// order, and hands the same list to each listener in turn.
		btnSetAsDefault.setOnMouseClicked(event -> rangeRingsConfigurationListenerList.forEach(l -> l.defaultConfigurationChanged(
				rangeRingsSet.stream().map(RangeRingsModalItem::getRangeRingItem).collect(Collectors.toList()))));
	}

	private void initCoordinatesProperty() {
		Property<String> coordinatesProperty = new SimpleStringProperty();
		// The container receives a new property each time this runs; values it writes there are
		// mirrored into the location field by the listener below.
		selectedRangeRingGisModel.getRrContainer().setCoordinatesProperty(coordinatesProperty);

		coordinatesProperty.addListener((observable, oldValue, newValue) -> tfLocation.setValue(coordinatesProperty.getValue()));
	}

	/**
	 * Adds listener which listens for clicks on the "Set as Default" button.
	 * @param defaultRangeRingsConfigurationListener the listener which wants to update when the button is pressed
	 */
	@Override
	public void addDefaultConfigurationListener(DefaultRangeRingsConfigurationListener defaultRangeRingsConfigurationListener) {
		this.rangeRingsConfigurationListenerList.add(defaultRangeRingsConfigurationListener);
	}

	private void setupLabels() {
		// Each text is looked up by message key, with the English wording passed as the second
		// argument.
		lbLocation.setText(RangeRingsConfiguration.getMessage("Label.Location", "Location"));
		tfLocation.setValidationMessage(RangeRingsConfiguration.getMessage("Label.ValidationError", "Invalid location"));
		btnAddRing.setText(RangeRingsConfiguration.getMessage("Button.AddRing", "ADD RING"));
		btnSetAsDefault.setText(RangeRingsConfiguration.getMessage("Button.SetDefault", "SET AS DEFAULT"));
	}

	public GisPoint getCurrentPosition() {
		// Parses the field's text at call time rather than a stored value, so text typed into the
		// field is included.
		return geoTools.getPointFromTextualRepresentation(tfLocation.getValue());
	}

	public void setPosition(String position) {
		tfLocation.setValue(position);
	}
}
