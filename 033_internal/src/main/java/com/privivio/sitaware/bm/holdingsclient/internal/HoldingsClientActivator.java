/*
 * Builds and wires the Holdings client once its framework services are present, and removes it
 * again when the feature stops. An anonymous MultiServiceListener is given eight service types.
 * Its register callback fetches each of those services, builds the report, template and type
 * managers, the controller, the sensor objects and the reminder service, and then takes two paths.
 * One path creates the side panel on the Swing event thread and then registers the banner and menu
 * providers on the main executor. The other path starts the periodic read tasks at once. Every
 * registration goes into the shared registrations field, which stopFeature unregisters before it
 * shuts down the executor and reminder services.
 */
package com.privivio.sitaware.bm.holdingsclient.internal;

import com.privivio.sitaware.bm.banner.BannerProvider;
import com.privivio.sitaware.bm.holdingsclient.internal.controller.HoldingsReportController;
import com.privivio.sitaware.bm.holdingsclient.internal.controller.HoldingsReportManager;
import com.privivio.sitaware.bm.holdingsclient.internal.controller.HoldingsTemplateManager;
import com.privivio.sitaware.bm.holdingsclient.internal.controller.HoldingsTypeManager;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.HoldingsSidePanel;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.HoldingsSidePanelProvider;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.banner.ReminderBannerProvider;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsSensorsMap;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsSensorsProvider;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsSettingsUtilities;
import com.privivio.sitaware.bm.sensor.client.SensorNotificationClient;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;
import com.privivio.sitaware.bm.unitclientapi.utility.UnitFormattingUtil;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.FeatureBundleActivator;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import javax.swing.SwingUtilities;

import org.osgi.framework.BundleContext;

/**
 * Activator for Holdings.
 */
public class HoldingsClientActivator extends FeatureBundleActivator {
    /**
     * Collects the listener, service and provider registrations made here and in the background
     * tasks, so that one unregisterAll call in stopFeature removes them all.
     */
    private final Registrations registrations = new Registrations();
    /**
     * Set only inside the register callback, so it stays null if the feature stops before the
     * services arrive.
     */
    private UnitExecutorService executorService;
    private HoldingsReminderService reminderService;

    /**
     * Constructor.
     */
    public HoldingsClientActivator() {
        super("sitaware-frontline@version/holdings");
    }

    @Override
    public void startFeature(BundleContext bundleContext) {
        // The register callback reads each service with getService, and each of those service
        // types is in the array passed to register below.
        MultiServiceListener multiServiceListener = new MultiServiceListener() {
            @Override
            protected void register(BundleContext bundleContext) {
                PersistenceStorage storage = getService(PersistenceStorage.class);
                ConfigurationService configurationService = getService(ConfigurationService.class);
                UserInformation userInformation = getService(UserInformation.class);
                UnitService unitService = getService(UnitService.class);
                UnitClientHandler unitClientHandler = getService(UnitClientHandler.class);
                SidePanel sidePanel = getService(SidePanel.class);
                OnScreenKeyboardController osk = getService(OnScreenKeyboardController.class);
                ApplicationSettingsComponent applicationSettingsComponent = getService(ApplicationSettingsComponent.class);
                // Gives the settings component to the static UnitFormattingUtil before any manager
                // that might format unit data is built.
                UnitFormattingUtil.setApplicationSettings(applicationSettingsComponent);

                    HoldingsSettingsUtilities holdingsSettings = new HoldingsSettingsUtilities(configurationService);

                // Set up all connections to services and providers
                HoldingsReportManager reportManager = new HoldingsReportManager(userInformation, storage, unitService, unitClientHandler);
                HoldingsTemplateManager templateManager = new HoldingsTemplateManager(storage, unitService, unitClientHandler);
                HoldingsTypeManager typeManager = new HoldingsTypeManager(configurationService, storage);
                HoldingsReportController holdingsReportController = new HoldingsReportController(reportManager, templateManager, unitClientHandler);
                HoldingsSensorsProvider holdingsSensorsProvider = new HoldingsSensorsProvider();
                HoldingsSensorHandler sensorHandler = new HoldingsSensorHandler();

                // Assigned to the field here, before the side panel task is queued, because
                // setupReminderService reads this field later on a background thread.
                reminderService = new HoldingsReminderService(holdingsSettings);

                reportManager.setApplicationSettingsComponent(applicationSettingsComponent);

                // Sensors reach the provider through a separate service listener, so the side
                // panel can get sensor data even when the sensor client shows up later than the
                // other services.
                setupSensorNotificationClientListener(bundleContext, holdingsSensorsProvider);

                HoldingsSensorsMap holdingsSensorsMap = new HoldingsSensorsMap(configurationService);

                // The side panel is built on the Swing event thread. Provider registration has to
                // follow it because both the banner and the menu provider need the finished panel.
                SwingUtilities.invokeLater(() -> {
                    HoldingsSidePanel holdingsSidePanel = new HoldingsSidePanel(
                            sidePanel,
                            holdingsReportController,
                            templateManager,
                            typeManager,
                            reportManager,
                            osk,
                            holdingsSensorsProvider,
                            holdingsSensorsMap,
                            holdingsSettings,
                            sensorHandler,
                            reminderService,
                            applicationSettingsComponent);

                    registerHoldingsProviders(bundleContext, unitClientHandler, sidePanel, holdingsSidePanel);
                });

                // Runs straight away on the listener's thread, without waiting for the side panel.
                // The UnitExecutorService constructor schedules its read tasks immediately.
                setupExecutorService(reportManager, templateManager, typeManager, unitService, unitClientHandler, holdingsSettings,
                        sensorHandler);
            }
        };

        multiServiceListener.register(bundleContext, new Class<?>[]{ConfigurationService.class, PersistenceStorage.class,
                UserInformation.class, UnitService.class, UnitClientHandler.class, ApplicationSettingsComponent.class, SidePanel.class,
                OnScreenKeyboardController.class});
        // Tracking the listener means stopFeature also stops watching for these services.
        registrations.add(multiServiceListener);
    }

    /**
     * Runs only after the side panel exists, and moves the rest of the work off the Swing event
     * thread onto the main executor.
     */
    private void registerHoldingsProviders(BundleContext bundleContext, UnitClientHandler unitClientHandler,
            SidePanel sidePanel, HoldingsSidePanel holdingsSidePanel) {
        // Register banner and holdings menu button in the background
        ExecutorServiceFactory.getMainExecutorService().execute(() -> {
            ReminderBannerProvider reminderBannerProvider = new ReminderBannerProvider(sidePanel, holdingsSidePanel);
            registrations.add(BMServiceUtil.registerService(bundleContext, BannerProvider.class, reminderBannerProvider));

            HoldingsSidePanelProvider menuProvider = new HoldingsSidePanelProvider(holdingsSidePanel);
            // Adds the menu provider as a service watcher callback on the unit client handler as
            // well as registering it as a menu service.
            unitClientHandler.addServiceWatcherCallback(menuProvider);

            // Must come after the banner provider is built, because the reminder's run method
            // shows the banner through it.
            setupReminderService(reminderBannerProvider);

            this.addHoldingsMenuButton(bundleContext, menuProvider);
        });
    }

    private void setupExecutorService(HoldingsReportManager reportManager, HoldingsTemplateManager templateManager,
            HoldingsTypeManager typeManager, UnitService unitService, UnitClientHandler unitClientHandler,
            HoldingsSettingsUtilities holdingsSettings, HoldingsSensorHandler sensorHandler) {
        this.executorService = new UnitExecutorService(holdingsSettings, reportManager, templateManager, typeManager,
                unitService, unitClientHandler, sensorHandler);
    }

    /**
     * Starts the reminder only when reminders are enabled, no reminder future is active, and a
     * next reminder time greater than zero is stored. Otherwise the banner is attached but nothing
     * is scheduled.
     */
    private void setupReminderService(ReminderBannerProvider reminderBannerProvider) {
        reminderService.setBannerProvider(reminderBannerProvider);
        reminderService.startIfReminders();
    }

    private void setupSensorNotificationClientListener(BundleContext bundleContext,
            HoldingsSensorsProvider holdingsSensorsProvider) {
        BmServiceListener<SensorNotificationClient> sensorNotificationClientListener = new BmServiceListener<SensorNotificationClient>(bundleContext,
                SensorNotificationClient.class) {
            @Override
            protected void serviceAdded(SensorNotificationClient sensorNotificationClient) {
                // A client with no registered sensors leaves the provider unchanged.
                if (sensorNotificationClient.getRegisteredSensors().size() > 0) {
                    holdingsSensorsProvider.setSensors(sensorNotificationClient);
                }
            }
        };

        registrations.register(sensorNotificationClientListener);
    }

    private void addHoldingsMenuButton(BundleContext bundleContext, SidePanelMenuProvider menuProvider) {
        registrations.add(BMServiceUtil.registerService(bundleContext, SidePanelMenuProvider.class, menuProvider));
    }

    @Override
    public void stopFeature(BundleContext bundleContext) {
        // Unregistering first stops new providers and listeners from reaching the feature while
        // its services shut down.
        registrations.unregisterAll();

        if (this.executorService != null) {
            this.executorService.shutdown();
        }

        // Null when the register callback never ran.
        if (this.reminderService != null) {
            reminderService.stop();
        }
    }
}
