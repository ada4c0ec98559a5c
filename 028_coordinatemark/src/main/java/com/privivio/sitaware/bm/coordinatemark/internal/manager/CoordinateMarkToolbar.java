package com.privivio.sitaware.bm.coordinatemark.internal.manager;

import com.privivio.sitaware.bm.coordinatemark.internal.CoordinateButtonsSidePanel;
import com.privivio.sitaware.bm.coordinatemark.internal.CoordinateMarkGisModelObject;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.sit.SitReportMenuProvider;
import com.privivio.sitaware.bm.symbollibrary.LayerId;
import com.privivio.sitaware.bm.symbollibrary.controller.ObjectEditingControllerImpl;
import com.privivio.sitaware.bm.symbollibrary.controller.SymbolEditingControllerModel;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SymbolsSidePanel;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.element.DeclutterElementFactory;
import com.privivio.sitaware.bm.symbollibrary.toolbar.CommonToolbarItems;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.interaction.controller.model.ObjectEditingControllerModel;
import com.privivio.sitaware.commons.gis.interaction.parameters.ObjectEditingInteractionParameter;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories.ContentCategoriesFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories.SidePanelContentCategory;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;
import com.privivio.sitaware.framework.utility.util.WhiteLabelUtil;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

/**
 * Class that handles the selection/deletion of Coordinate Marks
 */
public class CoordinateMarkToolbar {
    private final ResourceManager RM = new ResourceManager(CoordinateMarkToolbar.class);

    private final GisComponent gis;
    private final License license;

    private final CoordinateMarkManagerImpl manager;
    private final SidePanel sidePanel;
    private final SitReportMenuProvider reportMenuProvider;
    private final CommonToolbarItems commonToolbarItems;
    private final LayerId layerId;
    private PositionService positionService;
    private CoordinateMarkGisModelObject currentlySelectedObject;
    private boolean stcServiceAvailable;

    CoordinateMarkToolbar(GisComponent gis, CoordinateMarkManagerImpl manager, SitReportMenuProvider reportMenuProvider,
                          CommonToolbarItems commonToolbarItems, LayerId layerId, SidePanel sidePanel, License license) {
        this.gis = gis;
        this.manager = manager;
        this.sidePanel = sidePanel;
        this.reportMenuProvider = reportMenuProvider;
        this.commonToolbarItems = commonToolbarItems;
        this.layerId = layerId;
        this.license = license;
    }

    /**
     * Handle the selection of a Coordinate Mark, deselect the previous object if necessary and set up the Coordinate
     * Mark side panel.
     *
     * @param selectedObject   the clicked on object
     * @param layer            the layer that the selected object belongs to
     * @param longPressEvent   the "location" of the long click
     */
    void handleObjectSelection(CoordinateMarkGisModelObject selectedObject, GisLayer<ShapeModelObject> layer, GisLongPressEvent longPressEvent) {
        // Clear any previous selection first: that leaves symbol edit mode and completes its
        // report before the new object takes over.
        if(currentlySelectedObject != null) {
            deselectObject();
        }

        // Assign before entering edit mode; deselectObject() sets this field back to null, so it
        // must not run after this line for the same selection.
        currentlySelectedObject = selectedObject;
        startSymbolEditing(selectedObject, layer);

        // The side panel is built on the Swing event thread (getCoordinateSidePanel is
        // @CallFromEDT), while its actions are set on the JavaFX thread.
        SwingUtilities.invokeLater(() -> {
            SidePanelActionBar coordinateSidePanel = getCoordinateSidePanel(selectedObject, longPressEvent); //open side panel

            Platform.runLater(() -> setupCoordinatePanelActions(coordinateSidePanel));

            sidePanel.openPanel(coordinateSidePanel);
            reportMenuProvider.startReporting(selectedObject.getPosition());
        });
    }

    /**
     * Runs on the JavaFX thread. A null list from the report provider leaves the panel's actions
     * unchanged.
     */
    private void setupCoordinatePanelActions(SidePanelActionBar coordinateSidePanel) {
        List<ActionBarMenuItem>  actionBarMenuItems = reportMenuProvider.getReportActionMenuItems();
        if (actionBarMenuItems != null) {
            coordinateSidePanel.setActions(actionBarMenuItems);
        }
    }

    void setPositionService(PositionService positionService) {
        this.positionService = positionService;
    }

    void setStcServiceAvailable(boolean stcServiceAvailable) {
        this.stcServiceAvailable = stcServiceAvailable;
    }

    /**
     * Construct the Side Panel for Symbols.
     * @param selectedObject   the selected object
     * @param longPressEvent   the "location" of the long click
     * @return the newly constructed side panel
     */
    @CallFromEDT
    private SidePanelActionBar getCoordinateSidePanel(CoordinateMarkGisModelObject selectedObject, GisLongPressEvent longPressEvent) {
        // This runs later than the selection itself, so the field may already point at another
        // object or be null. In either case, edit mode is reset and reporting is completed.
        if(currentlySelectedObject != selectedObject) {
            deselectObject();
        }

        // The categories are supplied lazily. Overriding destroy ties the panel's lifetime to the
        // selection: closing the panel leaves edit mode and completes reporting.
        return new CoordinateButtonsSidePanel(sidePanel, RM.getString("CoordinateMark.Name"), () -> createMenuElements(selectedObject, longPressEvent)) {
            @Override
            public void destroy() {
                deselectObject();
                super.destroy();
            }
        };
    }

    /**
     * Creates the category list for the mobile panel
     * @param selectedObject   the selected object
     * @param longPressEvent   the "location" of the long click
     * @return the list of panels
     */
    private List<SidePanelContentCategory> createMenuElements(CoordinateMarkGisModelObject selectedObject, GisLongPressEvent longPressEvent) {
        // Two categories, each laid out in two columns. The first one (create and send) has no
        // title.
        List<SidePanelContentCategory> catList = new ArrayList<>();

        List<MenuButton> menuElements = getSidePanelCreationMenuElements(selectedObject, longPressEvent);
        catList.add(ContentCategoriesFactory.createMultiColumnCategory(null, 2, menuElements));

        menuElements = getSidePanelLocationElements(selectedObject, longPressEvent);
        catList.add(ContentCategoriesFactory.createMultiColumnCategory(RM.getString("UseLocation"), 2, menuElements));

        return catList;
    }

    /**
     * Creates side panel elements for the mobile panel Use This Location category
     * @param modelObject   model object
     * @param longPressEvent   the "location" of the long click
     * @return a list of Menu elements
     */
    private List<MenuButton> getSidePanelLocationElements(CoordinateMarkGisModelObject modelObject, GisLongPressEvent longPressEvent) {
        // Location-based items use the long-press coordinates, not the mark's own position.
        GisPoint gisPoint = new GisPoint(longPressEvent.getLat(), longPressEvent.getLon());
        List<MenuButton> elements = new ArrayList<>();
        elements.addAll(SymbolsSidePanel.getMenuElements(null, longPressEvent, layerId));
        elements.addAll(SymbolsSidePanel.getBookmarkElements(null, longPressEvent, layerId));
        
        elements.add(createDeleteMenuElement(modelObject));
        // The own-position button is only offered when a position service has been set and this is
        // not the site terminal application.
        if(positionService!=null && !WhiteLabelUtil.isSiteTerminalApplication()) {
            elements.add(createSetAsOwnFFTMenuElement(modelObject));
        }

        elements.addAll(commonToolbarItems.getAllMenuElements(gisPoint));

        // A declutter button is added only when the factory returns one.
        DeclutterElementFactory.createClutterGroupMenuElement(gis, modelObject).ifPresent(elements::add);
        return elements;
    }

    private void deselectObject(){
        // Default mode takes no interaction parameter, so null is passed.
        gis.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
        currentlySelectedObject = null;
        reportMenuProvider.completeReporting();
    }

    /**
     * Creates side panel elements for the mobile panel Create And Send category
     * @param modelObject   selected object
     * @param longPressEvent   the "location" of the long click
     * @return a list of Menu elements
     */
    private List<MenuButton> getSidePanelCreationMenuElements(CoordinateMarkGisModelObject modelObject, GisLongPressEvent longPressEvent) {
        List<MenuButton> elements = new ArrayList<>();

        // Reopening repeats the panel construction from handleObjectSelection, but it does not
        // call startReporting again or re-enter symbol edit mode.
        Runnable reopenPanel = () -> {
            //SitReports are created using the actual longpress event. Simple simulate a click on Coordinate Mark
            SwingUtilities.invokeLater(() -> {
                SidePanelActionBar coordinateSidePanel = getCoordinateSidePanel(modelObject, longPressEvent); //open side panel
                Platform.runLater(() -> setupCoordinatePanelActions(coordinateSidePanel));
                sidePanel.openPanel(coordinateSidePanel);
            }
            );
        };

        List<MenuElement> sitReportMenuItems = reportMenuProvider.getReportMenu(longPressEvent, reopenPanel);
        // Report items appear only when the provider returns a list and the reporting feature is
        // licensed. Otherwise this category is empty.
        if(sitReportMenuItems != null && license.hasFeature("sitaware-frontline@version/reporting")) {
            elements.addAll(sitReportMenuItems);
        }

        return elements;
    }

    /**
     * Create Set as own position menu element
     *
     * @param modelObject GIS object to get position from
     * @return menu element
     */
    private MenuElement createSetAsOwnFFTMenuElement(CoordinateMarkGisModelObject modelObject) {
        String label = RM.getString("CoordinateMark.Button.SetOwnFFT.Label");
        MenuElementAction menuElementAction = () -> {
            // The flag is read when the button is pressed, not when it is built. While it is
            // false, the button stays visible but does nothing.
            if(stcServiceAvailable) {
                GisPoint gisPoint = modelObject.getPosition();
                // Only latitude and longitude come from the mark; every other position field is a
                // fixed constant.
                positionService.setPosition(new Position(gisPoint.latitude, gisPoint.longitude, 0, 1.0f, 0.0f, 0, 0.0f, 0.0f, 0));
            }
        };
        return new MenuElement("SetOwnFFT", label, 0, GlyphReader.instance().getGlyph('\ue924'), SidePanelWidth.THIRD, menuElementAction);
    }

    /**
     * Create Delete menu element
     * @param modelObject the object to delete
     * @return the menu element
     */
    private MenuElement createDeleteMenuElement(CoordinateMarkGisModelObject modelObject) {
        String label = RM.getString("CoordinateMark.Button.Delete.Label");
        return new MenuElement("Delete", label, 0,
                GlyphReader.instance().getGlyph('\ue6d2'), SidePanelWidth.THIRD, new DeleteMenuElementAction(modelObject));
    }

    private class DeleteMenuElementAction implements MenuElementAction {

        private final CoordinateMarkGisModelObject modelObject;

        private DeleteMenuElementAction(CoordinateMarkGisModelObject modelObject){
            this.modelObject = modelObject;
        }

        @Override
        public void doAction() {
            // The mark is deleted before the panel is closed.
            manager.deleteCoordinateMark(modelObject);
            sidePanel.closePanel(null);
        }
    }

    /**
     * Start editing the object by switching the GIS to symbol edit mode.
     * @param selectedObject the selected object
     * @param layer the layer that the selected object belongs to
     */
    private void startSymbolEditing(ShapeModelObject selectedObject, GisLayer<ShapeModelObject> layer) {
        // The editing controller works on the selected object within its own layer, and the
        // interaction parameter carries the object, layer and controller.
        ObjectEditingControllerModel<ShapeModelObject> model = new SymbolEditingControllerModel(selectedObject, layer);
        ObjectEditingControllerImpl<ShapeModelObject> editController = new ObjectEditingControllerImpl<>(model);
        gis.getInteractionControl().setInteractionMode(
                GisInteractionMode.SYMBOL_EDIT_MODE, new ObjectEditingInteractionParameter(selectedObject, layer, editController));
    }
}
