/*
 * Wires the settings side panel into the application when the bundle starts. Once the listed
 * services are fetched, it builds the shared service holder and the hot button wrapper, fills a
 * SettingsMenuHandler with core providers, and publishes that handler as
 * SettingsMenuCallerService, as a function key provider and as a side panel menu provider. Further
 * listeners add or adjust providers as sensor clients, HF communication services, direction
 * services and external SettingsMenuProvider services appear. Every service registration and
 * listener goes into registrations, which stop unregisters together.
 */
package com.privivio.sitaware.bm.settings.internal;

import com.privivio.sitaware.bm.aoi.Aoi;
import com.privivio.sitaware.bm.application.api.sse.ApplicationCloser;
import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;
import com.privivio.sitaware.bm.hotbutton.HotButtonController;
import com.privivio.sitaware.bm.mainui.statusbar.DefaultStatusBarComponentProvider;
import com.privivio.sitaware.bm.mainui.statusbar.StatusBarComponentProvider;
import com.privivio.sitaware.bm.messaging.contacts.ContactSelectionValidator;
import com.privivio.sitaware.bm.messaging.contacts.ContactsControllerFactory;
import com.privivio.sitaware.bm.messaging.contacts.ContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.AddressBookContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatRoomContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.SettingsContactsProvider;
import com.privivio.sitaware.bm.sensor.client.SensorNotificationClient;
import com.privivio.sitaware.bm.settings.api.SettingsMenuCallerService;
import com.privivio.sitaware.bm.settings.api.SettingsMenuProvider;
import com.privivio.sitaware.bm.settings.internal.providers.AggregatedLayerSettingsProvider;
import com.privivio.sitaware.bm.settings.internal.providers.GeneralSettingsProvider;
import com.privivio.sitaware.bm.settings.internal.providers.HotButtonsSettingsProvider;
import com.privivio.sitaware.bm.settings.internal.providers.MapSettingsProvider;
import com.privivio.sitaware.bm.settings.internal.providers.SymbolSettingsProvider;
import com.privivio.sitaware.bm.settings.internal.providers.VehicleNotificationSettingsProvider;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuCallerService;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.position.PreferredComponentPosition;
import com.privivio.sitaware.commons.uilibrary.statusbar.ComponentAlignment;
import com.privivio.sitaware.framework.application.ApplicationState;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.framework.utilityjse.sound.SoundClipPlayer;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Activator for the settings side panel menu, registers caller service.
 */
public class SettingsMenuActivator implements BundleActivator {

    private static final String HOT_BUTTON_CONFIG_DIR = "HotButtons";
    /**
     * Collects every registration and listener made here, including the one added later from the
     * executor thread in createAndRegisterSoundStatusBarComponent; stop relies on it to undo them
     * all.
     */
    private Registrations registrations = new Registrations();
    /**
     * Created inside the register callback; addCoreProviders and the listeners call it, so they
     * are set up only after it exists.
     */
    private SettingsMenuHandler settingsMenuHandler;
    private SymbolSettingsProvider symbolSettingsProvider;
    private HotButtonSettingsWrapper hotButtonSettingsWrapper;
    private HotButtonsSettingsProvider hotButtonsSettingsProvider;
    private HotButtonController hotButtonController;
    /**
     * Computed once at register time; nothing here adds hot button settings if a configuration
     * appears afterwards.
     */
    private boolean showHotButtonSettings;

    @Override
    public void start(BundleContext context) throws Exception {

        // The callback fetches, with getService, the services named in the
        // multiServiceListener.register call below; the order of its steps matters as noted on
        // them.
        MultiServiceListener multiServiceListener = new MultiServiceListener() {
            @Override
            protected void register(BundleContext bundleContext) {
                License license = getService(License.class);
                SidePanel sidePanel = getService(SidePanel.class);
                OnScreenKeyboardController oskController = getService(OnScreenKeyboardController.class);
                ApplicationSettingsComponent applicationSettingsComponent = getService(ApplicationSettingsComponent.class);
                ConfigurationService configurationService = getService(ConfigurationService.class);
                PersistenceStorage persistenceStorage = getService(PersistenceStorage.class);
                // Must be assigned before hasHotButtonsConfiguration, which reads this field.
                hotButtonController = getService(HotButtonController.class);
                showHotButtonSettings = hasHotButtonsConfiguration();
                ContactsControllerFactory contactsControllerFactory = getService(ContactsControllerFactory.class);
                // Contacts come from three provider classes in this order; the list goes to the
                // factory with a new ContactSelectionValidator and a null third argument.
                List<Class<? extends ContactsProvider>> providerClasses = new ArrayList<>();
                providerClasses.add(SettingsContactsProvider.class);
                providerClasses.add(AddressBookContactsProvider.class);
                providerClasses.add(ChatRoomContactsProvider.class);
                GisComponent gisComponent = getService(GisComponent.class);
                Aoi aoi = getService(Aoi.class);
                ApplicationCloser applicationCloser = getService(ApplicationCloser.class);
                ServiceHolder serviceHolder = new ServiceHolder(oskController, sidePanel,
                        configurationService, applicationSettingsComponent, gisComponent, aoi, applicationCloser);

                hotButtonSettingsWrapper = new HotButtonSettingsWrapper(
                        contactsControllerFactory.createContactsController(providerClasses,
                                new ContactSelectionValidator(), null),
                        hotButtonController,
                        persistenceStorage
                );

                // The handler must exist before addCoreProviders, the registrations and the
                // listeners below, which all call it.
                settingsMenuHandler = new SettingsMenuHandler(sidePanel);
                // Runs before setupHfListener, so hotButtonsSettingsProvider is already set (or
                // left null when there is no hot button configuration) by the time HF services are
                // reported. It also sets symbolSettingsProvider, which the direction listener
                // uses.
                addCoreProviders(license, serviceHolder);
                setupHfListener(bundleContext);

                registrations.add(BMServiceUtil.registerService(bundleContext, SettingsMenuCallerService.class, settingsMenuHandler));

                // The function key provider receives its SidePanelMenuCallerService later, through
                // setupCallerServiceListener.
                SettingsFunctionKeyProvider settingsFunctionKeyProvider =
                        new SettingsFunctionKeyProvider(settingsMenuHandler, applicationSettingsComponent, gisComponent);
                registrations.add(BMServiceUtil.registerService(bundleContext, FunctionKeyProvider.class, settingsFunctionKeyProvider));
                setupAdditionalProviderListener(bundleContext);
                setupSensorNotificationClientListener(bundleContext, serviceHolder);
                setupCallerServiceListener(bundleContext, settingsFunctionKeyProvider);
                setupDirectionServiceListener(bundleContext);
                registerSystemMenuAndSettingsButton(bundleContext);

                // The sound status bar component is created on the JavaFX thread.
                Platform.runLater(() -> createAndRegisterSoundStatusBarComponent(bundleContext));
            }
        };

        // getService is called for exactly these eleven classes in the callback above; a class
        // fetched there must also be listed here.
        multiServiceListener.register(context, License.class, SidePanel.class,
                OnScreenKeyboardController.class, ApplicationSettingsComponent.class,
                ConfigurationService.class, PersistenceStorage.class,
                ContactsControllerFactory.class, HotButtonController.class, GisComponent.class,
                Aoi.class, ApplicationCloser.class);

        // The listener itself is added so that stop unregisters it as well.
        registrations.add(multiServiceListener);
    }

    private void createAndRegisterSoundStatusBarComponent(BundleContext bundleContext) {
        SoundStatusBarComponent soundStatusBarComponent = new SoundStatusBarComponent();
        // Listener hookup and registration move off the JavaFX thread to the main executor; the
        // SoundClipPlayer singleton then notifies the component, which is placed right-aligned in
        // the status bar at preferred position 2.
        ExecutorServiceFactory.getMainExecutorService().execute(() -> {
            SoundClipPlayer.getInstance().addSoundPlayerListener(soundStatusBarComponent);
            DefaultStatusBarComponentProvider provider = new DefaultStatusBarComponentProvider(soundStatusBarComponent,
                    ComponentAlignment.RIGHT, new PreferredComponentPosition(2));
            registrations.add(BMServiceUtil.registerService(bundleContext, StatusBarComponentProvider.class, provider));
        });
    }

    private void setupCallerServiceListener(BundleContext bundleContext, SettingsFunctionKeyProvider settingsFunctionKeyProvider) {
        BmServiceListener serviceListener = new BmServiceListener<SidePanelMenuCallerService>(bundleContext, SidePanelMenuCallerService.class) {
            @Override
            protected void serviceAdded(SidePanelMenuCallerService callerService) {
                // Until this runs, OPEN_SETTINGS presses do nothing, because the provider's caller
                // service is null.
                settingsFunctionKeyProvider.setCallerService(callerService);
            }
        };

        serviceListener.register();
        registrations.add(serviceListener);
    }

    /**
     * Listener that listens to when and if a sensor notification client is existent on the bus
     * and if so, add to side panel
     */
    private void setupSensorNotificationClientListener(BundleContext bundleContext, ServiceHolder serviceHolder) {
        BmServiceListener sensorNotificationClientListener = new BmServiceListener<SensorNotificationClient>(bundleContext, SensorNotificationClient.class) {
            @Override
            protected void serviceAdded(SensorNotificationClient sensorNotificationClient) {
                // The vehicle notification menu is added only if the client already reports at
                // least one registered sensor when it appears; nothing here removes it again.
                if (sensorNotificationClient.getRegisteredSensors().size() > 0) {
                    settingsMenuHandler.addProvider(new VehicleNotificationSettingsProvider(serviceHolder, sensorNotificationClient));
                }
            }
        };

        sensorNotificationClientListener.register();
        registrations.add(sensorNotificationClientListener);
    }

    private boolean hasHotButtonsConfiguration() {
        // False when the controller service is absent or read() returns an empty collection;
        // otherwise true.
        return hotButtonController != null && hotButtonController.read().size() > 0;
    }

    /**
     * Listener that listens to HF service
     */
    private void setupHfListener(BundleContext bundleContext) {
        BmServiceListener<CommunicationControlService> hfListener = new BmServiceListener<CommunicationControlService>(bundleContext, CommunicationControlService.class) {
            @Override
            protected void serviceAdded(CommunicationControlService service) {
                // Null when no hot button configuration existed at register time; HF services are
                // then ignored.
                if (hotButtonsSettingsProvider != null) {
                    hotButtonsSettingsProvider.addHFService(service);
                }
            }

            @Override
            protected void serviceRemoved(CommunicationControlService service) {
                if (hotButtonsSettingsProvider != null) {
                    // Removal hands null to the same method, clearing the HF service held by the
                    // provider.
                    hotButtonsSettingsProvider.addHFService(null);
                }
            }
        };

        hfListener.register();
        registrations.add(hfListener);
    }

    private void registerSystemMenuAndSettingsButton(BundleContext bundleContext) {
        // Exposes the settings menu to the side panel through a provider built on the same
        // handler.
        registrations.add(BMServiceUtil.registerService(bundleContext, SidePanelMenuProvider.class, new SettingsMenuSidePanelProvider(settingsMenuHandler)));
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // Unregisters everything gathered in registrations, including the listeners.
        registrations.unregisterAll();
    }

    /**
     * Display order comes from getButtonPosition, not from the call order here. The handler's set
     * keeps one provider per position, so a provider whose position is already taken is dropped.
     * Aggregated layer settings appear only when the license has the named feature, and hot button
     * settings only when a configuration was found.
     */
    private void addCoreProviders(License license, ServiceHolder serviceHolder) {
        if (license.hasFeature("sitaware-frontline@version/aggregation")) {
            settingsMenuHandler.addProvider(new AggregatedLayerSettingsProvider(serviceHolder));
        }

        settingsMenuHandler.addProvider(new GeneralSettingsProvider(serviceHolder));

        if (showHotButtonSettings) {
            hotButtonsSettingsProvider = new HotButtonsSettingsProvider(serviceHolder, hotButtonSettingsWrapper);
            settingsMenuHandler.addProvider(hotButtonsSettingsProvider);
        }

        // Kept in a field because setupDirectionServiceListener later calls it to show the
        // own-symbol checkbox.
        symbolSettingsProvider = new SymbolSettingsProvider(serviceHolder);
        settingsMenuHandler.addProvider(new MapSettingsProvider(serviceHolder));
        settingsMenuHandler.addProvider(symbolSettingsProvider);
    }

    /**
     * Sets up a BmServiceListener, specifically for additional SettingsMenuProvider registrations.
     *
     * @param bundleContext the bundle context
     */
    private void setupAdditionalProviderListener(BundleContext bundleContext) {
        BmServiceListener<SettingsMenuProvider> additionalProviderListener = new BmServiceListener<SettingsMenuProvider>(bundleContext, SettingsMenuProvider.class) {
            @Override
            protected void serviceAdded(SettingsMenuProvider provider) {

                // External providers join the same position-ordered set as the core ones, so one
                // sharing a core provider's position is not shown.
                if (provider != null) {
                    settingsMenuHandler.addProvider(provider);
                }
            }

            @Override
            protected void serviceRemoved(SettingsMenuProvider provider) {

                // Removal is skipped while the application is stopping; otherwise the handler
                // removes whichever provider holds the same button position.
                if (provider != null && ApplicationState.getState() != ApplicationState.STOPPING) {
                    settingsMenuHandler.removeProvider(provider);
                }
            }
        };
        additionalProviderListener.register();
        registrations.add(additionalProviderListener);
    }

    private void setupDirectionServiceListener(BundleContext bundleContext) {
        BmServiceListener<DirectionService> serviceListener = new BmServiceListener<DirectionService>(bundleContext, DirectionService.class) {
            @Override
            protected void serviceAdded(DirectionService service) {
                // The own-symbol advanced display checkbox is shown only when a direction service
                // reports at least one device description; removal leaves it shown.
                if (service != null && service.getDirectionDeviceDescriptions() != null && !service.getDirectionDeviceDescriptions().isEmpty()) {
                    symbolSettingsProvider.showOwnSymbolAdvancedDisplayCheckbox();
                }
            }

            @Override
            protected void serviceRemoved(DirectionService service) {
            }
        };
        serviceListener.register();
        registrations.add(serviceListener);
    }
}
