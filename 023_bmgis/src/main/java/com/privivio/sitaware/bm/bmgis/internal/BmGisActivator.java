/*
 * Starts the GIS module. It stores the bundle context for configuration lookups, then hands a
 * MultiServiceListener the service types it needs; the listener's register callback fetches them
 * with getService and wires them together. That callback splits its work across threads: the map
 * and control panel layers, the geo tools listeners and the AOI radius are set up on the Swing
 * event thread, the map scale status bar component on the JavaFX thread, and OSGi service
 * registrations happen either directly or on the main executor. The service registrations and
 * service listeners made here go into one Registrations object, which stop releases in a single
 * call.
 */
package com.privivio.sitaware.bm.bmgis.internal;

import com.privivio.sitaware.bm.aoi.Aoi;
import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.bmgis.internal.distance.DistanceGisSelectionListener;
import com.privivio.sitaware.bm.bmgis.internal.sidePanel.MapScaleStatusBarComponent;
import com.privivio.sitaware.bm.bmgis.internal.tea.TerrainGisSelectionListener;
import com.privivio.sitaware.bm.bmgis.internal.ui.GisControlPanel;
import com.privivio.sitaware.bm.bmgis.internal.util.BmGisConfiguration;
import com.privivio.sitaware.bm.bmgis.internalapi.controls.BearingField;
import com.privivio.sitaware.bm.bmgis.internalapi.controls.BearingNorthButtonField;
import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;
import com.privivio.sitaware.bm.mainui.statusbar.DefaultStatusBarComponentProvider;
import com.privivio.sitaware.bm.mainui.statusbar.StatusBarComponentProvider;
import com.privivio.sitaware.bm.position.OwnPosition;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.UiUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.position.PreferredComponentPosition;
import com.privivio.sitaware.commons.uilibrary.statusbar.ComponentAlignment;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBar;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarComponent;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.Registrations;

import java.awt.Rectangle;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activator class. Runs when the module is started and stopped.
 *
 */
public class BmGisActivator implements BundleActivator {

    private static final Logger logger = LoggerFactory.getLogger(BmGisActivator.class);
    /**
     * The start thread, the register callback and the executor tasks all add to this one object,
     * and stop unregisters its whole contents.
     */
    private final Registrations registrations = new Registrations();

    @Override
    public void start(final BundleContext bundleContext) throws Exception {
        //This allows to use configuration service from various classes in the project
        BmGisConfiguration.setContext(bundleContext);

        // The register override reads each service it uses with getService, and every one of those
        // types is in the list passed to register below.
        MultiServiceListener multiServiceListener = new MultiServiceListener() {
            @Override
            protected void register(BundleContext bundleContext) {
                Aoi aoi = getService(Aoi.class);
                StatusBar statusBar = getService(StatusBar.class);
                SidePanel sidePanel = getService(SidePanel.class);
                Application application = getService(Application.class);
                final GisComponent gisComponent = getService(GisComponent.class);
                ApplicationSettingsComponent applicationSettingsComponent = getService(ApplicationSettingsComponent.class);
                OwnPosition platformPosition = getService(OwnPosition.class);
                final OnScreenKeyboardController osk = getService(OnScreenKeyboardController.class);

                // This runs synchronously before any deferred setup, so the static app settings
                // and geo tools on BearingField and BearingNorthButtonField are set before the
                // queued Swing and JavaFX tasks run.
                initControls(applicationSettingsComponent, gisComponent);
                // One instance is shared three ways: BmGisFunctionKeyProvider forwards
                // OPEN_GEOTOOLS to it, it is registered as a FunctionKeyProvider itself, and the
                // caller service listener injects the side panel caller service into it.
                GeoToolsFunctionKeyProvider geoToolsFunctionKeyProvider = new GeoToolsFunctionKeyProvider();

                // The Swing-side setup runs on the event dispatch thread in this order, and the
                // status bar height is read there when the task runs.
                SwingUtilities.invokeLater(() -> {
                    setupGisPanel(application, gisComponent, statusBar.getOpaqueHeight());
                    setupGisControlPanel(bundleContext, gisComponent, platformPosition, application, geoToolsFunctionKeyProvider);
                    setupGeoTools(sidePanel, gisComponent);
                    setupAoi(aoi, gisComponent);
                });

                // The map scale component is built on the JavaFX thread, and its service
                // registration is then handed to the main executor.
                Platform.runLater(() -> {
                    setupMapScaleStatusBarComponent(bundleContext, gisComponent);
                });

                // Unlike the queued tasks above, this step and the next run immediately on the
                // callback's own thread.
                setupGeoToolsListener(bundleContext, gisComponent, applicationSettingsComponent, sidePanel, osk);

                setupGeoToolFunctionKeyProvider(bundleContext, gisComponent, geoToolsFunctionKeyProvider);
            }
        };

        // Registers the callback against these nine service types.
        multiServiceListener.register(bundleContext,
                ConfigurationService.class,
                GisComponent.class,
                ApplicationSettingsComponent.class,
                OwnPosition.class,
                Aoi.class,
                Application.class,
                StatusBar.class,
                OnScreenKeyboardController.class,
                SidePanel.class);

        // Adding the listener here means stop removes the listener itself along with everything it
        // registered.
        registrations.add(multiServiceListener);
    }

    private void initControls(ApplicationSettingsComponent appSettings, GisComponent gisComponent) {
        BearingField.setAppSettings(appSettings);
        BearingField.setGeoTools(gisComponent.getGeoTools());
        BearingNorthButtonField.setAppSettings(appSettings);
    }

    /**
     * Sizes the map container to the viewable area computed from the status bar height, then adds
     * it as an application layer with the value 1000; the control panel is added with 5000.
     */
    private void setupGisPanel(Application application, GisComponent gisComponent, int statusBarHeight) {
        Rectangle rectangle = UiUtils.getViewableArea(statusBarHeight);
        gisComponent.getContainer().setBounds(rectangle);
        application.addLayer(gisComponent.getContainer(), 1000);
    }

    /**
     * The panel is added as a layer on the event thread, but the key provider that drives it is
     * created and registered on the main executor, so that FunctionKeyProvider registration
     * happens after this method returns.
     */
    private void setupGisControlPanel(BundleContext bundleContext, GisComponent gisComponent,
                                      OwnPosition ownPosition, Application application,
                                      GeoToolsFunctionKeyProvider geoToolsFunctionKeyProvider) {

        GisControlPanel gisControlPanel = new GisControlPanel(gisComponent, ownPosition);
        application.addLayer(gisControlPanel, 5000);

        ExecutorServiceFactory.getMainExecutorService().execute(() -> {
            BmGisFunctionKeyProvider functionKeyProvider = new BmGisFunctionKeyProvider(gisComponent, gisControlPanel, geoToolsFunctionKeyProvider);
            registrations.add(BMServiceUtil.registerService(bundleContext,
                    FunctionKeyProvider.class, functionKeyProvider));
        });
    }

    /**
     * The listener keeps the map's AOI radius in step with later changes, and the direct setRadius
     * call covers the radius that was already set before the listener existed.
     */
    private void setupAoi(Aoi aoi, GisComponent gisComponent) {
        aoi.addAoiListener((newRadius) -> gisComponent.getAoiControl().setRadius(newRadius));
        // Set the initial radius value.
        gisComponent.getAoiControl().setRadius(aoi.getAoiRadius());
    }

    private void setupGeoTools(SidePanel sidePanel, GisComponent gisComponent) {
        gisComponent.getGeoTools().addDistanceSelectionListener(new DistanceGisSelectionListener(gisComponent, sidePanel));

        gisComponent.getGeoTools().addTerrainAnalysisSelectionListener(new TerrainGisSelectionListener(gisComponent, sidePanel));
    }

    /**
     * Register {@linkplain StatusBarComponent} showing current map scale.
     */
    private void setupMapScaleStatusBarComponent(BundleContext bundleContext, GisComponent gisComponent) {
        final StatusBarComponent mapScaleComponent = new MapScaleStatusBarComponent(gisComponent);

        // The provider places the component at CENTER alignment with preferred position 1, and the
        // registration runs on the main executor rather than on the JavaFX thread.
        ExecutorServiceFactory.getMainExecutorService().execute(() -> {
            DefaultStatusBarComponentProvider provider = new DefaultStatusBarComponentProvider(
                    mapScaleComponent, ComponentAlignment.CENTER, new PreferredComponentPosition(1));
            registrations.add(BMServiceUtil.registerService(bundleContext, StatusBarComponentProvider.class, provider));
            logger.debug("registered MapScaleStatusBarComponent");
        });
    }

    private void setupGeoToolsListener(BundleContext bundleContext, GisComponent gisComponent,
                                       ApplicationSettingsComponent applicationSettingsComponent, SidePanel sidePanel,
                                       OnScreenKeyboardController osk) {
        GeoToolsMenuSidePanelProvider geoToolsMenuSidePanelProvider = new GeoToolsMenuSidePanelProvider(sidePanel, osk,
                gisComponent, applicationSettingsComponent);
        // This provider exposes the Advanced.GeoTools category, and the menu element listener
        // registered next looks up that same category on each SidePanelMenuProvider passed to its
        // serviceAdded, including this one.
        registrations.add(BMServiceUtil.registerService(bundleContext, SidePanelMenuProvider.class, geoToolsMenuSidePanelProvider, null));

        registrations.register(new GeoToolsMenuElementListener(bundleContext));
    }

    private void setupGeoToolFunctionKeyProvider(BundleContext bundleContext, GisComponent gisComponent,
                                                 GeoToolsFunctionKeyProvider geoToolsFunctionKeyProvider) {
        registrations.add(BMServiceUtil.registerService(bundleContext, FunctionKeyProvider.class, geoToolsFunctionKeyProvider));
        // Until this listener receives the caller service, the shared geo tools provider ignores
        // OPEN_GEOTOOLS.
        registrations.register(new GeoToolsSidePanelMenuCallerServiceListener(bundleContext, gisComponent, geoToolsFunctionKeyProvider));
    }

    /**
     * Removes in one call every registration and service listener that was added to registrations,
     * including the MultiServiceListener.
     */
    @Override
    public void stop(BundleContext bundleContext) throws Exception {
        registrations.unregisterAll();
    }
}
