/*
 * Connects the FFT client to the bundle framework. Start watches for an FftService and wraps it in
 * SynchronizedFftService. Once the configuration, GIS, user, position, license, settings, keyboard
 * and side panel services are all present, it builds one FftClientManager and an FftLayerProvider
 * and publishes them as FftComponent and LayerProvider services. Further listeners then attach
 * optional collaborators to that manager as they appear: dismount state, tactical status,
 * messaging, hot buttons, bookmarks, symbol edit and detail providers, and aggregated unit layers
 * gated by license and setting. Listeners and service registrations go into one Registrations
 * object so that stop can undo them together.
 */
package com.privivio.sitaware.bm.fft.internal;

import com.privivio.sitaware.bm.bookmarks.controller.BookmarksCreator;
import com.privivio.sitaware.bm.fft.FftComponent;
import com.privivio.sitaware.bm.fft.contextmenu.FFTSymbolEditMenuProvider;
import com.privivio.sitaware.bm.fft.internal.dismount.DismountManager;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftAppGisModel;
import com.privivio.sitaware.bm.fft.internal.manager.AggregatedLayerManager;
import com.privivio.sitaware.bm.fft.internal.manager.FftChangesHandler;
import com.privivio.sitaware.bm.fft.internal.manager.FftClientManager;
import com.privivio.sitaware.bm.fft.internal.manager.OwnTrackHandler;
import com.privivio.sitaware.bm.fft.internal.manager.UnitController;
import com.privivio.sitaware.bm.fft.internal.manager.layerprovider.AggregatedLayerProvider;
import com.privivio.sitaware.bm.fft.internal.manager.layerprovider.FftLayerProvider;
import com.privivio.sitaware.bm.fft.internal.settings.FftClientSettings;
import com.privivio.sitaware.bm.fft.internal.tacticalstatus.InContactFunctionKeyProvider;
import com.privivio.sitaware.bm.fft.internal.tacticalstatus.TacticalStatusManager;
import com.privivio.sitaware.bm.fft.internalapi.FftServiceClient;
import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;
import com.privivio.sitaware.bm.hotbutton.HotButtonController;
import com.privivio.sitaware.bm.layermanager.LayerProvider;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.messaging.contacts.ContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.CallSignContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.VehicleContactsProvider;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.symbollibrary.FftSymbolDetailsCustomPanelProvider;
import com.privivio.sitaware.bm.unitclientapi.EditStatusController;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.utility.AbstractSitawareBundleActivator;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.tactical.comms.service.dismounted.DismountedService;
import com.privivio.sitaware.tactical.comms.service.dismounted.DismountedState;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.tacticalstatus.TacticalStatusService;

import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FftAppActivator extends AbstractSitawareBundleActivator {

    private static final Logger logger = LoggerFactory.getLogger(FftAppActivator.class);

    private static final int PREFERRED_POSITION_SETTINGS = 9;

    private static final String IN_CONTACT_TOGGLE_BUTTON = "InContactToggleButton";

    private Registrations registrations = new Registrations();

    /**
     * These references are written from service listener callbacks and read from other callbacks
     * and from stop, which may run on different threads; volatile makes each write visible to
     * those threads.
     */
    private volatile DismountedService dismountedService;
    private volatile DismountManager dismountManager;
    private volatile TacticalStatusManager tacticalStatusManager;
    private volatile FftClientManager manager;
    private volatile FftLayerProvider layerProvider;
    private volatile OwnTrackChangeNotifier ownTrackChangeNotifier;
    private AggregatedLayerManager aggregatedLayerManager;
    /**
     * Must be assigned before the unit client listener can fire, because that callback adds the
     * aggregated layer provider to this component.
     */
    private FftComponentImpl fftComponent;

    /**
     * The flag indicate whether inContact buttons are added or not. To be sure, that we have not add a leak during
     * reconnection to tacticalStatusService
     */
    private boolean inContactButtonsAdded;

    @Override
    public void start(BundleContext bundleContext) throws Exception {
        // The base activator is started before any listener is registered.
        super.start(bundleContext);

        // This listener drives the whole bundle: nothing else is built until an FftService
        // arrives. Both callbacks are synchronized on the listener, so an addition and a removal
        // never interleave.
        BmServiceListener<FftService> serviceListenerFftService = new BmServiceListener<FftService>(bundleContext,
                FftService.class) {
            @Override
            protected synchronized void serviceAdded(FftService fftService, String fftServiceVersion) {
                // Each incoming service is wrapped. The manager, the FftServiceClient registration
                // and every later consumer receive the wrapper, never the raw service.
                FftService synchronizedFftService = new SynchronizedFftService(fftService);
                // The manager is only set once the supporting services arrive, so until then each
                // FftService arrival starts another wait for them.
                if (manager == null) {
                    startServiceListening(bundleContext, synchronizedFftService, fftServiceVersion);
                } else {
                    // A later arrival keeps the existing manager, with its layers and listeners,
                    // and only swaps the service it uses.
                    manager.setFftService(synchronizedFftService);
                }

                // The wrapper is published as FftServiceClient on each arrival, and every
                // registration is kept for stop.
                registrations.add(
                        BMServiceUtil.registerService(
                                bundleContext, FftServiceClient.class, synchronizedFftService));
            }

            @Override
            protected synchronized void serviceRemoved(FftService service) {
                // A removal can arrive before the manager exists, because the manager waits for
                // the other services.
                if (manager != null) {
                    // The manager stays alive with no service so that a later arrival can hand it
                    // a new one.
                    manager.setFftService(null);
                }
            }
        };
        registrations.register(serviceListenerFftService);
    }

    /**
     * Called once from initFftClientManager. The manager parameter shadows the field and is the
     * instance these callbacks use.
     */
    private void waitForDismountedService(BundleContext bundleContext, ConfigurationService configService,
            FftClientManager manager) {

        BmServiceListener<DismountedService> dismountedServiceListener =
                new BmServiceListener<DismountedService>(bundleContext, DismountedService.class) {

                    @Override
                    protected void serviceAdded(DismountedService dismountedServiceInstance) {
                        dismountedService = dismountedServiceInstance;

                        try {
                            // The current mounted state and mounted track id are copied into
                            // configuration. A mounted state is written as the settings enum
                            // MOUNTED, anything else as DISMOUNTED. The settings enum shares its
                            // simple name with the service type, hence the full name.
                            DismountedState dismountedState = dismountedService.getState();
                            configService.writeSetting(FftClientSettings.DISMOUNTED_STATE,
                                    dismountedState.isMounted()
                                            ? com.privivio.sitaware.bm.fft.internal.settings.DismountedState.MOUNTED
                                            : com.privivio.sitaware.bm.fft.internal.settings.DismountedState.DISMOUNTED);
                            configService.writeSetting(FftClientSettings.MOUNT_TRACK_ID, dismountedState.getMountedTrackId());
                        } catch (Throwable e) {
                            logger.error("An error occurred while trying to retrieve dismounted state", e);
                            FftClientHelper.showError(R.R.getString("Dismount.State.Error.Text"),
                                    R.R.getString("Dismount.Mount.Error.Title"));
                        }

                        // The first connection creates the DismountManager and hands it to the FFT
                        // manager. A reconnection only notifies the existing one, so its state and
                        // menu element carry over.
                        if (dismountManager == null) {
                            dismountManager = new DismountManager(bundleContext, dismountedService, configService);
                            manager.setDismountManager(dismountManager);
                        } else {
                            dismountManager.serviceConnected(dismountedService);
                        }

                        // Each connection registers a provider for the dismount menu element.
                        // DismountMenuProvider returns it only for the advanced category and an
                        // empty list for any other.
                        registrations.add(
                                BMServiceUtil.registerService(bundleContext,
                                        SidePanelMenuProvider.class,
                                        new DismountMenuProvider(dismountManager.getDismountMenuElement())));
                    }

                    @Override
                    protected void serviceRemoved(DismountedService service) {
                        // A disconnect only notifies the dismount manager. It is kept so that a
                        // reconnection can reuse it.
                        if (dismountManager != null) {
                            dismountManager.serviceDisconnected();
                        }

                    }

                };
        registrations.register(dismountedServiceListener);
    }

    /**
     * Only called when the license has the in-contact feature. It follows the create-or-reconnect
     * pattern used for the dismounted service.
     */
    private void waitForTacticalStatusService(BundleContext bundleContext, FftClientManager manager, GisComponent gis,
            FftService fftService, ConfigurationService configService) {
        BmServiceListener<TacticalStatusService> statusServiceBmServiceListener =
                new BmServiceListener<TacticalStatusService>(bundleContext, TacticalStatusService.class) {
                    // Holds the instance from the latest addition; it is not cleared on removal.
                    TacticalStatusService tacticalStatusService;

                    @Override
                    protected void serviceAdded(TacticalStatusService tacticalServiceInstance) {
                        tacticalStatusService = tacticalServiceInstance;
                        // The first connection creates the TacticalStatusManager and gives it to
                        // the FFT manager. Later connections pass the new service to the existing
                        // manager.
                        if (tacticalStatusManager == null) {
                            tacticalStatusManager =
                                    new TacticalStatusManager(bundleContext, tacticalStatusService, gis);
                            manager.setTacticalStatusManager(tacticalStatusManager);

                        } else {
                            tacticalStatusManager.serviceConnected(tacticalStatusService);
                        }

                        // The flag is set before registering, so reconnecting the service never
                        // registers a second function key or menu provider.
                        if (!inContactButtonsAdded) {
                            inContactButtonsAdded = true;
                            InContactFunctionKeyProvider fftFunctionKeyProvider =
                                    new InContactFunctionKeyProvider(tacticalStatusManager, fftService);
                            registrations.add(
                                    BMServiceUtil.registerService(
                                            bundleContext, FunctionKeyProvider.class, fftFunctionKeyProvider));

                            // This also creates ownTrackChangeNotifier, which is why stop checks
                            // that field for null.
                            InContactMenuProvider menuProvider = getInContactMenuProvider(fftService, configService);

                            registrations.add(
                                    BMServiceUtil.registerService(
                                            bundleContext, SidePanelMenuProvider.class, menuProvider));
                        }
                    }

                    @Override protected void serviceRemoved(TacticalStatusService service) {
                        if (tacticalStatusManager != null) {
                            tacticalStatusManager.serviceDisconnected();
                        }
                    }
                };
        // Registered directly and then added to registrations so stop unregisters it.
        statusServiceBmServiceListener.register();
        registrations.add(statusServiceBmServiceListener);
    }

    /**
     * Reads the tacticalStatusManager field, so it must run after that field is set, as
     * serviceAdded does.
     */
    private InContactMenuProvider getInContactMenuProvider(FftService fftService, ConfigurationService configService) {
        InContactMenuProvider menuProvider = new InContactMenuProvider(tacticalStatusManager, fftService);

        // The notifier passes own track changes to a processor that uses configuration, the FFT
        // service and the same menu provider.
        ownTrackChangeNotifier =
                new OwnTrackChangeNotifier(new OwnTrackChangeProcessor(configService, fftService, menuProvider));
        // The own track is read once, at this call. The menu provider listens to the track
        // returned now.
        ownTrackChangeNotifier.addListener(fftService.getOwnTrack(), menuProvider);
        return menuProvider;
    }

    /**
     * The anonymous register callback runs once all eight listed service types are available. It
     * builds the manager and then starts the listeners that depend on it.
     */
    private void startServiceListening(BundleContext bundleContext, FftService fftService, String fftServiceVersion) {
        MultiServiceListener multiServiceListener = new MultiServiceListener() {
            @Override
            protected void register(BundleContext bundleContext) {
                // Each getService call fetches a type named in the array passed to register below.
                // Those types and these calls must stay in step.
                ConfigurationService cs = getService(ConfigurationService.class);
                UserInformation userInfo = getService(UserInformation.class);
                GisComponent gis = getService(GisComponent.class);
                PositionService positionService = getService(PositionService.class);
                License license = getService(License.class);
                ApplicationSettingsComponent applicationSettings =
                        getService(ApplicationSettingsComponent.class);
                OnScreenKeyboardController osk = getService(OnScreenKeyboardController.class);
                SidePanel sidePanel = getService(SidePanel.class);
                initFftClientManager(
                        bundleContext, license, gis, fftService, userInfo, cs, positionService, fftServiceVersion,
                        applicationSettings, osk, sidePanel);
                // These two listeners are started only after initFftClientManager has assigned the
                // manager, because their callbacks call the manager directly.
                listenforBooksmarksCreator(bundleContext);
                listenForSymbolDetailsCustomPanelProvider(bundleContext);
            }
        };
        multiServiceListener.register(bundleContext,
                new Class[] {ConfigurationService.class, GisComponent.class, UserInformation.class,
                        PositionService.class, License.class, ApplicationSettingsComponent.class,
                        OnScreenKeyboardController.class, SidePanel.class});
        registrations.add(multiServiceListener);
    }

    /**
     * Each BookmarksCreator goes to the manager. It also goes to the aggregated layer manager, but
     * only if that already exists at this moment.
     */
    private void listenforBooksmarksCreator(BundleContext bundleContext) {
        BmServiceListener<BookmarksCreator> listener = new BmServiceListener<BookmarksCreator>(bundleContext,
                BookmarksCreator.class) {
            @Override
            protected void serviceAdded(BookmarksCreator service) {
                super.serviceAdded(service);
                manager.setBoorkmarksCreator(service);
                // The aggregated layer manager is only built after a UnitClientHandler arrives,
                // and only when aggregation is enabled, so it may still be null here.
                if(aggregatedLayerManager != null) {
                    aggregatedLayerManager.setBookmarksCreator(service);
                }
            }
        };
        listener.register();
    }

    /**
     * Keeps the manager's set of symbol detail panel providers in step with the registered
     * services, adding and removing them one by one.
     */
    private void listenForSymbolDetailsCustomPanelProvider(BundleContext bundleContext) {
        BmServiceListener<FftSymbolDetailsCustomPanelProvider>
                listener =
                new BmServiceListener<FftSymbolDetailsCustomPanelProvider>(
                        bundleContext, FftSymbolDetailsCustomPanelProvider.class) {
                    @Override
                    protected void serviceAdded(FftSymbolDetailsCustomPanelProvider service) {
                        super.serviceAdded(service);
                        manager.addSymbolDetailsCustomPanelProvider(service);
                    }

                    @Override
                    protected void serviceRemoved(FftSymbolDetailsCustomPanelProvider service) {
                        manager.removeSymbolDetailsCustomPanelProvider(service);
                    }
                }
                ;
        listener.register();
    }

    /**
     * Each HotButtonController that arrives replaces the one held by the manager.
     */
    private void waitForHotButtonController(BundleContext bundleContext) {
        BmServiceListener<HotButtonController> serviceListenerHotButtonController =
                new BmServiceListener<HotButtonController>(bundleContext,
                        HotButtonController.class) {
                    @Override
                    protected void serviceAdded(HotButtonController service) {
                        manager.setHotButtonController(service);
                    }
                };
        serviceListenerHotButtonController.register();
        registrations.add(serviceListenerHotButtonController);
    }

    /**
     * Order matters here. The model feeds the manager, the edit provider listener and
     * FftComponentImpl need the manager, and the component must exist before the aggregated layer
     * callback adds to it.
     */
    private void initFftClientManager(BundleContext context, License license, GisComponent gis, FftService fftService,
            UserInformation userInfo, ConfigurationService cs, PositionService positionService,
            String fftServiceVersion, ApplicationSettingsComponent applicationSettings, OnScreenKeyboardController osk,
            SidePanel sidePanel) {
        // This one model instance is shared by the manager and, when aggregation is on, by the
        // FftChangesHandler built for units.
        FftAppGisModel fftModel = new FftAppGisModel(fftService, cs, userInfo);
        this.manager = new FftClientManager(gis, fftService, fftServiceVersion, cs, userInfo, fftModel, osk, sidePanel);

        this.layerProvider = new FftLayerProvider(manager);
        // Started only after the manager is assigned, because its callbacks call
        // manager.addEditProvider and manager.removeEditProvider.
        addEditProviderListener(context);
        fftComponent = new FftComponentImpl(manager, layerProvider);
        registrations.add(BMServiceUtil.registerService(context, FftComponent.class, fftComponent));
        registrations.add(BMServiceUtil.registerService(context, LayerProvider.class, layerProvider));
        // The aggregated organization layer is only set up when the license feature and the
        // configuration setting are both true.
        if (isAggregationEnabled(license, cs)) {
            handleAggregatedLayer(
                    context, license, gis, cs, positionService, fftService, fftModel, applicationSettings, sidePanel, osk);
        }

        // Two contacts providers, one for call signs and one for vehicles, are both built on the
        // same FFT service and published as ContactsProvider.
        CallSignContactsProvider callSignContactsProviderPlugin = new CallSignContactsProvider(fftService);
        BMServiceUtil.registerService(context, ContactsProvider.class, callSignContactsProviderPlugin);

        VehicleContactsProvider vehicleContactsProviderPlugin = new VehicleContactsProvider(fftService);
        BMServiceUtil.registerService(context, ContactsProvider.class, vehicleContactsProviderPlugin);

        // The dismount wait always starts. The tactical status wait below depends on the
        // in-contact license feature.
        waitForDismountedService(context, cs, manager);

        if (isInContactEnabled(license)) {
            waitForTacticalStatusService(context, manager, gis, fftService, cs);
        }

        waitForMessaging(context, manager);

        waitForHotButtonController(context);
    }

    /**
     * Symbol edit menu providers are added to and removed from the manager as their services come
     * and go.
     */
    private void addEditProviderListener(BundleContext context) {
        BmServiceListener<FFTSymbolEditMenuProvider> fftSymbolEditProviderBmServiceListener =
                new BmServiceListener<FFTSymbolEditMenuProvider>(context, FFTSymbolEditMenuProvider.class) {

                    @Override
                    protected void serviceAdded(FFTSymbolEditMenuProvider service) {
                        manager.addEditProvider(service);
                    }

                    @Override
                    protected void serviceRemoved(FFTSymbolEditMenuProvider service) {
                        manager.removeEditProvider(service);
                    }
                };
        fftSymbolEditProviderBmServiceListener.register();
        registrations.add(fftSymbolEditProviderBmServiceListener);
    }

    /**
     * Nothing is built until a UnitClientHandler appears. Then the own track handler, unit
     * controller and aggregated layer manager are built from it.
     */
    private void handleAggregatedLayer(BundleContext context, License license, GisComponent gis,
            ConfigurationService cs, PositionService positionService, FftService fftService, FftAppGisModel fftModel,
            ApplicationSettingsComponent applicationSettings, SidePanel sidePanel, OnScreenKeyboardController osk) {
        BmServiceListener<UnitClientHandler> unitClientListener =
                new BmServiceListener<UnitClientHandler>(context, UnitClientHandler.class) {

                    @Override
                    protected void serviceAdded(UnitClientHandler unitClientHandler) {
                        OwnTrackHandler ownTrackHandler =
                                new OwnTrackHandler(fftService, positionService, unitClientHandler);
                        // The FftChangesHandler wraps the shared FFT model, so unit changes reach
                        // the same model the FFT layers use.
                        UnitController unitController =
                                new UnitController(new FftChangesHandler(fftModel), unitClientHandler, positionService,
                                        ownTrackHandler);
                        // Each UnitClientHandler arrival builds a new aggregated layer manager and
                        // overwrites this field.
                        aggregatedLayerManager = new AggregatedLayerManager(
                                license, gis, cs, unitController, applicationSettings, ownTrackHandler);
                        // The FFT layer provider subscribes to subordinate changes from the
                        // aggregated manager.
                        aggregatedLayerManager.addSubordinatesChangeListener(layerProvider);
                        AggregatedLayerProvider aggregatedLayerProvider =
                                new AggregatedLayerProvider(aggregatedLayerManager, applicationSettings);
                        // The aggregated provider is given to the FFT component and is also
                        // published as a separate LayerProvider service.
                        fftComponent.addAggregatedLayerProvider(aggregatedLayerProvider);
                        registrations.add(BMServiceUtil.registerService(context, LayerProvider.class,
                                aggregatedLayerProvider));
                        handleUnitStatus(context, aggregatedLayerManager, sidePanel, osk);
                        // The FFT manager receives the aggregated manager last, once its layer
                        // provider and unit status wiring are in place.
                        manager.setAggregatedLayerManager(aggregatedLayerManager);
                    }

                };
        unitClientListener.register();
        registrations.add(unitClientListener);
    }

    /**
     * Each EditStatusController that arrives is passed to the aggregated manager, together with
     * the side panel and on-screen keyboard it needs.
     */
    private void handleUnitStatus(BundleContext context, AggregatedLayerManager aggregatedLayerManager,
            SidePanel sidePanel, OnScreenKeyboardController osk) {
        BmServiceListener<EditStatusController> statusControllerListener =
                new BmServiceListener<EditStatusController>(context, EditStatusController.class) {

                    @Override
                    protected void serviceAdded(EditStatusController statusController) {
                        aggregatedLayerManager.setEditStatusController(statusController, sidePanel, osk);
                    }

                };
        statusControllerListener.register();
        registrations.add(statusControllerListener);
    }

    /**
     * The && short-circuits, so the setting is only read when the license has the aggregation
     * feature.
     */
    private boolean isAggregationEnabled(License license, ConfigurationService cs) {
        return license.hasFeature("sitaware-frontline@version/aggregation")
                && cs.readSetting(FftClientSettings.SHOW_ORGANIZATION_LAYER);
    }

    /**
     * The manager is given the messaging service when it appears and null when it goes, so it has
     * to handle running without messaging.
     */
    private void waitForMessaging(BundleContext context, FftClientManager manager) {
        BmServiceListener<Messaging> listener = new BmServiceListener<Messaging>(context, Messaging.class) {
            @Override
            protected void serviceAdded(Messaging service) {
                manager.setMessaging(service);
            }

            @Override
            protected void serviceRemoved(Messaging service) {
                manager.setMessaging(null);
            }
        };

        listener.register();
        registrations.add(listener);
    }

    @Override
    public void stop(BundleContext bundleContext) {
        // Every listener and service registration added to the collection is undone before the
        // references below are cleared.
        this.registrations.unregisterAll();
        this.registrations = null;
        // only created once the tactical status service has been connected
        if (ownTrackChangeNotifier != null) {
            // Passes on the stop to the notifier, which registerations do not cover.
            ownTrackChangeNotifier.stopService();
        }
        // Drops the references to the dismount and manager objects and the layer provider.
        this.dismountedService = null;
        this.dismountManager = null;
        this.manager = null;
        this.layerProvider = null;
    }

    /**
     * Decides whether the tactical status wait, and with it the in-contact buttons and menu, is
     * set up at all.
     */
    private boolean isInContactEnabled(License license) {
        return license.hasFeature("sitaware-frontline@version/in-contact-status");
    }
}
