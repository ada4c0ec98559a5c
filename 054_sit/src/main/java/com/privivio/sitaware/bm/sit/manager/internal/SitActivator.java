/*
 * Starts the SIT client once its required platform services are present, then builds and publishes
 * the SIT client stack when a SitService appears. The asynchronous start task registers a
 * multi-service listener. Its register callback sets static configuration, creates the mouse
 * manager and the report and clear-SIT providers, and attaches listeners that pass optional
 * services into them. The first SitService builds a ServerProxy, client-side service,
 * PeriodicUpdater, SitManager and SitLayerProvider and registers them; later arrivals only swap
 * the service inside the proxy. Every registration and listener goes into one Registrations
 * object, which stopBundle unregisters before stopping the manager.
 */
package com.privivio.sitaware.bm.sit.manager.internal;

import com.privivio.sitaware.bm.banner.BannerProvider;
import com.privivio.sitaware.bm.layermanager.LayerManager;
import com.privivio.sitaware.bm.layermanager.LayerProvider;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.position.OwnPosition;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.sit.SitClientSideService;
import com.privivio.sitaware.bm.sit.SitComponent;
import com.privivio.sitaware.bm.sit.internal.PeriodicUpdater;
import com.privivio.sitaware.bm.sit.internal.ServerProxy;
import com.privivio.sitaware.bm.sit.internal.SitClientSideServiceImpl;
import com.privivio.sitaware.bm.sit.internal.SitClientSideServiceInternal;
import com.privivio.sitaware.bm.sit.internal.SitClientSideServiceProxy;
import com.privivio.sitaware.bm.sit.internal.settings.SitClientConfiguration;
import com.privivio.sitaware.bm.sit.manager.internal.layerprovider.SitLayerProvider;
import com.privivio.sitaware.bm.symbollibrary.SitSymbolDetailsCustomPanelProvider;
import com.privivio.sitaware.bm.symbollibrary.provider.GuardZoneBannerProvider;
import com.privivio.sitaware.bm.symbollibrary.settings.SymbolStyleConfiguration;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.BookmarkSidePanelProvider;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SymbolsSidePanelMenuElementProvider;
import com.privivio.sitaware.bm.symbollibrary.toolbox.SymbolsToolboxConfiguration;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.IconCache;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.AbstractAsynchronousSitawareBundleActivator;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;
import com.privivio.sitaware.tactical.comms.service.mission.rest.MissionManagementRestService;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.sit.SitService;

import javafx.application.Platform;

import org.osgi.framework.BundleContext;

/**
 * SIT activator.
 */
public class SitActivator extends AbstractAsynchronousSitawareBundleActivator {

    /**
     * Collects every service registration and listener made by this activator, including the
     * multi-service listener itself, so that stopBundle can undo them all with one unregisterAll
     * call.
     */
    Registrations registrations = new Registrations();
    /**
     * Null until the first SitService arrives; activateSit uses that null check to decide whether
     * to build the whole client stack or only swap the SitService in the existing proxy.
     */
    private volatile SitClientSideServiceInternal sitClientSideService;
    /**
     * Created together with the client-side service on first activation and kept afterwards;
     * reappearing SitService instances are fed into it rather than rebuilding everything.
     */
    private volatile ServerProxy serverProxy;
    /**
     * Stays null until the first activation, so unregister checks it before stopping; the volatile
     * fields let a value written in one service callback be seen by callbacks on other threads.
     */
    volatile SitManager sitManager;
    ReportSidePanelProvider reportSidePanelProvider;
    ClearSitProvider clearSitProvider;
    /**
     * Keeps the report menu provider from being registered more than once when the SitService goes
     * away and comes back.
     */
    boolean isReportMenuButtonAdded;
    /**
     * Assigned in the register callback before any listener that dereferences it is registered, so
     * those listeners' serviceAdded calls never see it null.
     */
    SitSymbolLayerMouseManager mouseManager;
    /**
     * Last primary-mission state reported by the PeriodicUpdater; reapplied when a SitService
     * reappears so the report buttons keep their correct state.
     */
    private volatile boolean hasNoPrimaryMission;

    /**
     * Does nothing itself; all setup runs later in performAsynchronousStartTask.
     */
    @Override
    protected void startBundle(BundleContext bundleContext) throws Exception {

    }

    @Override
    protected void performAsynchronousStartTask(BundleContext bundleContext) throws Exception {
        waitForServices(bundleContext);
    }

    public SitActivator() {
    }

    @Override
    protected void stopBundle(BundleContext bundleContext) throws Exception { 
        
        // Listeners are removed first, so none is left to hand a new SitService to the proxy after
        // it is cleared below.
        registrations.unregisterAll();
        unregister();
    }

    /**
     * Stops the manager and detaches the SitService from the proxy; both checks cover a stop that
     * happens before any SitService ever arrived.
     */
    private synchronized void unregister() {
        if (sitManager != null) {
            sitManager.stop();
        }

        if (serverProxy != null) {
            serverProxy.setSitService(null);
        }
    }
    
    private void waitForServices(BundleContext bundleContext) {
         // The register callback reads every required service through getService and wires the
         // whole client stack. It then adds listeners for optional services, whose callbacks may
         // arrive at any later time.
         MultiServiceListener multiServiceListener = new MultiServiceListener() {

            @Override
            protected void register(BundleContext bundleContext) {

                PersistenceStorage persistenceStorage = getService(PersistenceStorage.class);
                ConfigurationService configurationService = getService(ConfigurationService.class);
                ApplicationSettingsComponent applicationSettingsComponent = getService(ApplicationSettingsComponent.class);
                GisComponent gisComponent = getService(GisComponent.class);
                UserInformation userInformation = getService(UserInformation.class);
                SymbolSearch symbolSearch = getService(SymbolSearch.class);
                License license = getService(License.class);
                LayerManager layerManager = getService(LayerManager.class);
                GeoTools geoTools = getService(GisComponent.class).getGeoTools();
                final ApplicationSettingsComponent appSettings = getService(ApplicationSettingsComponent.class);
                SidePanel sidePanel = getService(SidePanel.class);
                OnScreenKeyboardController osk = getService(OnScreenKeyboardController.class);
                // One cache shared by the mission REST listener, which supplies its service, and
                // by the SitManager built in activateSit.
                MissionNameCache missionNameCache = new MissionNameCache();

                // Setting global, static storage for IconCache.
                IconCache.setStorage(persistenceStorage);

                // Setting global, static configuration service for SitClientConfiguration.
                SitClientConfiguration.setConfigurationService(configurationService);                

                // Registered as a BannerProvider and also handed to the mouse manager, so both use
                // the same instance.
                final GuardZoneBannerProvider guardZoneBannerProvider = new GuardZoneBannerProvider();
                registrations.add(BMServiceUtil.registerService(bundleContext, BannerProvider.class, guardZoneBannerProvider));

                mouseManager = new SitSymbolLayerMouseManager(bundleContext,
                        persistenceStorage, gisComponent,
                        userInformation, symbolSearch, license, appSettings, sidePanel, osk, guardZoneBannerProvider);
                addPositionServiceListener(bundleContext);
                
                // Forwards the current PositionService to the mouse manager and sets it to null on
                // removal, so the manager never holds a departed service.
                BmServiceListener<PositionService> positionServiceListener = new BmServiceListener<PositionService>(bundleContext, PositionService.class) {
                    @Override
                    protected void serviceAdded(PositionService service) {
                        mouseManager.setPositionService(service);
                    }
                    @Override
                    protected void serviceRemoved(PositionService service) {
                        mouseManager.setPositionService(null);
                    }
                };               
                positionServiceListener.register();
                registrations.add(positionServiceListener);

                // Init symbols toolbox configuration. Set configuration service and persistence storage.
                SymbolStyleConfiguration.setConfigurationService(configurationService);
                // Singleton shared with the symbol toolbox; it gets its configuration service and
                // storage before the provider listeners below start adding to it.
                SymbolsToolboxConfiguration configuration = SymbolsToolboxConfiguration.getInstance();

                configuration.setConfigurationService(configurationService);
                configuration.setPersistenceStorage(persistenceStorage);

                // Read once here and captured; later configuration changes do not add or remove
                // the clear-SIT provider during this run.
                final boolean isClearSitAllowed = SitClientConfiguration.isSitCleanUpActive();

                // Listen for side panel menu element providers and add them to the symbols toolbox configuration.
                BmServiceListener<SymbolsSidePanelMenuElementProvider> providerListener = new BmServiceListener<SymbolsSidePanelMenuElementProvider>(bundleContext, SymbolsSidePanelMenuElementProvider.class) {

                    @Override
                    protected void serviceAdded(SymbolsSidePanelMenuElementProvider service) {

                        // Several menu element providers can coexist; each one is added or removed
                        // on its own.
                        SymbolsToolboxConfiguration.getInstance().addSidePanelMenuElementProvider(service);
                    }

                    @Override
                    protected void serviceRemoved(SymbolsSidePanelMenuElementProvider service) {
                        SymbolsToolboxConfiguration.getInstance().removeSidePanelMenuElementProvider(service);
                    }
                };
                providerListener.register();
                registrations.add(providerListener);

                BmServiceListener<BookmarkSidePanelProvider> targetProviderListener = new BmServiceListener<BookmarkSidePanelProvider>(bundleContext, BookmarkSidePanelProvider.class) {

                    @Override
                    protected void serviceAdded(BookmarkSidePanelProvider service) {
                        SymbolsToolboxConfiguration.getInstance().setBookmarkSidePanelProvider(service);
                    }

                    @Override
                    protected void serviceRemoved(BookmarkSidePanelProvider service) {
                        // The configuration holds only one bookmark provider, and removing any
                        // provider clears that slot.
                        SymbolsToolboxConfiguration.getInstance().setBookmarkSidePanelProvider(null);

                    }
                };
                targetProviderListener.register();
                registrations.add(targetProviderListener);

                // Passes the Messaging service to the mouse manager on the JavaFX thread when it
                // appears, and null when it disappears.
                listenForMessagingService(bundleContext, mouseManager);
                listenForMissionManagementRestService(bundleContext, missionNameCache);

                waitForSymbolDetailsCustomPanelProvider(bundleContext);

                // Created before the SIT listener is registered, because that listener and the
                // PeriodicUpdater callback both call disableReportMenuButtons, which dereferences
                // it.
                reportSidePanelProvider = new ReportSidePanelProvider(mouseManager);
                // When cleanup is active the provider is registered now, but it gets its
                // SitManager only when a SitService arrives, since the manager does not exist yet.
                if (isClearSitAllowed) {
                    clearSitProvider = new ClearSitProvider();
                    registrations.add(BMServiceUtil.registerService(bundleContext, SidePanelMenuProvider.class, clearSitProvider));
                }

                BmServiceListener<SitService> sitServiceListener = new BmServiceListener<SitService>(bundleContext, SitService.class) {
                    @Override
                    protected void serviceAdded(SitService sitService) {
                        // Builds the stack on the first call. On later calls it only swaps the
                        // SitService in the existing proxy, so the same sitManager is handed to
                        // the clear-SIT provider each time.
                        activateSit(sitService, bundleContext, gisComponent, persistenceStorage, userInformation,
                                configurationService, getService(OwnPosition.class), applicationSettingsComponent,
                                layerManager, geoTools, missionNameCache);

                        // The flag is set even when the license check inside addReportMenuButton
                        // refuses registration, so an unlicensed install never retries.
                        if (!isReportMenuButtonAdded) {
                            isReportMenuButtonAdded = true;

                            addReportMenuButton(bundleContext, reportSidePanelProvider, license.hasFeature("sitaware-frontline@version/reporting"));

                        }

                        if (isClearSitAllowed) {
                            clearSitProvider.setSitManager(sitManager);
                        }

                        // Re-enables the report buttons each time a SIT service (re)appears, unless
                        // the configuration has no primary mission; serviceRemoved disables them while it is absent.
                        disableReportMenuButtons(hasNoPrimaryMission);
                    }
                    @Override
                    protected void serviceRemoved(SitService service) {
                        // Buttons are disabled while no SitService is present, whatever the
                        // mission state; the next serviceAdded reapplies hasNoPrimaryMission.
                        disableReportMenuButtons(true);
                        super.serviceRemoved(service);
                    }
                };
                sitServiceListener.register();
                registrations.add(sitServiceListener);
            }
         };

         // The listed service types are the ones the register callback reads through getService.
         multiServiceListener.register(bundleContext, UserInformation.class, PersistenceStorage.class, GisComponent.class, SymbolSearch.class, ConfigurationService.class, License.class, OwnPosition.class, ApplicationSettingsComponent.class, LayerManager.class, GisComponent.class, ApplicationSettingsComponent.class, SidePanel.class, OnScreenKeyboardController.class);
         registrations.add(multiServiceListener);
    }

    /**
     * Wires PositionService into the mouse manager and sets it to null on removal; the listener is
     * stored in registrations so stopBundle removes it.
     */
    final void addPositionServiceListener(BundleContext bundleContext) {
        BmServiceListener<PositionService> positionServiceListener = new BmServiceListener<PositionService>(bundleContext, PositionService.class) {
            @Override
            protected void serviceAdded(PositionService positionService) {
                mouseManager.setPositionService(positionService);
            }

            @Override
            protected void serviceRemoved(PositionService positionService) {
                mouseManager.setPositionService(null);
            }
        };
        positionServiceListener.register();
        registrations.add(positionServiceListener);
    }

    /**
     * Registers the report provider as a side-panel menu only when the reporting license feature
     * is present; otherwise nothing is registered and no button appears.
     */
    final void addReportMenuButton(BundleContext bundleContext, ReportSidePanelProvider menuProvider, boolean hasReportingLicense) {
        if (!hasReportingLicense) {
            return;
        }

        registrations.add(BMServiceUtil.registerService(bundleContext, SidePanelMenuProvider.class, menuProvider));
    }

    /**
     * The mouse manager is passed in, and every update to it is routed through
     * sendMessagingOnToolbar, which runs on the JavaFX thread.
     */
    final void listenForMessagingService(BundleContext context, SitSymbolLayerMouseManager mouseManager) {
        BmServiceListener messagingServiceListener = new BmServiceListener<Messaging>(context, Messaging.class) {
            @Override
            protected void serviceAdded(Messaging messagingService) {

                sendMessagingOnToolbar(mouseManager, messagingService);
            }

            @Override
            protected void serviceRemoved(Messaging service) {

                sendMessagingOnToolbar(mouseManager, null);
            }
        };

        messagingServiceListener.register();

        registrations.add(messagingServiceListener);
    }

    /**
     * Keeps the cache pointing at the current mission REST service, or null while it is absent.
     */
    final void listenForMissionManagementRestService(BundleContext context, MissionNameCache missionNameCache) {
        BmServiceListener<MissionManagementRestService> missionManagerRestServiceListener = new BmServiceListener<MissionManagementRestService>(context, MissionManagementRestService.class) {

                @Override
                protected void serviceAdded(MissionManagementRestService missionManagementRestService) {
                    missionNameCache.setMissionManagementRestService(missionManagementRestService);
                }

                @Override
                protected void serviceRemoved(MissionManagementRestService service) {
                     missionNameCache.setMissionManagementRestService(null);
                }
        };

        missionManagerRestServiceListener.register();

        registrations.add(missionManagerRestServiceListener);
    }

    /**
     * Custom panel providers are added and removed one by one, so several can be active in the
     * mouse manager at once.
     */
    final void waitForSymbolDetailsCustomPanelProvider(BundleContext context) {
        BmServiceListener<SitSymbolDetailsCustomPanelProvider> messagingServiceListener = new BmServiceListener<SitSymbolDetailsCustomPanelProvider>(context,
                SitSymbolDetailsCustomPanelProvider.class) {

                    @Override
                    protected void serviceAdded(SitSymbolDetailsCustomPanelProvider service) {
                        mouseManager.addSymbolDetailsCustomPanelProvider(service);
                    }

                    @Override
                    protected void serviceRemoved(SitSymbolDetailsCustomPanelProvider service) {
                          mouseManager.removeSymbolDetailsCustomPanelProvider(service);
                    }
        };

        messagingServiceListener.register();

        registrations.add(messagingServiceListener);
    }

    /**
     * Builds the client stack once and reuses it. The client-side service is a proxy over the
     * implementation, and the PeriodicUpdater and SitManager share the same ServerProxy and
     * client-side service. Every object that must outlive a SitService restart is created only in
     * the first branch.
     */
    final void activateSit(SitService sitService, BundleContext bundleContext,
            GisComponent gisComponent, PersistenceStorage persistenceStorageService,
            UserInformation userInformation, ConfigurationService configurationService,
            OwnPosition ownPosition, ApplicationSettingsComponent applicationSettingsComponent, LayerManager layerManager,
            GeoTools geoTools, MissionNameCache missionNameCache) {

        // A non-null client-side service means the stack already exists; only the SitService
        // reference needs replacing.
        if (sitClientSideService == null) {
            serverProxy = new ServerProxy();
            serverProxy.setSitService(sitService);
            sitClientSideService = new SitClientSideServiceProxy(
                    new SitClientSideServiceImpl(geoTools,
                            serverProxy, userInformation), layerManager);

            registrations.add(BMServiceUtil.registerService(bundleContext, SitClientSideService.class,
                    sitClientSideService));

            // Polls through the same proxy, so swapping the SitService in the proxy also redirects
            // the updater.
            PeriodicUpdater periodicUpdater = new PeriodicUpdater(serverProxy, sitClientSideService);
            sitManager = new SitManager(gisComponent, sitClientSideService, persistenceStorageService,
                    serverProxy, mouseManager, userInformation, configurationService, ownPosition,
                    applicationSettingsComponent, periodicUpdater, missionNameCache);
            
            // A null primary mission id sets hasNoPrimaryMission to true and disables the report
            // buttons; a non-null id such as a configured mission sets it to false and re-enables
            // them.
            periodicUpdater.addSitConfigurationChangedListener((primaryMissionId, missionIds) -> {
                hasNoPrimaryMission = primaryMissionId == null;
                disableReportMenuButtons(hasNoPrimaryMission);
            });
            // Set after construction because the SitManager constructor itself takes the
            // client-side service, so the back-reference can only be set once both exist.
            sitClientSideService.setSitManager(sitManager);

            // The DirectionService can come and go independently; the manager receives null while
            // it is absent.
            BmServiceListener<DirectionService> serviceListener = new BmServiceListener<DirectionService>(bundleContext, DirectionService.class) {
                @Override
                protected void serviceAdded(DirectionService directionService) {
                    sitManager.setDirectionService(directionService);
                }

                @Override
                protected void serviceRemoved(DirectionService directionService) {
                    sitManager.setDirectionService(null);
                }
            };

            serviceListener.register();
            registrations.add(serviceListener);
            
            // The layer provider is wired into the mouse manager, client-side service and manager
            // before initialize runs. SitComponent and LayerProvider are then published only after
            // initialization has finished.
            SitLayerProvider sitLayerProvider = createLayerProvider(sitManager);
            
            sitManager.initialize();
            registerLayerProvider(bundleContext, sitLayerProvider);
        } else {
            // Reuses the existing manager, updater and layer provider; only the proxy's backing
            // SitService changes.
            serverProxy.setSitService(sitService);
        }
    }

    /**
     * Mouse manager updates go through Platform.runLater, so setMessaging always runs on the
     * JavaFX application thread whatever thread delivered the service event.
     */
    private void sendMessagingOnToolbar(SitSymbolLayerMouseManager mouseManager, Messaging messaging) {
        Platform.runLater(new Runnable() {

            @Override
            public void run() {
                mouseManager.setMessaging(messaging);
            }
        });
    }

    /**
     * Create a layer provider for the SIT.
     *
     * @param sitManager The SIT manager.
     * @return The SIT layer provider.
     */
    private SitLayerProvider createLayerProvider(SitManager sitManager) {
        // One instance is shared by the mouse manager, the client-side service and the SIT
        // manager, so all three see the same layers.
        SitLayerProvider sitLayerProvider = new SitLayerProvider(sitManager);

        mouseManager.setLayerProvider(sitLayerProvider);
        sitClientSideService.setLayerProvider(sitLayerProvider);
        sitManager.setSitLayerProvider(sitLayerProvider);

        return sitLayerProvider;
    }

    /**
     * Register the SIT component.
     *
     * @param context The bundle context.
     * @param sitLayerProvider The SIT layer provider implementation.
     */
    private void registerLayerProvider(BundleContext context, SitLayerProvider sitLayerProvider) {
        // The SitManager itself is published as the SitComponent service, next to its layer
        // provider.
        registrations.add(BMServiceUtil.registerService(context, SitComponent.class, sitManager));
        registrations.add(BMServiceUtil.registerService(context, LayerProvider.class, sitLayerProvider));
    }

    /**
     * Calls may come from service or updater callbacks on any thread, so the button state change
     * is queued onto the JavaFX thread; passing true disables the buttons and false enables them.
     */
    final void disableReportMenuButtons(boolean disabled) {
        Platform.runLater(() -> {
            reportSidePanelProvider.setButtonDisabled(disabled);
        });
    }
}
