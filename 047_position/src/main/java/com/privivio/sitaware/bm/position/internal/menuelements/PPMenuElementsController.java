package com.privivio.sitaware.bm.position.internal.menuelements;

import com.privivio.sitaware.bm.position.UpdatePPGisPositionService;
import com.privivio.sitaware.bm.position.internal.PositionServiceConnectionWatcher;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import java.util.LinkedList;
import java.util.List;

import javafx.application.Platform;

/**
 * Controller class to manage all menu elements (buttons / actions) for context menu
 * on PP symbol layer objects.
 */
public class PPMenuElementsController {

    private final PositionServiceConnectionWatcher positionServiceConnectionWatcher;
    private final UpdatePPGisPositionService updatePPGisPositionService;
    private final ApplicationSettingsComponent appSettings;
    private final PositionService positionService;
    private final OnScreenKeyboardController osk;
    private final SidePanel sidePanel;
    private final GisComponent gis;

    /**
     * Each element is created lazily by its getOrCreate method and then reused. State such as the
     * selected object or selection persists across getMenuElements calls.
     */
    private CopySymbolCoordinateMenuElement copySymbolCoordinateMenuElement;
    private MovePpMenuElement movePpMenuElement;
    private OpenCalculationMenuElement openCalculationMenuElement;
    private DismissSpoofingMenuElement dismissSpoofingMenuElement;
    private ClutterGroupMenuElement clutterGroupMenuElement;
    /**
     * Filled by addMenuElement in insertion order. Duplicates are not filtered.
     */
    private final List<MenuButton> additionalMenuElements;
    /**
     * Set by updateClutterGroupMenuElement and read by getMenuElements. The clutter button is
     * listed only if the last update saw a decluttered object.
     */
    private boolean isClutterGroupMenuElementPresent;

    /**
     * Constructs the PPMenuElementsController to manage all menu elements (buttons / actions) for context menu
     * on PP symbol layer objects.
     *
     * @param updatePPGisPositionService The UpdatePPGisPositionService providing support for editing the PP symbol
     * on the map
     * @param positionService the position service
     * @param sidePanel the side panel
     * @param gis the gis component
     * @param osk the onScreenKeyboardController component
     * @param appSettings the application settings component
     * @param positionServiceConnectionWatcher the watcher to determine if position is connected or disconnected
     */
    public PPMenuElementsController(GisComponent gis,
            UpdatePPGisPositionService updatePPGisPositionService,
            PositionService positionService,
            SidePanel sidePanel,
            OnScreenKeyboardController osk,
            ApplicationSettingsComponent appSettings,
            PositionServiceConnectionWatcher positionServiceConnectionWatcher) {
        this.additionalMenuElements = new LinkedList<>();
        this.positionServiceConnectionWatcher = positionServiceConnectionWatcher;
        this.updatePPGisPositionService = updatePPGisPositionService;
        this.positionService = positionService;
        this.appSettings = appSettings;
        this.sidePanel = sidePanel;
        this.gis = gis;
        this.osk = osk;
    }

    /**
     * Returns all menu elements for the context menu for PP symbols.
     *
     * @return the list of menu elements
     */
    @CallFromFxThread
    public List<MenuButton> getMenuElements() {
        // A new list is built on each call, so callers may change it without affecting the
        // controller. Order: copy, move, calculation, additional elements, clutter when present,
        // dismiss last.
        List<MenuButton> menuElements = new LinkedList<>();
        menuElements.add(getOrCreateCopySymbolCoordinateMenuElement());
        menuElements.add(getOrCreateMovePpMenuElement());
        menuElements.add(getOrCreateOpenCalculationMenuElement());
        menuElements.addAll(additionalMenuElements);

        if(isClutterGroupMenuElementPresent){
            menuElements.add(getOrCreateClutterGroupMenuElement());
        }

        // Always added. Whether it shows depends on its own visibility, set by
        // updateDismissSpoofing.
        menuElements.add(getOrCreateDismissSpoofingMenuElement());
        return menuElements;
    }

    /** Add lrf service to open calculation menu element
     *
     * @param lrfService to add
     */
    public void addLRFService(LRFService2 lrfService) {
        // Queued on the FX thread, so creating the element and forwarding the service happen there
        // whichever thread calls this.
        Platform.runLater(() -> getOrCreateOpenCalculationMenuElement().addLRFService(lrfService));
    }

    /**
     * Set state of the menu elements and apply the selected object.
     *
     * The selected object is used when the menu element has been pressed to perform the action on the object.
     *
     * @param selectedObject the object that was selected
     */
    public void setSelectedObject(RealtimeGisObject selectedObject) {
        // Only the copy element receives the selected object. Move and calculation do not use it.
        Platform.runLater(() -> getOrCreateCopySymbolCoordinateMenuElement().setSelectedObject(selectedObject));
    }

    /**
     * Update dismiss spoofing menu element.
     */
    public void updateDismissSpoofing() {
        // Queued on the FX thread because updateVisibility is marked to be called from it.
        Platform.runLater(() -> getOrCreateDismissSpoofingMenuElement().updateVisibility());
    }

    /**
     * Stop moving the PP on the map by setting the 'Move PP' menu element to inactive (not selected).
     */
    public void stopMoving() {
        Platform.runLater(() -> getOrCreateMovePpMenuElement().stopMoving());
    }

    /**
     * Shows the clutter menu element only for decluttered objects and attaches the object to it.
     *
     * @param gisModelObject the selected object
     */
    public void updateClutterGroupMenuElement(GisModelObject gisModelObject) {
        // Recomputed on every call, so a non-decluttered selection drops the clutter button from
        // the next list. The element itself is kept for reuse.
        isClutterGroupMenuElementPresent = isObjectDecluttered(gisModelObject);
        if(isClutterGroupMenuElementPresent) {
            // This also re-enables the element if a previous press disabled it.
            getOrCreateClutterGroupMenuElement().setSelectedObject(gisModelObject);
        }
    }

    /**
     *  Adds a menu element to the content of the action bar.
     *
     *  @param element the menu element that is added to the side panels action bar.
     */
    public void addMenuElement(MenuElement element) {
        // Added elements appear in every later list after the calculation element, in the order
        // they were added.
        additionalMenuElements.add(element);
    }

    /**
     * Returns the menu element for copy symbol coordinates to clipboard via the context menu.
     *
     * @return the menu element for copy symbol coordinates to clipboard
     */
    private CopySymbolCoordinateMenuElement getOrCreateCopySymbolCoordinateMenuElement() {
        if (copySymbolCoordinateMenuElement == null) {
            copySymbolCoordinateMenuElement = new CopySymbolCoordinateMenuElement(sidePanel, gis);
        }
        return copySymbolCoordinateMenuElement;
    }

    /**
     * Returns the menu element for moving the PP on the map via the context menu.
     * @return the menu element for moving the PP on the map
     */
    private MovePpMenuElement getOrCreateMovePpMenuElement() {
        if(movePpMenuElement == null) {
            movePpMenuElement = new MovePpMenuElement(updatePPGisPositionService);
        }
        return movePpMenuElement;
    }

    /**
     * Returns the menu element for opening the calculator side panel, performing calculations on the PP
     * coordinates.
     * @return the menu element for opening the calculator side panel
     */
    private OpenCalculationMenuElement getOrCreateOpenCalculationMenuElement() {
        if (openCalculationMenuElement == null) {
            openCalculationMenuElement = new OpenCalculationMenuElement(sidePanel, osk, gis, appSettings, positionService);
        }
        return openCalculationMenuElement;
    }

    /**
     * Returns the menu element for dismiss spoofing via the context menu.
     * @return the menu element for dismiss spoofing
     */
    private DismissSpoofingMenuElement getOrCreateDismissSpoofingMenuElement() {
        if (dismissSpoofingMenuElement == null) {
            dismissSpoofingMenuElement = new DismissSpoofingMenuElement(positionService, positionServiceConnectionWatcher);
        }
        return dismissSpoofingMenuElement;
    }

    private ClutterGroupMenuElement getOrCreateClutterGroupMenuElement() {
        if (clutterGroupMenuElement == null) {
            clutterGroupMenuElement = new ClutterGroupMenuElement(gis);
        }
        return clutterGroupMenuElement;
    }

    private boolean isObjectDecluttered(GisModelObject selectedObject) {
        // Asks the gis declutter manager directly, so the answer reflects its state at the time of
        // the call.
        return  gis.getLayerControl().getDeclutterManager().isDecluttered(selectedObject);
    }
}
