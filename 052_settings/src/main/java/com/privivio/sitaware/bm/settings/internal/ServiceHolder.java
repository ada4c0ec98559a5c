/*
 * Bundles seven services (on-screen keyboard, side panel, configuration, application settings,
 * GIS, Aoi and application closer) into one holder, so each settings provider takes a single
 * constructor argument instead of every service. The activator builds it once after fetching the
 * services and passes the same instance to every provider it creates. Its fields are final, and
 * the getters only hand back the stored references.
 */
package com.privivio.sitaware.bm.settings.internal;

import com.privivio.sitaware.bm.aoi.Aoi;
import com.privivio.sitaware.bm.application.api.sse.ApplicationCloser;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;

/**
 * Holding DI services
 */
public class ServiceHolder {
    /**
     * Final fields fix each reference at construction; the holder adds no behaviour of its own
     * beyond returning them.
     */
    private final OnScreenKeyboardController oskController;
    private final SidePanel sidePanel;
    private final ConfigurationService configurationService;
    private final ApplicationSettingsComponent applicationSettingsComponent;
    private final GisComponent gisComponent;
    private final Aoi aoi;
    private final ApplicationCloser applicationCloser;

    /**
     * Arguments are stored without null checks, so a missing service shows up only when a provider
     * later calls the matching getter and uses the result.
     */
    public ServiceHolder(OnScreenKeyboardController oskController,
                         SidePanel sidePanel,
                         ConfigurationService configurationService,
                         ApplicationSettingsComponent applicationSettingsComponent,
                         GisComponent gisComponent,
                         Aoi aoi,
                         ApplicationCloser applicationCloser) {
        this.oskController = oskController;
        this.sidePanel = sidePanel;
        this.configurationService = configurationService;
        this.applicationSettingsComponent = applicationSettingsComponent;
        this.gisComponent = gisComponent;
        this.aoi = aoi;
        this.applicationCloser = applicationCloser;
    }

    public OnScreenKeyboardController getOskController() {
        return oskController;
    }

    public SidePanel getSidePanel() {
        return sidePanel;
    }

    public ConfigurationService getConfigurationService() {
        return configurationService;
    }

    public ApplicationSettingsComponent getApplicationSettingsComponent() {
        return applicationSettingsComponent;
    }

    public GisComponent getGisComponent() {
        return gisComponent;
    }

    public Aoi getAoi() {
        return aoi;
    }

    public ApplicationCloser getApplicationCloser() {
        return applicationCloser;
    }
}
