/*
 * Side panel with a localized header, defaulting to "Calculation", whose content is a
 * PositionCalculationSidePanelContent. That content is built from the GIS controls, unit settings,
 * geo tools, LRF service and listener given to the constructor. The content is created later on
 * the JavaFX application thread, and LRF service updates are posted to that same thread.
 */
package com.privivio.sitaware.bm.position.internal.sidepanel;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionControl;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.input.fx.controller.ValueUpdateListener;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;

import javafx.application.Platform;

/**
 * Represents a calculation side panel.
 */
public class PositionCalculationSidePanel extends SidePanelActionBar {

    private final static ResourceManager RM = new ResourceManager(PositionCalculationSidePanel.class);

    private final ValueUpdateListener<GisPoint> valueUpdateListener;
    private final GisInteractionControl gisInteractionControl;
    private final ApplicationSettingsComponent appSettings;
    private final GisViewControl gisViewControl;
    private final LRFService2 lrfService2;
    private final GeoTools geoTools;

    private PositionCalculationSidePanelContent positionCalculationSidePanelContent;

    public PositionCalculationSidePanel(SidePanel sidePanel, SidePanelWidth width, OnScreenKeyboardController osk,
            GisComponent gc, ApplicationSettingsComponent appSettings, GeoTools geoTools, LRFService2 lrfService2,
            ValueUpdateListener<GisPoint> valueUpdateListener) {
        super(sidePanel, null, width, false, RM.getString("Calculation.Header", "Calculation"), osk);
        // The interaction and view controls are taken from the GIS component once here and reused
        // for the content.
        this.gisInteractionControl = gc.getInteractionControl();
        this.valueUpdateListener = valueUpdateListener;
        this.gisViewControl = gc.getViewControl();
        this.appSettings = appSettings;
        this.lrfService2 = lrfService2;
        this.geoTools = geoTools;
        // Deferred with Platform.runLater so the content is built on the JavaFX application
        // thread; the unit system and bearing unit are read from the settings only at that moment.
        Platform.runLater(this::initSidePanelContents);
    }

    private void initSidePanelContents() {
        positionCalculationSidePanelContent = new PositionCalculationSidePanelContent(lrfService2,
                gisInteractionControl, gisViewControl, appSettings.getUnitSystem(),
                appSettings.getBearingUnit(), geoTools, valueUpdateListener);
        setContents(positionCalculationSidePanelContent);
    }

    public void addLRFService(LRFService2 lrfService) {
        // Platform.runLater runs its runnables in the order they are posted, so when this is
        // called after construction it runs after initSidePanelContents, and the content field is
        // already set.
        Platform.runLater(() -> positionCalculationSidePanelContent.addLRFService(lrfService));
    }
}
