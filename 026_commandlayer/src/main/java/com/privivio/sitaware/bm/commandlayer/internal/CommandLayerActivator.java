/*
 * Builds and registers the command layer bundle's services once the OSGi services it depends on
 * are available. Starting the bundle only sets up a MultiServiceListener for eleven service types.
 * Its register callback then creates, in a fixed order, the load/save service, the change log, the
 * content provider, the messaging controller, the message plugin, the layer manager, the layer
 * provider, the banner and attachment plugins and the sidebar element. Each registration, and the
 * listener itself, goes into one shared Registrations collection, so stopBundle can release
 * everything with a single unregisterAll call.
 */
package com.privivio.sitaware.bm.commandlayer.internal;

import com.privivio.sitaware.bm.banner.BannerProvider;
import com.privivio.sitaware.bm.commandlayer.CommandLayerComponent;
import com.privivio.sitaware.bm.commandlayer.internal.banner.CommandLayerBannerProviderPlugin;
import com.privivio.sitaware.bm.commandlayer.manager.internal.CommandLayerAttachmentPlugin;
import com.privivio.sitaware.bm.commandlayer.manager.internal.CommandLayerManagerImpl;
import com.privivio.sitaware.bm.commandlayer.manager.internal.CommandLayerMessagePlugin;
import com.privivio.sitaware.bm.commandlayer.manager.internal.CommandLayerMessagingController;
import com.privivio.sitaware.bm.commandlayer.manager.internal.CommandLayerProvider;
import com.privivio.sitaware.bm.commandlayer.manager.internal.CommandLayerSettings;
import com.privivio.sitaware.bm.commandlayer.manager.internal.LayerChangedMediator;
import com.privivio.sitaware.bm.commandlayer.service.CommandLayerService;
import com.privivio.sitaware.bm.commandlayer.service.internal.CommandLayerChangeLog;
import com.privivio.sitaware.bm.commandlayer.service.internal.CommandLayerChangeLogImpl;
import com.privivio.sitaware.bm.commandlayer.service.internal.CommandLayerDataContentProvider;
import com.privivio.sitaware.bm.commandlayer.service.internal.CommandLayerServiceImpl;
import com.privivio.sitaware.bm.layermanager.LayerProvider;
import com.privivio.sitaware.bm.messaging.AttachmentPlugin;
import com.privivio.sitaware.bm.messaging.MessagePlugin2;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.messaging.contacts.ContactsControllerFactory;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.bm.sidepanel.api.sidebar.SidebarElement;
import com.privivio.sitaware.bm.symbollibrary.toolbox.SymbolsToolboxConfiguration;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.dct.DataContentProvider;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.AbstractAsynchronousSitawareBundleActivator;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.Registrations;

import java.io.File;
import java.io.IOException;

import javafx.application.Platform;

import org.osgi.framework.BundleContext;

/**
 * Bundle activator for the command layer bundle.
 */
public class CommandLayerActivator extends AbstractAsynchronousSitawareBundleActivator {

    /**
     * Appended to from the listener callback and from the main-executor task that registers the
     * sidebar element. Emptied by stopBundle through unregisterAll.
     */
    private Registrations registrations = new Registrations();
    /**
     * Created inside the listener callback and added as a listener of the message plugin. It is
     * held in a field because stopBundle has to detach it again.
     */
    private CommandLayerBannerProviderPlugin commandLayerBannerProviderPlugin;
    /**
     * Stays null until the register callback has reached its creation, which is why stopBundle
     * checks for null before using it.
     */
    private CommandLayerMessagePlugin commandLayerMessagePlugin;

    /**
     * Nothing is set up synchronously; all wiring starts from performAsynchronousStartTask.
     */
    @Override
    protected void startBundle(BundleContext bundleContext) throws Exception {

    }

    @Override
    protected void performAsynchronousStartTask(BundleContext bundleContext) throws Exception {
        // Only hands control to the service listener; the components are built in its register
        // callback.
        waitForServices(bundleContext);
    }

    @Override
    protected void stopBundle(BundleContext bundleContext) throws Exception {
        // Service registrations and the service listener are released first, then the banner
        // plugin is detached from the message plugin.
        registrations.unregisterAll();
        // Guards the case where the bundle stops before the register callback ever created the
        // message plugin.
        if (commandLayerMessagePlugin != null) {
            commandLayerMessagePlugin.removeListener(commandLayerBannerProviderPlugin);
        }
    }

    private void waitForServices(BundleContext bundleContext) {

        // The register callback below fetches every service it uses through getService, so each
        // type it asks for must be listed in the class array passed to register further down.
        MultiServiceListener multiServiceListener = new MultiServiceListener() {
            @Override
            protected void register(BundleContext bundleContext) {

                // Retrieve services
                PersistenceStorage persistenceStorage = getService(PersistenceStorage.class);
                ConfigurationService configurationService = getService(ConfigurationService.class);
                GisComponent gisComponent = getService(GisComponent.class);
                UserInformation userInformation = getService(UserInformation.class);
                Messaging messaging = getService(Messaging.class);
                SymbolSearch symbolSearch = getService(SymbolSearch.class);
                ApplicationSettingsComponent applicationSettingsComponent = getService(ApplicationSettingsComponent.class);
                License license = getService(License.class);
                SidePanel sidePanel = getService(SidePanel.class);
                OnScreenKeyboardController osk = getService(OnScreenKeyboardController.class);

                // The shared symbols-toolbox configuration singleton gets its configuration
                // service and persistence storage before any command layer component is created.
                SymbolsToolboxConfiguration configuration = SymbolsToolboxConfiguration.getInstance();
                configuration.setConfigurationService(configurationService);
                configuration.setPersistenceStorage(persistenceStorage);

                // Init service for loading/saving command layers
                CommandLayerService clService = new CommandLayerServiceImpl(persistenceStorage,
                        configurationService, userInformation);

                // The same clService instance is passed on to the change log, the content
                // provider, the messaging controller, the manager and the plugins built below.
                registrations.add(BMServiceUtil.registerService(bundleContext, CommandLayerService.class, clService));

                // Create change log
                CommandLayerChangeLog changeLog = createChangeLog(configurationService, persistenceStorage);
                // As a listener of the service, the change log receives the command layer changes
                // reported through clService and records them in its history file.
                clService.addCommandLayerServiceListener(changeLog);

                // Register the data content provider
                CommandLayerDataContentProvider contentProvider = new CommandLayerDataContentProvider(
                        (CommandLayerServiceImpl) clService, changeLog);
                // The content provider takes the concrete CommandLayerServiceImpl rather than the
                // interface, hence the cast of clService. It shares the change log created just
                // above.
                registrations.add(BMServiceUtil.registerService(bundleContext, DataContentProvider.class, contentProvider));

                // The factory is looked up through its raw class and assigned to a wildcard-typed
                // variable.
                ContactsControllerFactory<? extends ProviderAddress> contactsControllerFactory
                        = getService(ContactsControllerFactory.class);

                // Create messaging controller
                CommandLayerMessagingController messagingController = new CommandLayerMessagingController(
                        userInformation, "application/x-sw-fl-cmdlayer", messaging,
                        configurationService, clService, contactsControllerFactory);

                // Register the message plugin
                commandLayerMessagePlugin = new CommandLayerMessagePlugin(clService, messagingController);
                // The plugin is stored in a field before registration so stopBundle can reach it.
                // The messaging controller it wraps was created with the content type
                // application/x-sw-fl-cmdlayer.
                registrations.add(BMServiceUtil.registerService(bundleContext, MessagePlugin2.class, commandLayerMessagePlugin));

                // Register the command layer manager
                LayerChangedMediator layerChangedMediator = new LayerChangedMediator();
                // The manager receives the LayerChangedMediator that the layer provider is
                // attached to further down. ApplicationSettingsComponent is fetched again here
                // instead of reusing the local variable; both calls ask for the same service type.
                CommandLayerManagerImpl commandLayerManager = new CommandLayerManagerImpl(bundleContext, clService,
                        gisComponent, persistenceStorage, userInformation, configurationService, messagingController,
                        symbolSearch, layerChangedMediator, getService(ApplicationSettingsComponent.class), license,
                        sidePanel, osk);

                // Other bundles reach the manager through the CommandLayerComponent interface.
                registrations.add(BMServiceUtil.registerService(bundleContext, CommandLayerComponent.class, commandLayerManager));

                // Register a layer provider for Layer Manager
                CommandLayerProvider layerProvider = registerLayerProvider(commandLayerManager, userInformation);

                // Register the Banner Provider for command layers
                commandLayerBannerProviderPlugin = new CommandLayerBannerProviderPlugin(messaging, commandLayerManager,
                        clService, applicationSettingsComponent, userInformation.getCallSign().getCallSignString(),
                        gisComponent, sidePanel);
                // Registered as a listener of the message plugin; stopBundle removes this link
                // again. The call sign string was read once, when the banner plugin was
                // constructed.
                commandLayerMessagePlugin.addListener(commandLayerBannerProviderPlugin);
                registrations.add(BMServiceUtil.registerService(bundleContext, BannerProvider.class, commandLayerBannerProviderPlugin));

                // The attachment plugin takes the layer provider and the banner plugin, so it can
                // only be built after both exist.
                AttachmentPlugin commandLayerAttachmentPlugin = new CommandLayerAttachmentPlugin(clService,
                        commandLayerManager, gisComponent, layerProvider, sidePanel, commandLayerBannerProviderPlugin);
                registrations.add(BMServiceUtil.registerService(bundleContext, AttachmentPlugin.class, commandLayerAttachmentPlugin));

                // Register the provider with the service and mediator
                clService.addCommandLayerServiceListener(layerProvider);
                // The layer provider is notified both by the load/save service and by the mediator
                // that the manager was given.
                layerChangedMediator.addListener(layerProvider);

                // The sidebar element is built on the JavaFX application thread through
                // Platform.runLater. The callback does not wait for it, so the LayerProvider
                // registration below can happen before the sidebar element exists.
                Platform.runLater(() -> setupCommandLayerSidebarElement(bundleContext, sidePanel, commandLayerManager));

                // The layer provider is registered only after it has been attached to the service
                // and the mediator.
                registrations.add(BMServiceUtil.registerService(bundleContext, LayerProvider.class, layerProvider));
            }
        };
        // These eleven types match the getService calls in the callback one for one. A new
        // dependency in the callback needs its class added here.
        multiServiceListener.register(bundleContext, new Class<?>[]{GisComponent.class, ConfigurationService.class,
            PersistenceStorage.class, UserInformation.class, Messaging.class, SymbolSearch.class,
            ContactsControllerFactory.class, ApplicationSettingsComponent.class, License.class, SidePanel.class,
            OnScreenKeyboardController.class});
        // Because the listener is kept in registrations, unregisterAll in stopBundle also undoes
        // it.
        registrations.add(multiServiceListener);
    }

    /**
     * Creates the provider and passes it back to the manager before returning it, so the manager
     * and the provider each refer to the other.
     */
    private CommandLayerProvider registerLayerProvider(CommandLayerManagerImpl manager, UserInformation userInformation) {
        CommandLayerProvider layerProvider = new CommandLayerProvider(manager, userInformation);
        manager.setCommandLayerProvider(layerProvider);
        return layerProvider;
    }

    /**
     * Creates the change log for command layer changes.
     */
    private CommandLayerChangeLog createChangeLog(ConfigurationService configurationService,
            PersistenceStorage persistenceStorage) {
        try {
            // The history file is system data named CommandLayers/history.log; getOrCreateFile
            // returns the existing file or creates it.
            PersistenceId clHistoryId = new PersistenceId(DataType.SYSTEM_DATA, "CommandLayers", "history.log");
            File clHistoryFile = persistenceStorage.getOrCreateFile(clHistoryId);
            // The HISTORY_AGE setting is read once and handed to the change log at construction.
            int historyAge = configurationService.readSetting(CommandLayerSettings.HISTORY_AGE);
            return new CommandLayerChangeLogImpl(clHistoryFile.toPath(), historyAge);
        } catch (IOException ex) {
            // An I/O failure becomes an unchecked exception that leaves the register callback
            // early. The services registered before the change log, such as CommandLayerService,
            // stay in registrations, and none of the later components are created.
            throw new IllegalStateException("Unable to create change-log", ex);
        }
    }

    /**
     * Runs on the JavaFX thread from Platform.runLater. The element is built here, and its service
     * registration is handed to the main executor.
     */
    private void setupCommandLayerSidebarElement(BundleContext bundleContext, SidePanel sidePanel, CommandLayerManagerImpl manager) {
        CommandLayerSidebarElement sideBarElement = new CommandLayerSidebarElement(sidePanel, manager);
        // Register bar element
        ExecutorServiceFactory.getMainExecutorService().execute(
                () -> {
                    // This registration joins the shared collection, so stopBundle's unregisterAll
                    // also covers it.
                    registrations.add(BMServiceUtil.registerService(bundleContext,
                            SidebarElement.class, sideBarElement));
                }
        );
    }
}
