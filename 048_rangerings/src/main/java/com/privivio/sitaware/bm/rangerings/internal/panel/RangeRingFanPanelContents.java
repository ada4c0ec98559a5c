/*
 * Builds the side-panel contents for editing one range rings fan: a location field, bearing and
 * angle fields, and set-as-default, delete and move buttons, placed on top of the ring list from
 * the base class. Data moves both ways. Edits in the bearing and angle fields are written into the
 * fan model and pushed to the fan controller through updateFan. Listeners on the model's bearing
 * and angle properties, and on a coordinates property installed on the container, copy changes
 * made on the map back into the fields. Bearings are kept in true north and converted from or to
 * the configured north type at each crossing.
 */
package com.privivio.sitaware.bm.rangerings.internal.panel;

import com.privivio.sitaware.bm.rangerings.RangeRingFanController;
import com.privivio.sitaware.bm.rangerings.external.RangeRingInteractionParameterImpl;
import com.privivio.sitaware.bm.rangerings.internal.RangeRingFanControllerImpl;
import com.privivio.sitaware.bm.rangerings.internal.RangeRingFanItemProvider;
import com.privivio.sitaware.bm.rangerings.internal.RangeRingsConfiguration;
import com.privivio.sitaware.bm.rangerings.internal.RangeRingsControllerImpl;
import com.privivio.sitaware.commons.appsettings.type.NorthType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.RangeRings;
import com.privivio.sitaware.commons.gis.interaction.controller.RangeRingEditingController;
import com.privivio.sitaware.commons.gis.interaction.parameters.RangeRingInteractionParameter;
import com.privivio.sitaware.commons.gis.layer.RangeRingsContainer;
import com.privivio.sitaware.commons.gis.layer.RangeRingsFanGisModelObject;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.LabeledTextField;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import javafx.application.Platform;
import javafx.beans.property.Property;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.WeakChangeListener;
import javafx.collections.ObservableSet;
import javafx.fxml.FXML;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.GridPane;

import org.controlsfx.glyphfont.Glyph;

public class RangeRingFanPanelContents extends BaseRangeRingPanelContents {
    /**
     * Screen width in pixels below which the header columns and bearing field are narrowed
     */
    private static final int SCREEN_WIDTH_FOR_LONGER_TEXT_FIELDS = 1281;

    /**
     * The label for the current location
     */
    @FXML
    Label lbLocation;

    /**
     * The input field for the current location
     */
    @FXML
    LabeledTextField tfLocation;

    /**
     * Button for setting the bearing and angle as default on the range rings fan
     */
    @FXML
    Button btnSetAsDefault;

    /**
     * The label for the bearing
     */
    @FXML
    Label lbBearing;

    /**
     * The current bearing
     */
    @FXML
    AngleField tfBearing;

    /**
     * The label for the angle
     */
    @FXML
    Label lbAngle;

    /**
     * The current angle for the range rings fan
     */
    @FXML
    AngleField tfAngle;

    /**
     * The header of the range ring panel
     */
    @FXML
    GridPane header;

    /**
     * Button for toggling a move mode for the point of the range rings fan
     */
    @FXML
    ToggleButton btnMove;

    /**
     * Button for removing the range rings fan
     */
    private Button btnDelete = new Button();

    /**
     * The range rings fan GIS model object in which the details will be displayed
     */
    private RangeRingsFanGisModelObject selectedRangeRingGisModel;

    /**
     *The range rings fan controller
     */
    private RangeRingFanController rrController;

    /**
     * The geotools
     */
    private GeoTools geoTools;

    /**
     * The textual location of the fan
     */
    private String location;

    /**
     * Error message which is displayed if the bearing has a wrong value
     */
    private String bearingValidationMessage;

    /**
     * Error message which is displayed if the angle has a wrong value
     */
    private String angleValidationMessage;

    /**
     * The GIS component
     */
    private GisComponent gisComponent;

    /**
     * The range ring editing controller
     */
    private RangeRingEditingController controller;

    /**
     * The range rings service
     */
    private final RangeRings rangeRingService;

    /**
     * The range rings container of the selected range ring
     */
    private final RangeRingsContainer selectedRangeRingContainer;

    /**
     * Listener on the model bearing, held here so the model only keeps a weak reference to it
     */
    private ChangeListener<Double> bearingModelListener;

    /**
     * Listener on the model angle, held here so the model only keeps a weak reference to it
     */
    private ChangeListener<Double> angleModelListener;

    /**
     * Model listeners are installed first, then the fields are set up. The last two lines copy the
     * model's current bearing and angle into the fields.
     */
    @FXML
    public void initialize() {
        initCoordinatesProperty();
        initBearingProperty();
        initAngleProperty();
        initActiveProperty(selectedRangeRingGisModel);
        // Must run before initTextBearingField and initTextAngleField, because those copy
        // bearingValidationMessage and angleValidationMessage, which are assigned only here; run
        // later, the fields would receive null messages.
        setupLabels();
        initTextLocationField(tfLocation, location, geoTools, selectedRangeRingGisModel, rrController);
        initTextBearingField();
        initTextAngleField();
        initSetDefaultButton();
        initDeleteButton();
        initMoveButton();
        // Centering is posted with runLater so that it runs in a later FX event, after the height
        // change has been handled; it keeps the node that currently holds focus centred in the
        // scroll pane.
        scrollPane.heightProperty().addListener((observable, oldValue, newValue) -> Platform.runLater(() -> centerNodeInScrollPane(scrollPane, getScene().getFocusOwner())));
        // The model bearing is in true north, so it goes through updateBearingTextField to be
        // shown in the configured north type; the angle needs no conversion.
        updateBearingTextField(selectedRangeRingGisModel.getBearing());
        tfAngle.setAngleFromDegrees(selectedRangeRingGisModel.getAngle());
    }

    /**
     * The click handler closes the detail panel, returns both the range rings and the map
     * interaction to the default mode with no parameter, and only then deletes the fan through the
     * editing controller.
     */
    private void initDeleteButton() {
        btnDelete.setOnMouseClicked(event -> {
            rrController.closeDetailPanel();
            gisComponent.getRangeRings().setCurrentMode(GisInteractionMode.DEFAULT_MODE, null);
            gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
            controller.delete();
        });
        Glyph garbageBin = GlyphReader.instance().getGlyph('\ue6d2');
        garbageBin.setStyle("-fx-text-fill: swfl-grey40; -fx-font-size: 20px; -fx-min-width: 30px; -fx-max-width:80px;");
        FXUtils.addStyles(btnDelete, "delete-image");
        FXUtils.addStyles(btnDelete, "input-group");
        GridPane.setHalignment(btnDelete, HPos.RIGHT);

        // The delete button goes into column 3, row 0 of the header grid and is aligned to the
        // right.
        header.add(btnDelete, 3, 0);
        btnDelete.setAlignment(Pos.BOTTOM_RIGHT);
        if (DisplayUtils.getScreenWidthPixels() < SCREEN_WIDTH_FOR_LONGER_TEXT_FIELDS) {
            header.getColumnConstraints().get(0).setPercentWidth(50);
            header.getColumnConstraints().get(1).setPercentWidth(10);
            // Caps the bearing field at one third of the screen width, scaled by column 2's
            // percent width, minus 20 pixels. For example, a 1200-pixel screen with column 2 at 30
            // percent gives 1200 / 3 × 0.30 − 20 = 100 pixels. This step needs the header to have
            // at least three column constraints.
            tfBearing.setMaxWidth(DisplayUtils.getScreenWidthPixels() / 3
                    * (header.getColumnConstraints().get(2).getPercentWidth() / 100) - 20);
        }
        btnDelete.setGraphic(garbageBin);
    }

    /**
     * Selecting the toggle puts the map into fan move mode, and clearing it goes back to fan edit
     * mode. A new interaction parameter is built on every change, so it always carries the editing
     * controller's current selection.
     */
    private void initMoveButton() {
        btnMove.selectedProperty().addListener((observable, oldValue, newValue) -> {
            RangeRingInteractionParameter rrfInteractionParam =
                    new RangeRingInteractionParameterImpl(controller.getSelectedRangeRing(), controller);
            if(newValue) {
                gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.RANGE_RINGS_FAN_MOVE_MODE
                        , rrfInteractionParam);
            } else {
                gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.RANGE_RINGS_FAN_EDIT_MODE
                        , rrfInteractionParam);
            }
        });
    }

    /**
     * Create new range rings fan panel contents that are used for editing a range rings fan on the map.
     *  @param rrController the rangeRingController that holds methods for accessing and updating range rings
     */
    RangeRingFanPanelContents(RangeRingFanControllerImpl rrController, RangeRingsFanGisModelObject selectedRangeRingGisModel,
                              GeoTools geoTools, String location, ReadOnlyDoubleProperty heightProperty,
                              ObservableSet<RangeRingsModalItem> rangeRingsSet,
                              RangeRingFanItemProvider rangeRingFanItemProvider, GisComponent gisComponent,
                              RangeRingEditingController controller, RangeRings rangeRingService) {
        super(rangeRingsSet, rangeRingFanItemProvider, heightProperty);
        this.rrController = rrController;
        this.geoTools = geoTools;
        this.selectedRangeRingGisModel = selectedRangeRingGisModel;
        this.location = location;
        this.gisComponent = gisComponent;
        this.controller = controller;
        // The container is read once here. Its point is read again at each conversion and serves
        // as the reference position for north-type conversions in both directions.
        selectedRangeRingContainer = controller.getSelectedRangeRing().getRrContainer();
        this.rangeRingService = rangeRingService;
        // All collaborators are assigned above, before loadFx, because initialize reads every one
        // of them.
        loadFx(this, "RangeRingFanSidePanel");
    }

    /**
     * Each text is looked up with a fallback default. The bearing and angle labels use the message
     * as a format string with the bearing unit abbreviation as its argument; if the message has no
     * specifier, String.format ignores the argument.
     */
    private void setupLabels() {
        lbLocation.setText(RangeRingsConfiguration.getMessage("Label.Location", "Location"));
        tfLocation.setValidationMessage(RangeRingsConfiguration.getMessage("Label.ValidationError", "Invalid location"));
        lbBearing.setText(String.format(RangeRingsConfiguration.getMessage("Label.Bearing", "Bearing"), RangeRingsControllerImpl.getApplicationSettingsComponent().getBearingUnit().getAbbreviation()));
        bearingValidationMessage = RangeRingsConfiguration.getMessage("Label.BearingValidationError", "Invalid bearing");
        lbAngle.setText(String.format(RangeRingsConfiguration.getMessage("Label.Angle", "Angle"), RangeRingsControllerImpl.getApplicationSettingsComponent().getBearingUnit().getAbbreviation()));
        angleValidationMessage = RangeRingsConfiguration.getMessage("Label.AngleValidationError", "Invalid angle");
        btnAddRing.setText(RangeRingsConfiguration.getMessage("Button.AddFan", "ADD FAN"));
        btnSetAsDefault.setText(RangeRingsConfiguration.getMessage("Button.SetDefault", "SET AS DEFAULT"));
    }

    /**
     * A fresh property is handed to the fan's container. Whenever its value changes, the location
     * text field is set to the new coordinates string.
     */
    private void initCoordinatesProperty() {
        Property<String> coordinatesProperty = new SimpleStringProperty();
        selectedRangeRingGisModel.getRrContainer().setCoordinatesProperty(coordinatesProperty);

        coordinatesProperty.addListener((observable, oldValue, newValue) ->
                tfLocation.setValue(coordinatesProperty.getValue())
        );
    }

    private void initBearingProperty() {
        // Reads the property from the first model in the container, cast to a fan model, so the
        // container must hold a fan model at index 0. The listener is stored in a field because
        // WeakChangeListener only holds it weakly; kept only as a local, it could be
        // garbage-collected and the field would stop following the model.
        Property<Double> bearingProperty = ((RangeRingsFanGisModelObject) selectedRangeRingGisModel.getRrContainer().getRangeRingModels().get(0)).getBearingProperty();
        bearingModelListener = (observable, oldValue, newValue) -> {
            updateBearingTextField(newValue);
        };
        bearingProperty.addListener(new WeakChangeListener<>(bearingModelListener));
    }

    private void initAngleProperty() {
        // Same pattern as the bearing, but the new angle goes into the field as degrees with no
        // north-type conversion.
        Property<Double> angleProperty = ((RangeRingsFanGisModelObject) selectedRangeRingGisModel.getRrContainer().getRangeRingModels().get(0)).getAngleProperty();
        angleModelListener = (observable, oldValue, newValue) -> tfAngle.setAngleFromDegrees(newValue);
        angleProperty.addListener(new WeakChangeListener<>(angleModelListener));
    }

    private void initTextBearingField() {
        tfBearing.setAngleUnit(RangeRingsControllerImpl.getApplicationSettingsComponent().getBearingUnit());
        tfBearing.setValidationMessage(bearingValidationMessage);
        tfBearing
                .getAngleInDegreesObservable()
                .addListener((property, oldAngleInDegrees, newAngleInDegrees) -> {
                    // The field value is in the configured north type. It is converted to true
                    // north at the container's point, stored on the model and then repainted,
                    // which keeps the model in true north.
                    double trueNorthBearing = rangeRingService.convertBearingNorthType(
                            (Double) newAngleInDegrees, RangeRingsControllerImpl.getApplicationSettingsComponent().getNorthType().name(), NorthType.TRUE.name(),
                            geoTools, selectedRangeRingContainer.getGisPoint());
                    selectedRangeRingGisModel.getBearingProperty().setValue(trueNorthBearing);
                    repaintRangeFan();
                });
    }

    /**
     * Passes the whole fan model to the controller, which stores its settings as the default
     * configuration.
     */
    private void initSetDefaultButton() {
        btnSetAsDefault.setOnMouseClicked(event -> {
            rrController.saveConfiguration(selectedRangeRingGisModel);
        });
    }

    private void initTextAngleField() {
        tfAngle.setAngleUnit(RangeRingsControllerImpl.getApplicationSettingsComponent().getBearingUnit());
        tfAngle.setValidationMessage(angleValidationMessage);
        tfAngle.getAngleInDegreesObservable()
                .addListener((property, oldAngleInDegrees, newAngleInDegrees) -> {
                    // The angle in degrees is stored directly on the model, with no north
                    // conversion, and then repainted.
                    selectedRangeRingGisModel.getAngleProperty().setValue((Double) newAngleInDegrees);
                    repaintRangeFan();
                });
    }

    /**
     * Hands the fan's container and model to the controller, which redraws the fan from their
     * current values.
     */
    private void repaintRangeFan() {
        RangeRingsContainer rrContainer = selectedRangeRingGisModel.getRrContainer();
        rrController.updateFan(rrContainer, selectedRangeRingGisModel);
    }

    @Override
    public void addDefaultConfigurationListener(DefaultRangeRingsConfigurationListener defaultRangeRingsConfigurationListener) {
        //not used by the range rings fan panel
    }

    /**
     * Both fields use the bearing unit (see initTextBearingField and initTextAngleField), so a
     * unit change must refresh both of them.
     */
    public void updateBearingFormat() {
        updateBearingFieldFormat();
        updateAngleFieldFormat();
    }

    /**
     * Returns the model value, which is in true north, not the north type shown in the field.
     */
    public double getBearing() {
        return selectedRangeRingGisModel.getBearing();
    }

    public void refresh() {
        updateBearingTextField(selectedRangeRingGisModel.getBearing());
    }

    /**
     * Reverse of the conversion in initTextBearingField: true north goes to the configured north
     * type at the container's point before the value is shown.
     */
    private void updateBearingTextField(double bearingInDegrees) {
        double displayBearing = rangeRingService.convertBearingNorthType(bearingInDegrees, NorthType.TRUE.name(),
                RangeRingsControllerImpl.getApplicationSettingsComponent().getNorthType().name(), geoTools,
                selectedRangeRingContainer.getGisPoint());
        tfBearing.setAngleFromDegrees(displayBearing);
    }

    /**
     * Parses the text now in the location field, which may differ from the model position if the
     * user has typed without committing. What comes back for unparsable text depends on GeoTools.
     */
    public GisPoint getCurrentPosition() {
        return geoTools.getPointFromTextualRepresentation(tfLocation.getValue());
    }

    private void updateBearingFieldFormat() {
        tfBearing.updateAngleUnit();
    }

    private void updateAngleFieldFormat() {
        tfAngle.updateAngleUnit();
    }

    public void setPosition(String position) {
        tfLocation.setValue(position);
    }
}
