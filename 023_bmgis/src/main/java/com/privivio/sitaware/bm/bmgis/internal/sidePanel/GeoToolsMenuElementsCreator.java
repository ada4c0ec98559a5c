/*
 * Builds the GeoTools side panel menu: elements for area of sight, line of sight, distance,
 * highest points, range fan and range ring, plus an options category, a clear-all action and a
 * settings dialog. Activating a tool element sets its GIS interaction mode with its own
 * interaction parameter on the Swing thread. Its panel supplier reconfigures one shared
 * GeoToolsSidePanel with that tool's header, content and listeners. The element list is built once
 * and cached. The distance tool and clear-all share a single distance interaction parameter.
 */
package com.privivio.sitaware.bm.bmgis.internal.sidePanel;

import com.privivio.sitaware.bm.bmgis.internal.distance.DistanceInteractionParameterImpl;
import com.privivio.sitaware.bm.bmgis.internal.distance.GeoToolCreationControllerImpl;
import com.privivio.sitaware.bm.bmgis.internal.tea.TerrainAnalysisInteractionParameterImpl;
import com.privivio.sitaware.bm.bmgis.internal.ui.DistanceSidePanelContent;
import com.privivio.sitaware.bm.bmgis.internal.ui.GeoToolsPanelContent;
import com.privivio.sitaware.bm.bmgis.internal.ui.GeoToolsSettingsModalDialog;
import com.privivio.sitaware.bm.bmgis.internal.ui.GeoToolsSidePanel;
import com.privivio.sitaware.bm.bmgis.internal.ui.TerrainAnalysisPanelContent;
import com.privivio.sitaware.bm.bmgis.internal.util.BmGisConfiguration;
import com.privivio.sitaware.bm.rangerings.external.RangeRingInteractionParameterImpl;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuElementFactory;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionControl;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.InteractionParameter;
import com.privivio.sitaware.commons.gis.interaction.controller.DistanceChangedListener;
import com.privivio.sitaware.commons.gis.interaction.controller.DistanceCreationController;
import com.privivio.sitaware.commons.gis.interaction.controller.TerrainAnalysisCreationController;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;

import javax.swing.SwingUtilities;

/**
 * Class that handles GeoTools creation and gis interaction.
 */
public class GeoToolsMenuElementsCreator {

    /**
     * Resolved once when the class is initialised; the AOS, LOS, distance and highest points
     * elements all use this prompt.
     */
    private static final String DEFAULT_INITIAL_LABEL_TEXT = BmGisConfiguration.getMessageOrDefault("GeoTools.Place.Point", "Place first point \non the map");

    private final GisComponent gis;
    private final ApplicationSettingsComponent appSettings;
    private final SidePanel sidePanel;
    private final OnScreenKeyboardController osk;
    /**
     * Created on the first panel request and reused by every tool element; each request only
     * changes its header, content supplier and listener registration.
     */
    private GeoToolsSidePanel geoToolsSidePanel;

    /**
     * Cached result of createGeoToolsMenuElements; null until the first call.
     */
    private List<MenuElement> geoToolsMenuElements;

    /**
     * Constructor sets sidePanel, osk, gis and appSettings.
     *
     * @param sidePanel   the {@link SidePanel}
     * @param osk         the {@link OnScreenKeyboardController}
     * @param gis         the {@link GisComponent}
     * @param appSettings the {@link ApplicationSettingsComponent}
     */
    public GeoToolsMenuElementsCreator(SidePanel sidePanel, OnScreenKeyboardController osk,
            GisComponent gis, ApplicationSettingsComponent appSettings) {
        this.sidePanel = sidePanel;
        this.osk = osk;
        this.gis = gis;
        this.appSettings = appSettings;
    }


    /**
     * Builds JavaFX nodes such as glyph icons, so it belongs on the JavaFX thread.
     */
    @CallFromFxThread
    public List<MenuElement> createGeoToolsMenuElements() {
        // Only the first call builds elements and controllers; later calls return the same list.
        // Arrays.asList yields a fixed-size list, so callers cannot add or remove elements.
        if (geoToolsMenuElements == null) {
            // Shared by the distance element and clear-all, so CLEAR_TERRAIN_DATA_MODE receives
            // the same GeoToolCreationControllerImpl that the distance tool and its panel buttons
            // use.
            InteractionParameter distanceInteractionParameter = new DistanceInteractionParameterImpl(new GeoToolCreationControllerImpl());
            geoToolsMenuElements = Arrays.asList(
                    createAosMenuElement(),
                    createLosMenuElement(),
                    createDistanceMenuElement(distanceInteractionParameter),
                    createHighestPointsMenuElement(),
                    createRangeRingsFanMenuElement(),
                    createRangeRingsMenuElement(),
                    createOptionsCategoryMenuElement(),
                    createClearAllMenuElement(distanceInteractionParameter),
                    createSettingsMenuElement()
            );
        }
        return geoToolsMenuElements;
    }

    /**
     * AOS and LOS each get their own new creation controller and are the only tools passing true
     * as showSettingsInfo; all other tools pass false.
     */
    private MenuElement createAosMenuElement() {
        return createGeoToolsMenuElement("AoS.Element",
                BmGisConfiguration.getMessageOrDefault("AreaOfSightToolbar.Label", "AOS"),
                DEFAULT_INITIAL_LABEL_TEXT,
                0,
                GlyphReader.instance().getGlyph('\ue62b'),
                new TerrainAnalysisInteractionParameterImpl(new GeoToolCreationControllerImpl()),
                GisInteractionMode.CALCULATE_AREA_OF_SIGHT_MODE,
                true
        );
    }

    private MenuElement createLosMenuElement() {
        return createGeoToolsMenuElement("LoS.Element",
                BmGisConfiguration.getMessageOrDefault("LineOfSightToolbar.Label", "LOS"),
                DEFAULT_INITIAL_LABEL_TEXT,
                1,
                GlyphReader.instance().getGlyph('\ue62c'),
                new TerrainAnalysisInteractionParameterImpl(new GeoToolCreationControllerImpl()),
                GisInteractionMode.CALCULATE_LINE_OF_SIGHT_MODE,
                true
        );
    }

    /**
     * Takes the shared parameter instead of creating one, unlike the other tool elements.
     */
    private MenuElement createDistanceMenuElement(InteractionParameter interactionParameter) {
        return createGeoToolsMenuElement("Distance.Element",
                BmGisConfiguration.getMessageOrDefault("GeoToolsToolbar.DistanceLabel", "Distance"),
                DEFAULT_INITIAL_LABEL_TEXT,
                2,
                GlyphReader.instance().getGlyph('\ue673'),
                interactionParameter,
                GisInteractionMode.DISTANCE_MEASURE_CREATE_MODE,
                false
        );
    }

    private MenuElement createHighestPointsMenuElement() {
        return createGeoToolsMenuElement("HP.Element",
                BmGisConfiguration.getMessageOrDefault("HighestPointsToolbar.Label", "HP"),
                DEFAULT_INITIAL_LABEL_TEXT,
                3,
                GlyphReader.instance().getGlyph('\ue62d'),
                new TerrainAnalysisInteractionParameterImpl(new GeoToolCreationControllerImpl()),
                GisInteractionMode.HIGHEST_POINTS_CREATE_MODE,
                false
        );
    }

    /**
     * Range fan and range ring show their own placement prompts rather than the shared default
     * text.
     */
    private MenuElement createRangeRingsFanMenuElement() {
        return createGeoToolsMenuElement("RangeRingsFan.Element",
                BmGisConfiguration.getMessageOrDefault("GeoTools.EditMenu.RangeFan", "Range Fan"),
                BmGisConfiguration.getMessageOrDefault("GeoTools.EditMenu.RangeFanDescription", "Place Range Fan on Map to continue..."),
                4,
                GlyphReader.instance().getGlyph('\ue96a'),
                new RangeRingInteractionParameterImpl(),
                GisInteractionMode.RANGE_RINGS_FAN_CREATION_MODE,
                false
        );
    }

    private MenuElement createRangeRingsMenuElement() {
        return createGeoToolsMenuElement("RangeRings.Element",
                BmGisConfiguration.getMessageOrDefault("GeoTools.EditMenu.RangeRing", "Range Ring"),
                BmGisConfiguration.getMessageOrDefault("GeoTools.EditMenu.RangeRingDescription", "Place Range Ring on Map to continue..."),
                5,
                GlyphReader.instance().getGlyph('\ue942'),
                new RangeRingInteractionParameterImpl(),
                GisInteractionMode.RANGE_RINGS_CREATION_MODE,
                false
        );
    }

    /**
     * A category element with no action set here; index 6 is used by no element in this list.
     */
    private MenuElement createOptionsCategoryMenuElement() {
        return MenuElementFactory.createCategoryMenuElement("Geo.Tools.Options.Element",
                BmGisConfiguration.getMessageOrDefault("GeoTools.Category.Title", "GeoTools.Category.Title"),
                7,
                SidePanelWidth.SIXTH

        );
    }

    private MenuElement createClearAllMenuElement(InteractionParameter interactionParameter) {
        MenuElement clearAllMenuElement = MenuElementFactory.createDefaultMenuElement(
                "Geo.Tools.ClearAll.Element",
                BmGisConfiguration.getMessageOrDefault("ClearAllGraphics.Label", "Clear All"),
                8,
                GlyphReader.instance().getGlyph('\ue6d2'),
                SidePanelWidth.SIXTH
        );

        // Mode changes go through the Swing thread, as every other mode change in this class does.
        clearAllMenuElement.setMenuElementAction(() -> SwingUtilities.invokeLater(() -> {
            GisInteractionControl interactionControl = gis.getInteractionControl();
            interactionControl.setInteractionMode(GisInteractionMode.CLEAR_TERRAIN_DATA_MODE, interactionParameter);
        }));
        return clearAllMenuElement;
    }

    private MenuElement createSettingsMenuElement() {
        MenuElement settingsMenuElement = MenuElementFactory.createDefaultMenuElement(
                "Settings.Element",
                BmGisConfiguration.getMessageOrDefault("GeoTools.Setting.Label", "GeoTools.Setting.Label"),
                9,
                GlyphReader.instance().getGlyph('\ue6d6'),
                SidePanelWidth.SIXTH
        );

        // Each activation creates and shows a new dialog instance.
        settingsMenuElement.setMenuElementAction(() ->
                new GeoToolsSettingsModalDialog(gis, appSettings).show());
        return settingsMenuElement;
    }

    /**
     * Creates a GeoTools {@link MenuElement}.
     *
     * @param id                   the menu element id.
     * @param menuName             the menu element name.
     * @param initialLabelText     the initial label text.
     * @param index                the menu element index.
     * @param icon                 the menu element icon.
     * @param interactionParameter the menu element interaction.
     * @param mode                 the menu element mode.
     * @param showSettingsInfo     the menu element settings.
     * @return an instance of MenuElement
     */
    private MenuElement createGeoToolsMenuElement(String id, String menuName, String initialLabelText, int index, Node icon,
            InteractionParameter interactionParameter, GisInteractionMode mode, boolean showSettingsInfo) {

        // The supplier runs getGeoToolsSidePanel whenever the panel is requested, re-pointing the
        // shared panel at this tool's caption, prompt and parameter.
        MenuElement geoToolsElement = MenuElementFactory.createSidePanelMenuElement(
                id,
                menuName,
                index,
                icon,
                () -> getGeoToolsSidePanel(interactionParameter, menuName, initialLabelText, showSettingsInfo)
        );
        // Selecting the element starts the tool by switching the GIS to this element's mode with
        // its own parameter object.
        geoToolsElement.setMenuElementAction(() -> SwingUtilities.invokeLater(() -> {
            GisInteractionControl interactionControl = gis.getInteractionControl();
            interactionControl.setInteractionMode(mode, interactionParameter);
        }));

        return geoToolsElement;
    }

    private SidePanelActionBar getGeoToolsSidePanel(InteractionParameter interactionParameter, String caption,
            String initialLabelText, boolean showSettingsInfo) {
        if (geoToolsSidePanel == null) {
            geoToolsSidePanel = new GeoToolsSidePanel(sidePanel, osk, gis);
        }

        geoToolsSidePanel.setHeaderText(caption);
        // Content is built lazily, so fresh buttons and labels are made for whichever tool last
        // set the supplier.
        geoToolsSidePanel.setPanelContent(() -> createGeoToolsSidePanelContent(interactionParameter, initialLabelText, showSettingsInfo));

        //Add geoToolsSidePanel as the listener to the gis interaction control
        gis.getInteractionControl().addInteractionEventListener(geoToolsSidePanel);
        // GeoToolCreationControllerImpl only stores this listener and hands it to its GIS
        // controller inside setGisController. A listener added after setGisController has run is
        // therefore not forwarded.
        setupDistanceCreationController(interactionParameter, geoToolsSidePanel);

        return geoToolsSidePanel;
    }

    private void setupDistanceCreationController(InteractionParameter interactionParameter,
            DistanceChangedListener distanceChangedListener) {

        // The two checks are independent; a parameter matching neither type gets no distance
        // listener.
        if (interactionParameter instanceof TerrainAnalysisInteractionParameterImpl) {
            ((TerrainAnalysisInteractionParameterImpl) interactionParameter).getTerrainAnalysisCreationController()
                    .addDistanceChangedListener(distanceChangedListener);
        }

        if (interactionParameter instanceof DistanceInteractionParameterImpl) {
            ((DistanceInteractionParameterImpl) interactionParameter).getDistanceCreationController()
                    .addDistanceChangedListener(distanceChangedListener);
        }
    }

    @CallFromFxThread
    private GeoToolsPanelContent createGeoToolsSidePanelContent(InteractionParameter interactionParameter,
            String initialLabelText, boolean showSettingsInfo) {

        // Create a label with the initial label text
        Label initLabel = new Label();
        initLabel.setText(initialLabelText);
        initLabel.setVisible(true);

        // Content is chosen by parameter type. Terrain analysis gets an undo button, and distance
        // gets finish and undo buttons. Any other parameter gets plain content with an empty
        // button list.
        if (interactionParameter instanceof TerrainAnalysisInteractionParameterImpl) {
            TerrainAnalysisCreationController creationController =
                    ((TerrainAnalysisInteractionParameterImpl) interactionParameter).getTerrainAnalysisCreationController();

            // The terrain controller goes to getUndoLastButton, which takes a
            // DistanceCreationController; this compiles only because
            // TerrainAnalysisCreationController is assignable to that type.
            return new TerrainAnalysisPanelContent(creationController, getUndoLastButton(creationController),
                    initLabel, showSettingsInfo, gis, appSettings);
        } else if (interactionParameter instanceof DistanceInteractionParameterImpl) {
            DistanceCreationController creationController =
                    ((DistanceInteractionParameterImpl) interactionParameter).getDistanceCreationController();

            return new DistanceSidePanelContent(creationController, getFinishButton(creationController),
                    getUndoLastButton(creationController), initLabel, showSettingsInfo, gis, appSettings);
        }

        return new GeoToolsPanelContent(Collections.emptyList(), initLabel, showSettingsInfo, gis, appSettings);
    }

    /**
     * Starts hidden and unmanaged, so it takes no layout space until made visible. Pressing it
     * calls undoLastPoint, which GeoToolCreationControllerImpl forwards to the GIS controller's
     * undoLastAction.
     */
    private Button getUndoLastButton(DistanceCreationController geoToolsCreationController) {
        final Button undoLastElement = new Button(BmGisConfiguration.getMessageOrDefault("Undo.Last.Button", "UNDO LAST"));
        undoLastElement.setOnAction(
                event -> geoToolsCreationController.undoLastPoint()
        );

        undoLastElement.setVisible(false);
        undoLastElement.setManaged(false);
        return undoLastElement;
    }

    /**
     * Finishes creation first, then resets the GIS to default mode on the Swing thread, ending the
     * distance tool. Like the undo button, it starts hidden and unmanaged.
     */
    private Button getFinishButton(DistanceCreationController geoToolsCreationController) {
        final Button finishButton = new Button(BmGisConfiguration.getMessageOrDefault("Finish.Button", "FINISH"));
        finishButton.setOnAction(event -> {
            geoToolsCreationController.finishCreation();
            SwingUtilities.invokeLater(() -> gis.getInteractionControl()
                    .setInteractionMode(GisInteractionMode.DEFAULT_MODE, null));
        });
        FXUtils.addStyles(finishButton, "primary-button");

        finishButton.setVisible(false);
        finishButton.setManaged(false);
        return finishButton;
    }
}
