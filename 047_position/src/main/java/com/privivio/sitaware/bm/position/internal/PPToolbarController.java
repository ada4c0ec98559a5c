package com.privivio.sitaware.bm.position.internal;

import com.privivio.sitaware.bm.position.UpdatePPGisPositionService;
import com.privivio.sitaware.bm.position.internal.menuelements.PPMenuElementsController;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

/**
 * Main controller responsible for opening the PPButtonsSidePanel
 */
class PPToolbarController {

    private static final ResourceBundleReader RM = new ResourceBundleReader(PPToolbarController.class.getClassLoader(), "Messages");
    /**
     * One watcher per controller. The same instance goes to the menu elements controller and is
     * returned by getPositionServiceConnectionWatcher, so whoever registers it for callbacks
     * updates the state the menu controller holds.
     */
    private final PositionServiceConnectionWatcher positionServiceConnectionWatcher = new PositionServiceConnectionWatcher();
    private final PPMenuElementsController menuElementsController;
    private final OnScreenKeyboardController osk;
    private final SidePanel sidePanel;

    /**
     * Instantiates side panel controller.
     *
     * @param gis                      GIS component to be used
     * @param updatePPGisPositionService the PP position update service
     * @param positionService          the positionService
     * @param sidePanel                SidePanel used to open side panels
     * @param osk                      an instance of the OnScreenKeyboardController
     * @param appSettings              the application setting
     */
    PPToolbarController(GisComponent gis,
                             UpdatePPGisPositionService updatePPGisPositionService,
                             PositionService positionService,
                             SidePanel sidePanel,
                             OnScreenKeyboardController osk,
                             ApplicationSettingsComponent appSettings) {

        this.menuElementsController = new PPMenuElementsController(gis, updatePPGisPositionService, positionService, sidePanel, osk, appSettings, positionServiceConnectionWatcher);
        this.sidePanel = sidePanel;
        this.osk = osk;
    }

    /**
     * Opens the buttons side panel for the given object.
     *
     * @param selectedObject the selected GIS object
     */
    void openMenu(RealtimeGisObject selectedObject){
        // These updates run on the calling thread before anything is queued, so the later
        // getMenuElements call sees the state for this selected object.
        menuElementsController.setSelectedObject(selectedObject);
        menuElementsController.updateDismissSpoofing();
        menuElementsController.updateClutterGroupMenuElement(selectedObject);

        // The panel is built and opened on the Swing event thread. Its buttons are set separately
        // on the JavaFX thread, as setMenuElements requires. The two threads run independently, so
        // the content may arrive before or after openPanel.
        SwingUtilities.invokeLater(() -> {
            //  Opens the PPButtonsSidePanel
            PPButtonsSidePanel buttonsSidePanel = new PPButtonsSidePanel(
                    sidePanel, RM.getString("PPGisObject.Name"), osk) {
                // Each opened panel gets its own closing hook, so closing any instance stops a
                // move in progress.
                @Override
                public void handleClosing() {
                    menuElementsController.stopMoving();
                }
            };

            // Add the menu elements to the buttons panel
            Platform.runLater(() -> buttonsSidePanel.setMenuElements(menuElementsController.getMenuElements()));

            // opens the side panel
            sidePanel.openPanel(buttonsSidePanel, false);
        });
    }

    /**
     * Adds LRF service to menu elements controller.
     *
     * @param lrfService2 an instance of the LRFService2
     */
    void activateLRFService(LRFService2 lrfService2) {
        // The LRF service is handed on to the menu elements controller.
        menuElementsController.addLRFService(lrfService2);
    }

    /**
     * Adds menu element to menu elements controller.
     *
     * @param element the menu element to be added
     */
    void addMenuElementToSidePanel(MenuElement element) {
        menuElementsController.addMenuElement(element);
    }

    /**
     * Gets the position service connection watcher of this toolbar controller.
     *
     * @return the position service connection watcher.
     */
    PositionServiceConnectionWatcher getPositionServiceConnectionWatcher() {
        return positionServiceConnectionWatcher;
    }
}
