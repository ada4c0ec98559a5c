/*
 * Provides a Swing-hosted JavaFX top panel for typing a coordinate, checking it and sending it to
 * the controller. It is created hidden on the event thread; the FXML initialize step builds a
 * title row and an empty content row, and the find and close buttons are created but not yet
 * placed. Input panels for latitude/longitude, UTM and MGRS are created on the first switchPanel,
 * which also sets the initialized flag. Later calls swap which input panel is shown. Show and hide
 * run on the event thread and post their FX changes with Platform.runLater, and validation
 * callbacks from the current input panel enable or disable the find button.
 */
package com.privivio.sitaware.bm.manual.internal.ui;

import com.privivio.sitaware.bm.manual.internal.FindCoordinateTopPanel;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.ToggleMenuElementAction;
import com.privivio.sitaware.commons.gis.CoordinateSystemType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.input.fx.CoordinateInputPanel;
import com.privivio.sitaware.commons.uilibrary.input.fx.CoordinateValidationListener;
import com.privivio.sitaware.commons.uilibrary.input.fx.LatLonInputPanel;
import com.privivio.sitaware.commons.uilibrary.input.fx.MGRSInputPanel;
import com.privivio.sitaware.commons.uilibrary.input.fx.UTMInputPanel;
import com.privivio.sitaware.commons.uilibrary.javafx.FXPanel;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel containing coordinate input fields allowing the user to locate a specific coordinate.
 */
public class FindCoordinateTopPanelImpl extends FXPanel implements FindCoordinateTopPanel, CoordinateValidationListener {

    /**
     * Volatile because it is set on the FX thread in switchPanel and read from other threads
     * through isInitialized.
     */
    private volatile boolean isInitialized = false;
    private final GisComponent gisComponent;
    /**
     * Holds the find and close buttons; switchPanel re-adds it after the input panel each time.
     */
    private HBox rightContentHBox;
    @FXML
    private VBox mainContentVBox;
    private HBox contentHBox;
    private Button goToButton;
    private Label titleLabel;
    /**
     * Null until the first switchPanel; most methods below dereference it, so switchPanel must run
     * before them.
     */
    private CoordinateInputPanel currentInputPanel;

    private static final Logger logger = LoggerFactory.getLogger(FindCoordinateTopPanelImpl.class);
    private static final ResourceManager RM = new ResourceManager(FindCoordinateTopPanelImpl.class);
    /**
     * Volatile because it is set by the menu element's constructor and read inside FX runnables;
     * showPanel and hidePanel need it set first.
     */
    private volatile ToggleMenuElementAction toggleMenuElementAction;

    /**
     * Keyed by CoordinateSystemType names and filled only once, on the first switchPanel.
     */
    private final Map<String, CoordinateInputPanel> coordinateInputPanelMap = new HashMap<>();

    public FindCoordinateTopPanelImpl(GisComponent gisComponent, OnScreenKeyboardController osk) {
        super(FindCoordinateTopPanelImpl.class.getClassLoader(), "findCoordinateFXPanel",osk);
        setName(FindCoordinateTopPanelImpl.class.getSimpleName());
        // Starts at 500 by 100 pixels and hidden until showPanel.
        setPreferredSize(new Dimension(500, 100));
        setVisible(false);
        this.gisComponent = gisComponent;
    }

    @Override
    protected void initializeFx() {
        getScene().getStylesheets().add(FXUtils.getCssResource(this, "findCoordinateFXPanel"));
    }

    /**
     * The FXML loader calls this after injecting mainContentVBox, so the field is usable here.
     */
    @FXML
    @SuppressWarnings("unused")
    private void initialize() {
        initializeMainContentVBox();
    }

    private void initializeMainContentVBox() {
        HBox titleHBox = new HBox();
        titleLabel = new Label();
        FXUtils.addStyles(titleLabel, "find-coordinate-title");
        titleHBox.getChildren().add(titleLabel);
        FXUtils.addStyles(titleHBox, "find-coordinate-content");
        // The title row goes first and the content row last; the content row stays empty until
        // switchPanel fills it.
        mainContentVBox.getChildren().add(titleHBox);
        contentHBox = new HBox();
        FXUtils.addStyles(contentHBox, "find-coordinate-content");
        rightContentHBox = new HBox();
        FXUtils.addStyles(rightContentHBox, "find-coordinate-buttons");
        // The button box takes all spare width, so the buttons sit at the far end of the row.
        HBox.setHgrow(rightContentHBox, Priority.ALWAYS);
        goToButton = new Button(RM.getString("Manual.Find").toUpperCase());
        FXUtils.addStyles(goToButton, "find-coordinate-goto-button");
        Button closeButton = new Button();
        closeButton.setGraphic(GlyphReader.instance().getGlyph('\ue687'));
        FXUtils.addStyles(closeButton, "find-coordinate-close-button");
        // The handler runs on the FX thread, but hidePanel changes Swing state, so it is posted to
        // the event thread.
        closeButton.setOnAction(event -> {
            SwingUtilities.invokeLater(this::hidePanel);
        });
        rightContentHBox.getChildren().addAll(goToButton, closeButton);
        if (DisplayUtils.isRTL()) {
            FXUtils.addStyles(goToButton, "find-coordinate-goto-rtl-button");
        }
        mainContentVBox.getChildren().add(contentHBox);
    }

    private void initializeLeftContentPanels() {
        // Keys are enum names, matching the coordinate system names the controller passes to
        // switchPanel.
        coordinateInputPanelMap.put(CoordinateSystemType.LATITUDE_LONGITUDE.name(), new LatLonInputPanel(gisComponent));
        coordinateInputPanelMap.put(CoordinateSystemType.UTM.name(), new UTMInputPanel(gisComponent));
        coordinateInputPanelMap.put(CoordinateSystemType.MGRS.name(), new MGRSInputPanel(gisComponent));
    }

    @Override
    public void setToggleMenuElementAction(ToggleMenuElementAction toggleMenuElementAction) {
        this.toggleMenuElementAction = toggleMenuElementAction;
    }

    @Override
    @CallFromEDT
    public void showPanel() {
        // Clear, prediction and button enabling are each posted to the FX thread in this order,
        // and runLater keeps that order, so the prediction text lands after the clear.
        clearInputPanel();
        setPredictionCoordinate();
        enableButtons();
        setVisible(true);
        requestFocus();
        // Orientation follows the default locale each time the panel is shown.
        setComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
    }

    private void clearInputPanel() {
        Platform.runLater(() -> currentInputPanel.clear());
    }

    private void enableButtons() {
        Platform.runLater(() -> {
            toggleMenuElementAction.setSelected(true);
            goToButton.setDisable(false);
        });
    }

    @Override
    @CallFromEDT
    public void hidePanel() {
        setVisible(false);
        // Clears the selected state on the menu element so the side panel reflects the hidden
        // panel.
        Platform.runLater(() -> toggleMenuElementAction.setSelected(false));
    }

    @Override
    public JComponent getPresentation() {
        return this;
    }

    @Override
    @CallFromFxThread
    public void switchPanel(String panelName) {
        // Rebuilds the row from scratch: the chosen input panel first, then the buttons.
        contentHBox.getChildren().clear();
        // panelName must be one of the three map keys; on the first call the lookup happens inside
        // initializeContentHBox instead.
        if (currentInputPanel == null) {
            // The flag is set here, before the input panels are built on this same FX thread.
            isInitialized = true;
            initializeContentHBox(panelName);
        } else {
            currentInputPanel = coordinateInputPanelMap.get(panelName);
        }
        contentHBox.getChildren().add(currentInputPanel);
        contentHBox.getChildren().add(rightContentHBox);
        // Clearing on every switch means text typed for one coordinate system is never carried
        // into another.
        currentInputPanel.clear();
        titleLabel.setText(currentInputPanel.getTitle());
        // Makes this panel the validation listener, so the input panel's changes reach
        // onValidationChanged.
        currentInputPanel.delegate = this;
    }

    private void initializeContentHBox(String panelName) {
        initializeLeftContentPanels();
        currentInputPanel = coordinateInputPanelMap.get(panelName);
        // Styles are applied to all three panels once, including those not yet shown.
        coordinateInputPanelMap.values().forEach(panel -> FXUtils.addStyles(panel, "find-coordinate-input-area"));
        currentInputPanel.delegate = this;
    }

    @Override
    public void setPredictionCoordinate() {
        final CoordinateSystemType coordinateSystem = gisComponent.getViewControl().getCoordinateSystem();

        GeoTools.TextualRepresentationFormat coordinateFormat;

        // Chooses a text format matching the map: MGRS maps to Mgrs, UTM to Utm, and
        // latitude/longitude to decimal minutes. Any other system is logged and the input is left
        // unchanged.
        switch (coordinateSystem) {
            case MGRS:
                coordinateFormat = GeoTools.TextualRepresentationFormat.Mgrs;
                break;
            case UTM:
                coordinateFormat = GeoTools.TextualRepresentationFormat.Utm;
                break;
            case LATITUDE_LONGITUDE:
                coordinateFormat = GeoTools.TextualRepresentationFormat.LatLonDecMin;
                break;
            default:
                logger.error("Invalid coordinate system. Unable to handle prediction for Find Coordinate");
                return;
        }

        GisPoint mapCenter = gisComponent.getViewControl().getMapCenter();

        // With no map center available, the input keeps its current text.
        if (mapCenter != null) {
            // The text is computed on the calling thread, and only the field update is posted to
            // the FX thread.
            final String textPoint = gisComponent.getGeoTools().getTextualRepresentation(mapCenter, coordinateFormat);

            Platform.runLater(() -> setCurrentCoordinate(textPoint));
        }
    }

    private void setCurrentCoordinate(String point) {
        currentInputPanel.setCoordinate(point, true);
    }

    @Override
    public boolean isValidCoordinate(String point) {
        return currentInputPanel.isValidCoordinate(point);
    }

    @Override
    public void validCoordinate(boolean result) {
        // called from the EDT after a search; the input panel's style is changed on the FX thread
        Platform.runLater(() -> currentInputPanel.validCoordinate(result));
    }

    @Override
    @CallFromFxThread
    public String getCoordinate() {
        return currentInputPanel.getCoordinate();
    }

    @Override
    @CallFromFxThread
    public void setGoToButtonAction(EventHandler<ActionEvent> goToButtonEvent) {
        // Replaces any earlier handler; the controller installs it once, on its first
        // setFindCoordinatePanel.
        goToButton.setOnAction(goToButtonEvent);
    }

    @Override
    public void requestFocus() {
        // Swing focus goes to this component first, then FX focus goes to the current input field.
        super.requestFocus();
        Platform.runLater(() -> {
            currentInputPanel.setFocus();
        });
    }

    @Override
    public boolean isInitialized() {
        return isInitialized;
    }

    @Override
    public boolean contains(int x, int y) {
        // A hidden panel reports no point as inside, so hit tests do not land on it.
        return isVisible() && super.contains(x, y);
    }

    @Override
    public void onValidationChanged(boolean value) {
        Platform.runLater(() -> {
            // The find button is enabled only while the current input reports valid text.
            goToButton.setDisable(!value);
        });
    }
}
