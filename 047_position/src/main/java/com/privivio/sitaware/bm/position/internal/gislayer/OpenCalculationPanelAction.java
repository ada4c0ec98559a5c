/*
 * Opens a position calculation side panel from a menu action and writes any point it reports as
 * the own position in the PositionService. Each action builds a fresh panel on the Swing event
 * thread, links it back to the panel that was open, and hands it the LRF service last supplied
 * through addLRFService.
 */
package com.privivio.sitaware.bm.position.internal.gislayer;

import com.privivio.sitaware.bm.position.internal.sidepanel.PositionCalculationSidePanel;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.input.fx.controller.ValueUpdateListener;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import javax.swing.SwingUtilities;

public class OpenCalculationPanelAction implements MenuElementAction {

    private final SidePanel sidePanel;
    private final OnScreenKeyboardController osk;
    private final GisComponent gc;
    private final ApplicationSettingsComponent appSettings;
    private final GeoTools geoTools;
    private final PositionService positionService;

    /**
     * Assigned only inside the Swing callback in doAction, so it stays null until the first panel
     * has been built.
     */
    private PositionCalculationSidePanel positionCalculationSidePanel;
    /**
     * Set by addLRFService and may still be null when a panel is built; it is passed into each new
     * panel's constructor.
     */
    private LRFService2 lrfService2;

    public OpenCalculationPanelAction(SidePanel sidePanel, OnScreenKeyboardController osk,
                                      GisComponent gc, ApplicationSettingsComponent appSettings,
                                      GeoTools geoTools, PositionService positionService) {
        this.sidePanel = sidePanel;
        this.osk = osk;
        this.gc = gc;
        this.appSettings = appSettings;
        this.geoTools = geoTools;
        this.positionService = positionService;
    }

    @Override
    public void doAction() {
        // Building and opening the panel is deferred to the Swing event thread, so doAction
        // returns before the panel exists.
        SwingUtilities.invokeLater(() -> {
            positionCalculationSidePanel = new PositionCalculationSidePanel(
                    sidePanel,
                    SidePanelWidth.THIRD,
                    osk,
                    gc,
                    appSettings,
                    geoTools,
                    lrfService2,
                    createPositionListener());
            // The currently opened panel becomes this panel's previous one, so it must be a
            // SidePanelActionBar or the cast throws.
            positionCalculationSidePanel.setPrevious((SidePanelActionBar) sidePanel.getOpenedPanel());
            sidePanel.openPanel(positionCalculationSidePanel);
        });
    }

    /**
     * Creates a listener that sets the calculated point as the own position in the {@link PositionService}.
     */
    private ValueUpdateListener<GisPoint> createPositionListener() {
        return updated -> {
            // A null point is ignored, so the service keeps its last position.
            if (updated == null) {
                return;
            }

            // Only latitude and longitude come from the point; every other constructor argument is
            // a fixed value.
            positionService.setPosition(new Position(updated.latitude, updated.longitude, 0, 0f, 0f, 0, 0f, 0f, 10));
        };
    }

    /**
     * Add lrf service to calculation panel.
     *
     * @param lrfService2 the lrf service to add to calculation panel
     */
    public void addLRFService(LRFService2 lrfService2) {
        this.lrfService2 = lrfService2;
        // Panels built later pick up the stored service at construction, so only an already built
        // panel needs it passed directly.
        if (this.positionCalculationSidePanel != null) {
            this.positionCalculationSidePanel.addLRFService(lrfService2);
        }
    }

    /**
     * Remove lrf service from calculations panel. Currently does nothing.
     *
     * @param lrfService2 the lrf service to remove
     */
    public void removeLRFService(LRFService2 lrfService2){
        //Not implemented yet.
    }
}
