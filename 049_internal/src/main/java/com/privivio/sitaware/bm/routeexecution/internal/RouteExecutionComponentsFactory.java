/*
 * Holds the platform services fetched by the activator and builds the route execution components
 * from them, so the activator only chains factory calls. Callers should check isAllServicesPresent
 * first, because several create methods dereference services directly. The manager is assembled
 * from a display, a converter, an updater and a GIS manager. The updater serves both as the
 * manager's updater and as the waypoints runner behind the display.
 */
package com.privivio.sitaware.bm.routeexecution.internal;

import com.privivio.sitaware.bm.plans.PlansComponent;
import com.privivio.sitaware.bm.routeexecution.internal.manager.RouteExecutionManagerImpl;
import com.privivio.sitaware.bm.routeexecution.internal.manager.RouteExecutionUiManager;
import com.privivio.sitaware.bm.routeexecution.internal.manager.RouteExecutionUpdater;
import com.privivio.sitaware.bm.routeexecution.internal.manager.RouteGisManager;
import com.privivio.sitaware.bm.routeexecution.internal.manager.api.RouteExecutionDisplay;
import com.privivio.sitaware.bm.routeexecution.internal.manager.api.RouteExecutionManager;
import com.privivio.sitaware.bm.routeexecution.internal.manager.api.RouteWaypointsRunner;
import com.privivio.sitaware.bm.routeexecution.internal.manager.helper.RouteBearingCalculator;
import com.privivio.sitaware.bm.routeexecution.internal.manager.helper.RouteConverter;
import com.privivio.sitaware.bm.routeexecution.internal.util.RouteExecutionUtil;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBar;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.RouteExecutionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.RouteExecutionServiceInitializer;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import org.osgi.framework.BundleContext;

/**
 * Route Execution Factory class
 */
public class RouteExecutionComponentsFactory {

    /**
     * Passed on to the UI manager; it is not part of the presence check.
     */
    private final BundleContext bundleContext;
    private final ApplicationSettingsComponent applicationSettings;
    private final ConfigurationService configService;
    private final PositionService positionService;
    private final PlansComponent plansComponent;
    private final UserInformation userInfo;
    private final UnitService unitService;
    private final FftService fftService;
    private final StatusBar statusBar;
    private final SidePanel sidePanel;
    private final GisComponent gis;

    /**
     * Simple constructs for Route Execution Factory class
     *
     * @param applicationSettings instance of  ApplicationSettingsComponent
     * @param configService instance of  ConfigurationService
     * @param positionService instance of  PositionService
     * @param plansComponent instance of  PlansComponents
     * @param userInfo instance of  UserInformation
     * @param unitService instance of  UnitService
     * @param fftService instance of  FttService
     * @param statusBar instance of  StatusBar
     * @param sidePanel instance of  SidePanel
     * @param gis instance of  GisComponent
     * @param bundleContext instance of  BundleContext
     */
    public RouteExecutionComponentsFactory(ApplicationSettingsComponent applicationSettings, ConfigurationService configService,
            PositionService positionService, PlansComponent plansComponent, UserInformation userInfo, UnitService unitService,
            FftService fftService, StatusBar statusBar, SidePanel sidePanel, GisComponent gis, BundleContext bundleContext) {

        this.bundleContext = bundleContext;
        this.applicationSettings = applicationSettings;
        this.configService = configService;
        this.positionService = positionService;
        this.plansComponent = plansComponent;
        this.userInfo = userInfo;
        this.unitService = unitService;
        this.fftService = fftService;
        this.statusBar = statusBar;
        this.sidePanel = sidePanel;
        this.gis = gis;
    }

    /**
     * Returns true if all required services is available or false otherwise
     *
     * @return true if all required services is available
     */
    public boolean isAllServicesPresent() {
        // Each of the ten services must be non-null; a single missing one makes the activator log
        // a warning and build nothing.
        return gis != null && positionService != null && plansComponent != null && userInfo != null
                && configService != null && unitService != null && fftService != null && statusBar != null
                && sidePanel != null && applicationSettings != null;
    }

    /**
     * The activator keeps the returned initializer and later shuts it down through
     * stopExecutionAndCleanup.
     */
    public RouteExecutionServiceInitializer createRouteExecutionInitializer() {
        return new RouteExecutionServiceInitializer(configService, positionService, unitService, fftService);
    }

    /**
     * Creates instance of RouteExecutionManager
     *
     * @param routeExecutionService instance of  RouteExecutionService
     * @param executionUpdater instance of  RouteExecutionUpdater
     * @param routeGisManager instance of  RouteGisManager
     * @return return instance of  RouteExecutionManager
     */
    public RouteExecutionManager createRouteExecutionManager(RouteExecutionService routeExecutionService, RouteExecutionUpdater executionUpdater,
                                                             RouteGisManager routeGisManager) {

        // The updater is passed in as the display's waypoints runner, so the display and the
        // manager drive the same updater instance.
        RouteExecutionDisplay routeDisplay = createRouteDisplay(executionUpdater);
        RouteConverter routeConverter = createRouteConverter();
        RouteExecutionManagerImpl routeExecutionManager = new RouteExecutionManagerImpl(routeExecutionService, executionUpdater, routeGisManager, routeDisplay, routeConverter);
        // Hooks the new manager to changes in the application settings component.
        routeExecutionManager.setApplicationSettingChangeListener(applicationSettings);
        return routeExecutionManager;
    }

    /**
     * Creates instance of DriveRouteMenuElementProvider class
     *
     * @param executionService instance of  RouteExecutionService
     * @param manager instance of  RouteExecutingManager
     * @return return instance DriveRouteMenuElementProvider class
     */
    public DriveRouteMenuElementProvider createDriverRouteProvider(RouteExecutionService executionService,
                                                                   RouteExecutionManager manager) {
        // The activator passes its proxy as the execution service, so the workflow inside the
        // provider follows delegate swaps.
        return new DriveRouteMenuElementProvider(manager, positionService, plansComponent, configService, executionService, sidePanel);
    }

    /**
     * Initializes Route execution Util class
     */
    public void setupRouteExecutionUtil() {
        // Static state: calling this again replaces the settings for every user of the util.
        RouteExecutionUtil.setApplicationSettings(applicationSettings);
    }

    RouteGisManager createRouteGisManager() {
        // Dereferences plansComponent, which isAllServicesPresent has checked for null.
        return new RouteGisManager(gis, userInfo, configService, plansComponent.getObjectInfoProvider());
    }

    RouteExecutionUpdater createRouteExecutionUpdater(RouteExecutionService routeExecutionService, RouteGisManager routeGisManager) {
        // Shares the service and the GIS manager with the manager built later, so both work on the
        // same instances.
        return new RouteExecutionUpdater(routeExecutionService, routeGisManager, configService);
    }

    private RouteExecutionDisplay createRouteDisplay(RouteWaypointsRunner waypointsRunner) {
        RouteBearingCalculator bearingCalculator = createBearingCalculator();
        // Among the components built here, only the UI manager receives the bundle context.
        return new RouteExecutionUiManager(waypointsRunner, bearingCalculator, statusBar, bundleContext);
    }

    private RouteBearingCalculator createBearingCalculator() {
        // Dereferences gis to obtain its geo tools, so gis must be non-null.
        return new RouteBearingCalculator(applicationSettings, positionService, gis.getGeoTools());
    }

    private RouteConverter createRouteConverter() {
        return new RouteConverter(configService);
    }
}
