/*
 * Wires up the platform-position bundle when OSGi starts it. start registers the GPS status bar
 * components, the OwnPosition service and a banner provider, then listens for a PositionService;
 * with it and seven further services, createPositionLayer builds the PPGisModel and everything
 * that depends on it. That build hops threads: the JavaFX thread, then the Swing thread, then the
 * main executor for model creation, then the Swing thread again for the compass, realtime layer,
 * update service and toolbar. The fields are shared across these threads, which is why the ones
 * set early are volatile. stop unregisters whatever was collected in registrations.
 */
package com.privivio.sitaware.bm.position.internal;

import com.privivio.sitaware.bm.application.api.sse.TopPanelNotifier;
import com.privivio.sitaware.bm.banner.BannerProvider;
import com.privivio.sitaware.bm.fft.internalapi.FftServiceClient;
import com.privivio.sitaware.bm.mainui.ControlsPanelElement;
import com.privivio.sitaware.bm.mainui.DefaultControlsPanelElement;
import com.privivio.sitaware.bm.mainui.statusbar.DefaultStatusBarComponentProvider;
import com.privivio.sitaware.bm.mainui.statusbar.StatusBarComponentProvider;
import com.privivio.sitaware.bm.position.OwnPosition;
import com.privivio.sitaware.bm.position.UpdatePPGisPositionService;
import com.privivio.sitaware.bm.position.internal.banner.PositionBannerProvider;
import com.privivio.sitaware.bm.position.internal.compass.CompassPositionController;
import com.privivio.sitaware.bm.position.internal.compass.CompassViewPanel;
import com.privivio.sitaware.bm.position.internal.gislayer.PPGisModel;
import com.privivio.sitaware.bm.position.internal.gislayer.PPIconProvider;
import com.privivio.sitaware.bm.position.internal.gislayer.UpdatePositionServiceImpl;
import com.privivio.sitaware.bm.position.internal.gps.GPSPositionStatusBarComponent;
import com.privivio.sitaware.bm.position.internal.gps.GPSStatusModel;
import com.privivio.sitaware.bm.position.internal.gps.GPSStatusStatusBarComponent;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisAoiControl;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisSelectionListener;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayer;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.position.PreferredComponentPosition;
import com.privivio.sitaware.commons.uilibrary.settings.LabelSettings;
import com.privivio.sitaware.commons.uilibrary.statusbar.ComponentAlignment;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBar;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarComponent;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import java.util.Properties;
import java.util.concurrent.Callable;

import javafx.application.Platform;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Launcher for Platform Position
 *
 */
public class PPActivator implements BundleActivator {

    /**
     * Set on the executor and JavaFX threads and read from service callbacks on other threads.
     */
    private volatile PPGisModel ppGisModel;
    private volatile GPSStatusModel gpsStatusModel;
    private volatile OwnPositionImpl platformPosition;
    private volatile RealtimePPObjectInfoProvider objectInfoProvider;
    private volatile GPSPositionStatusBarComponent gpsPositionStatusBarComponent;
    private PositionBannerProvider positionBannerProvider;
    /**
     * Collects the status bar, compass and LRF listener registrations so stop can release them in
     * one call.
     */
    private Registrations registrations = new Registrations();
    /**
     * Assigned in the final Swing step together with toolbar; addUnitServiceListener callbacks
     * dereference both, so both must be set before that listener is registered.
     */
    private UpdatePositionServiceImpl updatePPGisPositionService;
    private PPToolbarController toolbar;
    private CompassViewPanel compassPanel;

    @Override
    public void start(BundleContext bundleContext) throws Exception {
        // Created first because the GPS status component and the later PPGisModel share this one
        // instance.
        gpsStatusModel = new GPSStatusModel();

        // gpsPositionStatusBarComponent is only assigned inside this JavaFX runnable, so it stays
        // null until the runnable runs.
        Platform.runLater(() -> {
            gpsPositionStatusBarComponent = new GPSPositionStatusBarComponent();
            registerStatusBarComponent(bundleContext, gpsPositionStatusBarComponent,
            ComponentAlignment.CENTER, 2);
            registerStatusBarComponent(bundleContext, new GPSStatusStatusBarComponent(gpsStatusModel),
            ComponentAlignment.RIGHT, 3);
        });

        // OwnPosition is usable at once: listeners can register, and a follow mode is remembered
        // until setPpGisModel supplies the model.
        platformPosition = new OwnPositionImpl();
        BMServiceUtil.registerService(bundleContext, OwnPosition.class, platformPosition);

        positionBannerProvider = new PositionBannerProvider();
        BMServiceUtil.registerService(bundleContext, BannerProvider.class, positionBannerProvider);

        BmServiceListener<PositionService> serviceListenerPS = new BmServiceListener<PositionService>(bundleContext,
                PositionService.class) {

            // Each added PositionService sets up its own MultiServiceListener that gathers the
            // other services the layer needs.
            @Override
            protected void serviceAdded(PositionService positionService) {
                MultiServiceListener multiServiceListener = new MultiServiceListener() {
                    @Override
                    protected void register(BundleContext bundleContext) {
                        // The gpsPositionStatusBarComponent field is read when this runnable
                        // executes; Platform.runLater runs runnables in posting order, and the
                        // runnable that assigns the field was posted earlier in start.
                        Platform.runLater(
                                () -> createPositionLayer(bundleContext,
                                        getService(ConfigurationService.class),
                                        getService(GisComponent.class),
                                        gpsPositionStatusBarComponent,
                                        positionService,
                                        getService(StatusBar.class),
                                        getService(ApplicationSettingsComponent.class),
                                        getService(TopPanelNotifier.class),
                                        getService(OnScreenKeyboardController.class),
                                        getService(SidePanel.class)));
                    }
                };
                // Lists the same seven types that register fetches with getService.
                multiServiceListener.register(bundleContext, ConfigurationService.class, GisComponent.class, StatusBar.class, ApplicationSettingsComponent.class,
                        TopPanelNotifier.class, SidePanel.class, OnScreenKeyboardController.class);
            }

            @Override
            protected void serviceRemoved(PositionService service) {
                // Only detaches the service; the model stays, and a later PositionService is
                // reattached through the early return in createPositionLayer.
                if (ppGisModel != null) {
                    ppGisModel.setPositionService(null);
                }
            }
        };
        serviceListenerPS.register();
    }

    private void registerStatusBarComponent(BundleContext bundleContext, StatusBarComponent component, ComponentAlignment alignment, int position) {
        // Registration runs on the main executor rather than the JavaFX thread, and its handle
        // goes into registrations for stop.
        ExecutorServiceFactory.getMainExecutorService().execute(() -> {
            DefaultStatusBarComponentProvider provider = new DefaultStatusBarComponentProvider(component, alignment, new PreferredComponentPosition(position));
            registrations.add(BMServiceUtil.registerService(bundleContext, StatusBarComponentProvider.class, provider));
        });
    }

    private void initFftServiceListener(BundleContext bundleContext) {
        // Registered only after ppGisModel has been assigned, so the null checks pass for
        // callbacks from that point on.
        BmServiceListener<FftServiceClient> listener = new BmServiceListener<FftServiceClient>(bundleContext, FftServiceClient.class) {
            @Override
            protected void serviceAdded(FftServiceClient fftService) {
                if (ppGisModel != null) {
                    ppGisModel.setFftService(fftService);
                }
            }

            @Override
            protected void serviceRemoved(FftServiceClient service) {
                if (ppGisModel != null) {
                    ppGisModel.setFftService(null);
                }
            }
        };
        listener.register();
    }

    private void createPositionLayer(BundleContext bundleContext, ConfigurationService configService,
            GisComponent gc, GPSPositionStatusBarComponent gpsPositionStatusBarComponent,
            PositionService positionService, StatusBar statusBar,
            ApplicationSettingsComponent appSettings, TopPanelNotifier topPanelNotifier, OnScreenKeyboardController osk,
            SidePanel sidePanel) {

        // A model already exists when a PositionService is added again, e.g. after the removal
        // handled in serviceRemoved; the new service is attached to it and nothing is rebuilt.
        if (ppGisModel != null) {
            ppGisModel.setPositionService(positionService);
            return;
        }

        // Reads the GIS controls and sets the status component's GeoTools on the Swing thread,
        // then hands model construction to the main executor.
        SwingUtilities.invokeLater(() -> {
            GisViewControl viewControl = gc.getViewControl();
            GisAoiControl aoiControl = gc.getAoiControl();
            gpsPositionStatusBarComponent.setGeoTools(gc.getGeoTools());
            // Runs on the main executor, where order matters: ppGisModel is assigned before the
            // direction listener and OwnPositionImpl use it, and objectInfoProvider exists before
            // initRealtimeLayer adds it to the layer.
            Callable<Void> callable = () -> {
                //create PPGisModel
                ppGisModel = new PPGisModel(positionService, viewControl, aoiControl, gpsStatusModel, gc.getGeoTools(), positionBannerProvider);

                // The callbacks dereference ppGisModel without a null check, which holds because
                // it is assigned just above.
                BmServiceListener<DirectionService> serviceListener = new BmServiceListener<DirectionService>(bundleContext, DirectionService.class) {
                    @Override
                    protected void serviceAdded(DirectionService service) {
                        ppGisModel.setDirectionService(service);
                    }

                    @Override
                    protected void serviceRemoved(DirectionService service) {
                        ppGisModel.setDirectionService(null);
                    }
                };
                serviceListener.register();

                objectInfoProvider = new RealtimePPObjectInfoProvider(gc);

                // Attaches the OwnPosition service to the model and applies any follow mode
                // remembered before this point.
                platformPosition.setPpGisModel(ppGisModel);

                //add gpsPositionStatusBarComponent as listener on ppGisModel
                ppGisModel.addModelChangeListener(gpsPositionStatusBarComponent);

                // The status component receives both model changes and map view events.
                viewControl.addViewEventListener(gpsPositionStatusBarComponent);

                initFftServiceListener(bundleContext);

                // Back on the Swing thread, the steps run in dependency order: the compass needs
                // the model, the realtime layer feeds the toolbar and the config listeners, and
                // both updatePPGisPositionService and toolbar are assigned before
                // addUnitServiceListener, whose callbacks use them.
                SwingUtilities.invokeLater(() -> {
                    createAndRegisterCompass(viewControl, statusBar, bundleContext, gc.getGeoTools(), appSettings, topPanelNotifier);
                    RealtimeLayer realtimeLayer = initRealtimeLayer(configService, gc, appSettings);
                    //create UpdatePPGisPositionService
                    updatePPGisPositionService = new UpdatePositionServiceImpl(gc, ppGisModel, positionService, gpsStatusModel);
                    // Registered only here, so consumers of UpdatePPGisPositionService obtain it
                    // only after the model exists.
                    BMServiceUtil.registerService(bundleContext, UpdatePPGisPositionService.class, updatePPGisPositionService);

                    //init toolbar
                    initToolbarController(bundleContext, gc, realtimeLayer, updatePPGisPositionService, sidePanel, osk, appSettings, positionService);
                    addUnitServiceListener(bundleContext);
                    initConfigServices(configService, realtimeLayer);
                });
                return null;
            };
            ExecutorServiceFactory.getMainExecutorService().submit(callable);
        });
    }

    private void addUnitServiceListener(BundleContext bundleContext) {
        BmServiceListener<UnitClientHandler> unitServiceListener = new BmServiceListener<UnitClientHandler>(bundleContext, UnitClientHandler.class) {
            @Override
            protected void serviceAdded(UnitClientHandler service) {
                // Both the update service and the toolbar supply a connection watcher; they are
                // added and removed as a pair on the same handler.
                service.addServiceWatcherCallback(updatePPGisPositionService.getPositionServiceConnectionWatcher());
                service.addServiceWatcherCallback(toolbar.getPositionServiceConnectionWatcher());
            }

            @Override
            protected void serviceRemoved(UnitClientHandler service) {
                service.removeServiceWatcherCallback(updatePPGisPositionService.getPositionServiceConnectionWatcher());
                service.removeServiceWatcherCallback(toolbar.getPositionServiceConnectionWatcher());
            }
        };
        unitServiceListener.register();
    }

    private RealtimeLayer initRealtimeLayer(ConfigurationService configService, GisComponent gc, ApplicationSettingsComponent appSettings) {
        // The layer draws from ppGisModel, with its priority read from configuration.
        RealtimeLayer realtimeLayer = gc.getLayerControl().createRealtimeLayer(ppGisModel,
                configService.readSetting(PPClientSettings.PLATFORM_POSITION_LAYER_PRIORITY));

        realtimeLayer.setLabelsDisplayed(configService.readSetting(LabelSettings.LABEL_IS_VISIBLE));

        // The main map icon provider also receives appSettings, while the mini map provider (true
        // flag) is built from configuration only.
        realtimeLayer.setIconProvider(new PPIconProvider(false, configService, appSettings));

        realtimeLayer.setMiniMapIconProvider(new PPIconProvider(true, configService));

        // Labels show from scale 0 up to LABEL_MAX_SCALE when REMOVE_LABEL_FOR_SCALE is on, e.g. 0
        // to 50000 for a max scale of 50000; otherwise the range runs up to Integer.MAX_VALUE.
        realtimeLayer.setLabelRange(0, configService.readSetting(LabelSettings.REMOVE_LABEL_FOR_SCALE)
                ? configService.readSetting(LabelSettings.LABEL_MAX_SCALE) : Integer.MAX_VALUE);

        realtimeLayer.setVisible(true);

        realtimeLayer.setMiniMapLayerVisible(true);

        realtimeLayer.addObjectInfoProvider(objectInfoProvider);

        realtimeLayer.addObjectRepresentationProvider(new RealtimePPObjectRepresentationProvider(configService));
        return realtimeLayer;
    }

    /**
     * Keeps the layer in step with the three label settings; each listener re-reads configuration
     * and recomputes the label range or visibility instead of caching values.
     */
    private void initConfigServices(ConfigurationService configService, RealtimeLayer realtimeLayer) {
        configService.addSettingListener(LabelSettings.LABEL_MAX_SCALE,
                (setting, oldValue, newValue) -> {
                    // Boolean.TRUE.equals treats a null REMOVE_LABEL_FOR_SCALE as off.
                    realtimeLayer.setLabelRange(0, Boolean.TRUE.equals(configService.readSetting(LabelSettings.REMOVE_LABEL_FOR_SCALE))
                            ? configService.readSetting(LabelSettings.LABEL_MAX_SCALE) : Integer.MAX_VALUE);
        });

        configService.addSettingListener(LabelSettings.LABEL_IS_VISIBLE,
                (setting, oldValue, newValue) -> {
                    realtimeLayer.setLabelsDisplayed(configService.readSetting(LabelSettings.LABEL_IS_VISIBLE));
        });

        configService.addSettingListener(LabelSettings.REMOVE_LABEL_FOR_SCALE,
                (setting, oldValue, newValue) -> {
                    // Uses the new value directly, since the setting being changed here is the
                    // flag itself.
                    realtimeLayer.setLabelRange(0, newValue
                            ? configService.readSetting(LabelSettings.LABEL_MAX_SCALE) : Integer.MAX_VALUE);
        });
    }

    private void initToolbarController(BundleContext bundleContext, GisComponent gc,
            RealtimeLayer<RealtimeGisObject> realtimeLayer,
            UpdatePPGisPositionService updatePPGisPositionService,
            SidePanel sidePanel, OnScreenKeyboardController osk,
            ApplicationSettingsComponent appSettings, PositionService positionService) {
        // The field is set before addUnitServiceListener runs, and OwnPositionImpl receives the
        // controller, so menu elements can be added from now on.
        this.toolbar = new PPToolbarController(gc, updatePPGisPositionService, positionService, sidePanel, osk, appSettings);
        platformPosition.setToolbarController(toolbar);
        handleLRFService(bundleContext, toolbar);
        addSelectionListener(realtimeLayer, toolbar);
    }

    /**
     * The listener is added to registrations so stop unregisters it; on removal, null is passed to
     * deactivate LRF on the toolbar.
     */
    private void handleLRFService(BundleContext bundleContext, PPToolbarController ppToolbarController) {
        BmServiceListener<LRFService2> serviceListener = new BmServiceListener<LRFService2>(bundleContext, LRFService2.class) {
            @Override
            protected void serviceAdded(LRFService2 service) {
                ppToolbarController.activateLRFService(service);
            }

            @Override
            protected void serviceRemoved(LRFService2 service) {
                ppToolbarController.activateLRFService(null);
            }
        };
        serviceListener.register();
        registrations.add(serviceListener);
    }

    private void addSelectionListener(RealtimeLayer<RealtimeGisObject> realtimeLayer, PPToolbarController toolbarController) {
        // A plain selection does nothing; only a long press on an object opens its menu.
        realtimeLayer.addGisSelectionListener(new GisSelectionListener<RealtimeGisObject>() {
            @Override
            public void objectSelected(RealtimeGisObject selectedObject, GisMouseEvent e) {

            }

            @Override
            public void objectSelectedLongPress(RealtimeGisObject selectedObject, GisLongPressEvent e) {
                // Skips presses already handled by another listener; a null object leaves the
                // event unconsumed for others.
                if (e.isConsumed()) {
                    return;
                }

                if (selectedObject != null) {
                    // The menu is opened later on the JavaFX thread, while the event is consumed
                    // at once on the current thread.
                    Platform.runLater(() -> toolbarController.openMenu(selectedObject));
                    e.consume();
                }
            }
        });
    }

    private void createAndRegisterCompass(GisViewControl viewControl, StatusBar statusBar, BundleContext bundleContext, GeoTools geoTools, ApplicationSettingsComponent appSettings, TopPanelNotifier topPanelNotifier) {
        // The compass reads the model and receives map view events and own-position updates
        // through OwnPositionImpl.
        compassPanel = new CompassViewPanel(geoTools, appSettings, ppGisModel);
        viewControl.addViewEventListener(compassPanel);
        platformPosition.addListener(compassPanel);
        // Visibility changes reported by the top panel notifier are handled by
        // CompassPositionController.
        topPanelNotifier.addVisibilityListener(new CompassPositionController(compassPanel));
        // Registration moves to the main executor, as it does for the status bar components.
        ExecutorServiceFactory.getMainExecutorService().execute(() -> registerCompassView(compassPanel, statusBar, bundleContext));
    }

    private void registerCompassView(JComponent compassView, StatusBar statusBar, BundleContext bundleContext) {
        Properties metaData = new Properties();
        metaData.setProperty("name", compassView.getClass().getSimpleName());
        // The y offset is the status bar's opaque height plus 30, e.g. 70 for a height of 40.
        int yOffset = statusBar.getOpaqueHeight() + 30;
        DefaultControlsPanelElement element = new DefaultControlsPanelElement(compassView, 1, 0, yOffset);
        registrations.add(BMServiceUtil.registerService(bundleContext, ControlsPanelElement.class, element, metaData));
    }

    @Override
    public void stop(BundleContext bundleContext) throws Exception {
        // Releases the status bar, compass and LRF listener registrations collected in
        // registrations.
        registrations.unregisterAll();
    }

}
