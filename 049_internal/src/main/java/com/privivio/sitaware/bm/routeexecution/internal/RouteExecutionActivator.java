/*
 * Bundle entry point that, once the listed services are tracked and the license allows route
 * planning, assembles the route execution module and publishes its side panel menu provider. It
 * starts a default route execution service from an initializer and wraps that service in a proxy.
 * A second listener swaps the proxy's delegate whenever an external RouteExecutionService appears
 * or disappears, and on either event it stops and drops the default initializer. Stopping the
 * bundle unregisters both listeners and cleans up the initializer. The initializer field is shared
 * by the start path, the listener callbacks and stop.
 */
package com.privivio.sitaware.bm.routeexecution.internal;

import com.privivio.sitaware.bm.fft.internalapi.FftServiceClient;
import com.privivio.sitaware.bm.plans.PlansComponent;
import com.privivio.sitaware.bm.routeexecution.internal.manager.RouteExecutionUpdater;
import com.privivio.sitaware.bm.routeexecution.internal.manager.RouteGisManager;
import com.privivio.sitaware.bm.routeexecution.internal.manager.api.RouteExecutionManager;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBar;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.RouteExecutionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.RouteExecutionServiceInitializer;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RouteExecutionActivator implements BundleActivator {

    private static final Logger logger = LoggerFactory.getLogger(RouteExecutionActivator.class);

    private MultiServiceListener serviceListener;
    private BmServiceListener<RouteExecutionService> routeExecutionServiceListener;
    private RouteExecutionServiceInitializer defaultRouteExecutorInitializer;

    @Override
    public void start(BundleContext bundleContext) throws Exception {

        // The factory checks the services fetched in this hook for null before anything is built.
        serviceListener = new MultiServiceListener() {
            @Override
            protected void register(BundleContext bundleContext) {
                License license = getService(License.class);

                if (hasRouteLicense(license)) {
                    ApplicationSettingsComponent applicationSettings = getService(ApplicationSettingsComponent.class);
                    ConfigurationService configService = getService(ConfigurationService.class);
                    PositionService positionService = getService(PositionService.class);
                    PlansComponent plansComponent = getService(PlansComponent.class);
                    UserInformation userInfo = getService(UserInformation.class);
                    UnitService unitService = getService(UnitService.class);
                    // The client is cast to FftService; a null result stays null and is rejected
                    // by the presence check below.
                    FftService fftService = (FftService) getService(FftServiceClient.class);
                    StatusBar statusBar = getService(StatusBar.class);
                    SidePanel sidePanel = getService(SidePanel.class);
                    GisComponent gis = getService(GisComponent.class);

                    RouteExecutionComponentsFactory componentsFactory = new RouteExecutionComponentsFactory(
                            applicationSettings, configService, positionService, plansComponent, userInfo, unitService, fftService, statusBar, sidePanel, gis, bundleContext);

                    if (componentsFactory.isAllServicesPresent()) {
                        // Kept in a field so that a later external service, or a bundle stop, can
                        // shut it down.
                        defaultRouteExecutorInitializer = componentsFactory.createRouteExecutionInitializer();

                        // The proxy first delegates to the default initializer's service; the
                        // components below receive the proxy rather than the service, so a later
                        // swap reaches all of them.
                        RouteExecutionServiceProxy routeExecutionProxy = new RouteExecutionServiceProxy(defaultRouteExecutorInitializer.getRouteExecutionService());
                        // Registered right after the proxy exists, so service events can swap its
                        // delegate.
                        registerRouteExecutionServiceListener(bundleContext, routeExecutionProxy);

                        // Sets the util's static settings before the components below are created.
                        componentsFactory.setupRouteExecutionUtil();

                        RouteGisManager routeGisManager = componentsFactory.createRouteGisManager();
                        // Order matters here: the updater needs the GIS manager, the manager needs
                        // both, and the menu provider needs the manager.
                        RouteExecutionUpdater executionUpdater = componentsFactory.createRouteExecutionUpdater(routeExecutionProxy, routeGisManager);
                        RouteExecutionManager manager = componentsFactory.createRouteExecutionManager(routeExecutionProxy, executionUpdater, routeGisManager);
                        DriveRouteMenuElementProvider driveRouteProvider = componentsFactory.createDriverRouteProvider(routeExecutionProxy, manager);

                        // the menu provider is told when the service becomes unavailable
                        executionUpdater.setCallback(driveRouteProvider);
                        // Both the updater and the proxy report to the same provider, so either
                        // one can disable the drive element.
                        routeExecutionProxy.setCallback(driveRouteProvider);

                        // Publishing the provider is the last step, so the side panel only sees a
                        // fully wired element source.
                        BMServiceUtil.registerService(bundleContext, SidePanelMenuProvider.class, driveRouteProvider);
                    } else {
                        logger.warn("Can not start route execution module. Some of required services is not available.");
                    }

                } else {
                    logger.info("No License for route execution");
                }
            }
        };

        serviceListener.register(bundleContext, License.class, GisComponent.class,
                PlansComponent.class, UserInformation.class, ConfigurationService.class,
                StatusBar.class, ApplicationSettingsComponent.class, UnitClientHandler.class, FftServiceClient.class,
                PositionService.class, UnitService.class, SidePanel.class);

    }

    private boolean hasRouteLicense(License license) {
        // A null license counts as unlicensed, so a missing license service leads to the info log
        // and not to an exception.
        return license != null && license.hasFeature("sitaware-frontline@version/route-planning");
    }

    private void registerRouteExecutionServiceListener(BundleContext context, RouteExecutionServiceProxy routeExecutionProxy) {
        routeExecutionServiceListener = new BmServiceListener<RouteExecutionService>(context, RouteExecutionService.class) {
            @Override
            protected void serviceAdded(RouteExecutionService service) {
                // The external service takes over, and the proxy carries any running route across;
                // the default executor is then stopped.
                routeExecutionProxy.setRouteExecutionService(service);
                cleanupDefaultRouteExecutorInitializer();
            }

            @Override
            protected void serviceRemoved(RouteExecutionService service) {
                // With no external service, the proxy falls back to a do-nothing delegate; the
                // cleanup call is a no-op if the initializer was already cleared.
                routeExecutionProxy.setRouteExecutionService(null);
                cleanupDefaultRouteExecutorInitializer();
            }
        };

        routeExecutionServiceListener.register();
    }

    @Override
    public void stop(BundleContext bundleContext) throws Exception {
        // The main listener is unregistered first; then the route service listener and the default
        // executor are released.
        serviceListener.unregister(bundleContext);
        unregisterRouteExecutionServiceListener();
        cleanupDefaultRouteExecutorInitializer();
    }

    private void unregisterRouteExecutionServiceListener() {
        // Null when start never reached the licensed path with all services present, so stop has
        // to guard for it.
        if (routeExecutionServiceListener != null) {
            routeExecutionServiceListener.unregister();
            routeExecutionServiceListener = null;
        }
    }

    private void cleanupDefaultRouteExecutorInitializer() {
        // The null check and the reset make repeated cleanup, from listener events and from stop,
        // a no-op after the first call.
        if (defaultRouteExecutorInitializer != null) {
            defaultRouteExecutorInitializer.stopExecutionAndCleanup();
            defaultRouteExecutorInitializer = null;
        }
    }
}
