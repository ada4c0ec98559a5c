/*
 * Builds a small floating panel of zoom-in, zoom-out and own-position toggle buttons for a GIS
 * view and keeps it in step with the map. The zoom buttons step the map scale through a shared
 * array of zoom levels, which is rebuilt whenever the background maps change; scale-change events
 * enable or disable them. The toggle button moves a ButtonState through a ButtonStateSequence,
 * writes the matching follow mode to OwnPosition, and redraws from the MODE events that come back.
 * Map and position changes run on the Swing thread via invokeLater, and control updates run on the
 * JavaFX thread via Platform.runLater.
 */
package com.privivio.sitaware.bm.bmgis.internal.ui;

import com.privivio.sitaware.bm.bmgis.internal.util.BmGisConfiguration;
import com.privivio.sitaware.bm.bmgis.internal.util.ZoomLevelsConfiguration;
import com.privivio.sitaware.bm.position.OwnPosition;
import com.privivio.sitaware.bm.position.OwnPosition.FollowMode;
import com.privivio.sitaware.commons.gis.BackgroundMap;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisMouseListener;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.event.ViewEventListenerAdapter;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXPanel;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ToggleButton;

import javax.swing.SwingUtilities;

import org.controlsfx.glyphfont.Glyph;

/**
 * Control panel with functionality to control and monitor the GisComponent
 */
public class GisControlPanel extends FXPanel {

    private static final String SELECTED_CENTER_TO_BACKGROUND_STYLE = "-fx-background-color: rgba(61, 121, 153, 1)";
    private static final String DEFAULT_CENTER_TO_BACKGROUND_STYLE = "-fx-background-color: default_button_background_color";
    /**
     * Zoom scales shared by all instances because the field is static; calculateZoomLevels
     * replaces it, and the code reads zoom[0] as the smallest scale and the last entry as the
     * largest.
     */
    private static long[] zoom;
    /**
     * Toggle glyphs indexed by ButtonState.ordinal(), so the enum constant order must match this
     * array.
     */
    private Glyph[] buttonImages;

    /**
     * Current toggle state; it stays null until setupToggleButton sets NO_FIX_STATE.
     */
    private ButtonState state;
    private ButtonStateSequence buttonStateSequence;
    private final GisComponent gisComponent;
    private final OwnPosition platformPosition;

    /**
     * True while the map scale is above zoom[0]; bound to the zoom-in button's disabled state and
     * glyph colour.
     */
    private BooleanProperty zoomInEnableProperty;
    /**
     * True while the map scale is below the last zoom level; bound to the zoom-out button the same
     * way.
     */
    private BooleanProperty zoomOutEnableProperty;

    @FXML
    private ToggleButton toggleGpsModeButton;
    @FXML
    private Button zoomInButton;
    @FXML
    private Button zoomOutButton;

    private GisViewControl gisViewControl;

    private ZoomLevelsConfiguration zoomLevelsConfiguration;

    /**
     * Creates a new GisControlPanel.
     *
     * @param gisComponent gisComponent for which the control panel is constructed
     * @param platformPosition own position whose follow mode is controlled by the toggle button
     */
    public GisControlPanel(GisComponent gisComponent, OwnPosition platformPosition) {
        super(GisControlPanel.class.getClassLoader(), "gis-control");
        this.platformPosition = platformPosition;
        this.gisComponent = gisComponent;
        this.zoomLevelsConfiguration = new ZoomLevelsConfiguration();
        this.setName("GisControlPanel");

        // Rebuilding on every background map change lets the zoom buttons step through the levels
        // of the maps currently open.
        gisComponent.getMapsControl().addBackgroundMapChangeListener(event -> {
            calculateZoomLevels(gisComponent);
        });

        // Must run before setup, because buildFxGui reads zoom to enable the buttons.
        calculateZoomLevels(gisComponent);
        setup();
    }

    @Override
    protected void initializeFx() {
        this.getScene().getStylesheets().add(FXUtils.getCssResource(this, "bmgis"));
    }

    /**
     * Calculate zoom levels. The zoom levels are a merge of zoom levels from background maps and default zoom levels.
     * @param gisComponent gisComponent from which the background zoom levels are retrieved
     */
    private void calculateZoomLevels(GisComponent gisComponent) {
        List<BackgroundMap> openedMaps = gisComponent.getMapsControl().getOpenedMaps();
        List<Long> zoomLevels = new LinkedList<>();

        // Collects each distinct level across all opened maps in first-seen order and skips maps
        // without level arrays; for example, maps with {1000, 5000} and {5000, 25000} give [1000,
        // 5000, 25000].
        openedMaps.stream().filter(openedMap -> openedMap.availableZoomLevels != null).
                forEach(openedMap -> {
                    for (int availableZoomLevel : openedMap.availableZoomLevels) {
                        if (!zoomLevels.contains((long) availableZoomLevel)) {
                            zoomLevels.add((long) availableZoomLevel);
                        }
                    }
                });

        // With no levels from the maps, the configured defaults are used as they are; otherwise
        // the collected levels are merged with the defaults by the configuration.
        if (zoomLevels.isEmpty()) {
            zoom = BmGisConfiguration.getZoomLevels();
        } else {
            zoom = zoomLevelsConfiguration.mergeRetrievedAndDefaultZoomLevels(zoomLevels);
        }
    }

    private void setup() {
        // Created before buildFxGui is queued, so the bindings made there and early scale events
        // find them.
        zoomInEnableProperty = new SimpleBooleanProperty();
        zoomOutEnableProperty = new SimpleBooleanProperty();

        gisViewControl = gisComponent.getViewControl();
        gisViewControl.addViewEventListener(new mapZoomListener());

        setupBounds();

        Platform.runLater(this::buildFxGui);
    }

    private void setupBounds() {
        setSize(62, 215);
        // Places the panel 8 px from the left and centres it vertically: on a 1080 px screen, y =
        // 540 - 215 / 2 = 540 - 107 = 433.
        setLocation(8, DisplayUtils.getScreenHeightPixels() / 2 - getHeight() / 2);
    }

    private void buildFxGui() {
        // Seeds the enabled state from the current scale; a null scale leaves both buttons
        // disabled, since the properties start false.
        setZoomButtonsVisibility(gisViewControl.getMapScale());


        setupZoomInButton();

        setupZoomOutButton();

        // Three glyphs for NO_FIX_STATE, CENTER_STATE and CENTER_AND_ROTATE_STATE in ordinal
        // order; setupToggleButton reuses the last one for ROTATE_STATE.
        setupToggleButton(new Character[] {'\ue99b', '\ue924', '\ue924'});
    }

    private void setupZoomButton(Button zoomButton, BooleanProperty zoomProperty, Character glyph) {
        Glyph zoomGlyph = GlyphReader.instance().getGlyph(glyph);
        // Both bindings follow the property: while it is false, the glyph takes the dimmer colour
        // and the button is disabled.
        zoomGlyph.styleProperty().bind(Bindings.when(zoomProperty).then("-fx-text-fill: swfl-grey90;").otherwise("-fx-text-fill: swfl-grey55;"));
        zoomButton.disableProperty().bind(Bindings.when(zoomProperty).then(false).otherwise(true));
        zoomButton.setGraphic(zoomGlyph);
    }

    private void setupZoomInButton() {
        Character glyph = '\ue676';
        setupZoomButton(zoomInButton, zoomInEnableProperty, glyph);
    }

    private void setupZoomOutButton() {
        Character glyph = '\ue675';
        setupZoomButton(zoomOutButton, zoomOutEnableProperty, glyph);
    }

    private void setZoomButtonsVisibility(Long mapScale) {
        if (mapScale != null) {
            // Zooming in means a smaller scale, so it is allowed only above the smallest level;
            // zooming out is allowed only below the largest. For example, with levels 1000 to
            // 25000, a scale of 1000 disables zoom in only.
            zoomInEnableProperty.setValue(mapScale > zoom[0]);
            zoomOutEnableProperty.setValue(mapScale < zoom[zoom.length - 1]);
        }
    }

    /**
     * Execute action of zoom in button without actually pushing the button
     */
    public void executeZoomInAction() {
        // A disabled button ignores fire(), so this does nothing at the zoom limit.
        zoomInButton.fire();
    }

    /**
     * Execute action of zoom out button without actually pushing the button
     */
    public void executeZoomOutAction() {
        zoomOutButton.fire();
    }

    /**
     * Execute action of toggle button without actually pushing the button
     */
    public void executeToggleAction() {
        toggleGpsModeButton.fire();
    }

    /**
     * Round map scale to even values.
     * <p>
     * The rounding step grows with the magnitude of the scale, so larger scales are rounded to coarser values.
     *
     * @param mapScale to round map scale value
     * @return nearest even map scale value
     */
    private static long roundMapScale(double mapScale) {
        // The step is one tenth of the scale's order of magnitude. Each threshold sits just below
        // a power of ten, so values about to round up use the coarser step: 123456 gives
        // round(12.3456) * 10000 = 120000, and 995 gives round(9.95) * 100 = 1000.
        if (mapScale > 9990000) {
            return (Math.round(mapScale / 1000000)) * 1000000;
        } else if (mapScale > 980000) {
            return (Math.round(mapScale / 100000)) * 100000;
        } else if (mapScale > 99000) {
            return (Math.round(mapScale / 10000)) * 10000;
        } else if (mapScale > 9900) {
            return (Math.round(mapScale / 1000)) * 1000;
        } else if (mapScale > 990) {
            return (Math.round(mapScale / 100)) * 100;
        } else if (mapScale > 90) {
            return (Math.round(mapScale / 10)) * 10;
        }
        return (Math.round(mapScale));
    }

    /*
     * ------------------------------------ Toggle Button Stuff --------------------------------------------------
     */
    private enum ButtonState {
        /**
         * Declaration order matters, because ordinal() indexes buttonImages; isRotated marks the
         * states whose rotation is kept when following stops.
         */
        NO_FIX_STATE(false), CENTER_STATE(false), CENTER_AND_ROTATE_STATE(true), ROTATE_STATE(true);

        private final boolean isRotated;

        private ButtonState(boolean isRotated) {
            this.isRotated = isRotated;
        }
    }

    private void setupToggleButton(Character[] images) {
        gisViewControl.addViewEventListener(new ViewEventListenerAdapter() {
            @Override
            public void userPanning(GisPoint oldCenter, GisPoint newCenter) {
                disableFollowAndRotate();
            }
        });

        // Follow-mode changes, including those made by this panel, return as MODE events and are
        // mirrored into the button state on the JavaFX thread.
        platformPosition.addListener((evt) -> {
            if ("MODE".equals(evt.getPropertyName())) {
                FollowMode newValue = (FollowMode) evt.getNewValue();
                FollowMode oldValue = (FollowMode) evt.getOldValue();
                javafx.application.Platform.runLater(() -> modeUpdated(oldValue, newValue));
            }
        });

        // Only a long press ends following; the other mouse events are ignored.
        gisViewControl.addMouseListener(new GisMouseListener() {

            @Override
            public void mouseClicked(GisMouseEvent e) {

            }

            @Override
            public void mouseMoved(GisMouseEvent e) {

            }

            @Override
            public void mousePressed(GisMouseEvent e) {

            }

            @Override
            public void mouseReleased(GisMouseEvent e) {

            }

            @Override
            public void mouseDragged(GisMouseEvent e) {

            }

            @Override
            public void mouseLongPressed(GisLongPressEvent e) {
                Platform.runLater(() -> disableFollowAndRotate());
            }
        });

        // Entering symbol creation while centred and rotated keeps the rotation but stops
        // centring.
        gisComponent.getInteractionControl().addInteractionEventListener((interactionChangeEvent) -> {
            if(interactionChangeEvent.getNewMode().equals(GisInteractionMode.SYMBOL_CREATE_MODE)
                    &&  getState().equals(ButtonState.CENTER_AND_ROTATE_STATE)) {
                disableFollowAndRotate();
            }
        });

        // One slot per ButtonState: the given glyphs plus a copy of the last one, so with three
        // images ROTATE_STATE (ordinal 3) shows the CENTER_AND_ROTATE_STATE glyph.
        buttonImages = new Glyph[images.length + 1];

        for (int i = 0; i < images.length; i++) {
            buttonImages[i] = GlyphReader.instance().getGlyph(images[i]);
        }
        buttonImages[images.length] = buttonImages[images.length - 1];
        buttonStateSequence = ButtonStateSequence.createSequence();
        // Because state was null, this first call always redraws the button.
        setState(ButtonState.NO_FIX_STATE);
    }

    /**
     * Stops following and drops the centring part of the button state: CENTER_STATE becomes
     * NO_FIX_STATE and CENTER_AND_ROTATE_STATE becomes ROTATE_STATE; other states stay as they
     * are.
     */
    private void disableFollowAndRotate() {
        stopFollowingOwnPosition();
        if (getState() == ButtonState.CENTER_STATE) {
            setState(ButtonState.NO_FIX_STATE);
        }
        if (getState() == ButtonState.CENTER_AND_ROTATE_STATE) {
            setState(ButtonState.ROTATE_STATE);
        }
    }

    private void modeUpdated(FollowMode oldMode, FollowMode newMode) {
        setState(newMode);
    }

    private void stopFollowingOwnPosition() {
        // Rotated states switch to ROTATE_WITHOUT_CENTERING so rotation stays on; the other states
        // switch following off.
        if (getState().isRotated) {
            SwingUtilities.invokeLater((() -> platformPosition.setFollowOwnPositionMode(FollowMode.ROTATE_WITHOUT_CENTERING)));
        } else {
            SwingUtilities.invokeLater((() -> platformPosition.setFollowOwnPositionMode(FollowMode.NONE)));
        }
    }

    private void setCenterAndRotate() {
        // The follow mode is written later on the Swing thread, but the button state changes at
        // once; the echoed MODE event maps to the same state, so setState then does nothing.
        SwingUtilities.invokeLater((() -> platformPosition.setFollowOwnPositionMode(FollowMode.ROTATE_AND_CENTER_TO_OWN_POSITION)));
        setState(ButtonState.CENTER_AND_ROTATE_STATE);
    }

    private void startCenterOwnPosition() {
        SwingUtilities.invokeLater(() -> {
            platformPosition.setFollowOwnPositionMode(FollowMode.CENTER_TO_OWN_POSITION);
            // Resets map rotation to 0.0 so that rotation left over from a rotated mode does not
            // persist.
            gisViewControl.rotateMap(0.0);
        });

        setState(ButtonState.CENTER_STATE);
    }

    private void startCenter() {
        SwingUtilities.invokeLater(() -> {
            platformPosition.setFollowOwnPositionMode(FollowMode.NONE);
            gisViewControl.rotateMap(0.0);
        });

        setState(ButtonState.NO_FIX_STATE);
    }

    private ButtonState getState() {
        return state;
    }

    /**
     * Redraws only on a real change, so echoed MODE events cause no second redraw. The queued
     * runnable reads the field when it runs, so it always renders the latest state.
     */
    private void setState(ButtonState newState) {
        if (state != newState) {
            state = newState;
            Platform.runLater(() -> {
                toggleGpsModeButton.setGraphic(buttonImages[state.ordinal()]);

                // Only CENTER_STATE and CENTER_AND_ROTATE_STATE show the selected background and
                // selection; ROTATE_STATE looks like NO_FIX_STATE except for its glyph.
                if (state == ButtonState.NO_FIX_STATE || state == ButtonState.ROTATE_STATE) {
                    toggleGpsModeButton.setStyle(DEFAULT_CENTER_TO_BACKGROUND_STYLE);
                } else {
                    toggleGpsModeButton.setStyle(SELECTED_CENTER_TO_BACKGROUND_STYLE);
                }

                toggleGpsModeButton.setSelected(state != ButtonState.NO_FIX_STATE && state != ButtonState.ROTATE_STATE);
            });
        }
    }

    private void setState(FollowMode newState) {
        // Starts from the current state, so a follow mode not listed below leaves the button
        // unchanged.
        ButtonState buttonState = state;
        switch (newState) {
            case CENTER_TO_OWN_POSITION:
                buttonState = ButtonState.CENTER_STATE;
                break;
            case NONE:
                buttonState = ButtonState.NO_FIX_STATE;
                break;
            case ROTATE_WITHOUT_CENTERING:
                buttonState = ButtonState.ROTATE_STATE;
                break;
            case ROTATE_AND_CENTER_TO_OWN_POSITION:
                buttonState = ButtonState.CENTER_AND_ROTATE_STATE;
                break;
        }
        setState(buttonState);
    }

    private static class ButtonStateSequence {

        /**
         * Maps each state to the one a toggle press leads to; states missing from the map go to
         * defaultState.
         */
        private HashMap<ButtonState, ButtonState> prevToNextButtonState;
        private ButtonState defaultState = ButtonState.NO_FIX_STATE;

        static ButtonStateSequence createSequence() {
            boolean centerAndRotateModeEnabled = BmGisConfiguration.isCenterAndRotateModeEnabled();

            if (centerAndRotateModeEnabled) {
                return createLongSequence();
            } else {
                return createShortSequence();
            }
        }

        /**
         * Cycles NO_FIX, CENTER, CENTER_AND_ROTATE and back to NO_FIX; ROTATE_STATE, reached by
         * panning while rotated, returns to CENTER_AND_ROTATE_STATE.
         */
        private static ButtonStateSequence createLongSequence() {
            ButtonStateSequence sequence = new ButtonStateSequence();
            sequence.prevToNextButtonState = new HashMap<>();
            sequence.prevToNextButtonState.put(ButtonState.NO_FIX_STATE, ButtonState.CENTER_STATE);
            sequence.prevToNextButtonState.put(ButtonState.CENTER_STATE, ButtonState.CENTER_AND_ROTATE_STATE);
            sequence.prevToNextButtonState.put(ButtonState.CENTER_AND_ROTATE_STATE, ButtonState.NO_FIX_STATE);
            sequence.prevToNextButtonState.put(ButtonState.ROTATE_STATE, ButtonState.CENTER_AND_ROTATE_STATE);
            return sequence;
        }

        /**
         * Alternates between NO_FIX and CENTER; rotated states fall back to NO_FIX_STATE through
         * defaultState.
         */
        private static ButtonStateSequence createShortSequence() {
            ButtonStateSequence sequence = new ButtonStateSequence();
            sequence.prevToNextButtonState = new HashMap<>();
            sequence.prevToNextButtonState.put(ButtonState.NO_FIX_STATE, ButtonState.CENTER_STATE);
            sequence.prevToNextButtonState.put(ButtonState.CENTER_STATE, ButtonState.NO_FIX_STATE);
            return sequence;
        }

        ButtonState getNextState(ButtonState currentState) {
            ButtonState returnState = prevToNextButtonState.get(currentState);
            return returnState != null ? returnState : defaultState;
        }
    }

    /*
     * ------------------------------------ Listeners  --------------------------------------------------
     */
    private class mapZoomListener extends ViewEventListenerAdapter {

        @Override
        public void scaleChanged(double oldScale, double newScale) {
            // Ignores the event's arguments and reads the current scale, which may be null, before
            // posting the update to the JavaFX thread.
            Long mapScale = gisViewControl.getMapScale();
            Platform.runLater(() -> setZoomButtonsVisibility(mapScale));
        }
    }

    /*
     * ------------------------------------ Handlers for FXML-elements  --------------------------------------------------
     */
    @FXML
    protected void zoomInAction() {
        SwingUtilities.invokeLater(() -> {
            GisViewControl viewControl = gisComponent.getViewControl();
            Long currentMapScale = viewControl.getMapScale();

            if (currentMapScale != null) {
                long zoomLevel = currentMapScale;
                // Finds the first level whose rounded value reaches the current scale and takes
                // the level before it. With levels {1000, 5000, 25000} and scale 5000, the result
                // is 1000; a level of 4999 also matches, because it rounds to 5000. If no level
                // reaches the scale, the scale is set unchanged.
                for (int i = 0, zoomLength = zoom.length; i < zoomLength; i++) {
                    long l = zoom[i];
                    if (roundMapScale(l) >= currentMapScale) {
                        zoomLevel = i > 0 ? zoom[i - 1] : zoom[0];
                        break;
                    }
                }
                viewControl.setMapScale(zoomLevel);
            }
        });
    }

    @FXML
    protected void zoomOutAction() {
        SwingUtilities.invokeLater(() -> {
            GisViewControl viewControl = gisComponent.getViewControl();
            Long currentMapScale = viewControl.getMapScale();

            if (currentMapScale != null) {
                long zoomLevel = currentMapScale;
                // Takes the first level whose rounded value is strictly above the current scale:
                // with {1000, 5000, 25000}, a scale of 5000 goes to 25000, and a scale at or
                // beyond the largest level stays the same.
                for (long l : zoom) {
                    if (roundMapScale(l) > currentMapScale) {
                        zoomLevel = l;
                        break;
                    }
                }
                viewControl.setMapScale(zoomLevel);
            }
        });
    }

    @FXML
    protected void toggleAction() {
        ButtonState state = getState();
        // The next state comes from the configured sequence; each case writes the follow mode and
        // sets the button state.
        ButtonState nextState = buttonStateSequence.getNextState(state);

        switch (nextState) {
            case CENTER_AND_ROTATE_STATE:
                setCenterAndRotate();
                break;
            case CENTER_STATE:
                startCenterOwnPosition();
                break;
            case NO_FIX_STATE:
                startCenter();
                break;
            default:
                // Reached only for ROTATE_STATE, which has no toggle action; following is stopped
                // before the exception is thrown.
                stopFollowingOwnPosition();
                throw new IllegalStateException("No handle for state " + nextState + "defined");
        }
    }
}
