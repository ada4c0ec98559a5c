/*
 * Starts the licensed plans feature once its required services and license are declared.
 * onFeatureStart fetches those services, builds the plan service, points the symbol configuration
 * singletons at the configuration and storage services, and registers the plan service, plan
 * manager, two attachment plugins and a data content provider. The data content provider is wired
 * to a change log that listens to the plan service. GUI parts are then built asynchronously, the
 * status bar label on the Swing thread and the sidebar on the JavaFX thread. Each of those then
 * hands its service registration to the main executor, so these elements appear only some time
 * after onFeatureStart returns.
 */
package com.privivio.sitaware.bm.plans.manager.internal;

import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;
import com.privivio.sitaware.bm.mainui.ControlsPanelElement;
import com.privivio.sitaware.bm.mainui.DefaultControlsPanelElement;
import com.privivio.sitaware.bm.messaging.AttachmentPlugin;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.messaging.contacts.ContactsControllerFactory;
import com.privivio.sitaware.bm.plans.PlansComponent;
import com.privivio.sitaware.bm.plans.manager.internal.component.PlanLayerInfoLabel;
import com.privivio.sitaware.bm.plans.manager.internal.functionkeys.PlansFunctionKeyProvider;
import com.privivio.sitaware.bm.plans.service.PlanService;
import com.privivio.sitaware.bm.plans.service.internal.InternalPlanService;
import com.privivio.sitaware.bm.plans.service.internal.PlanDataContentProvider;
import com.privivio.sitaware.bm.plans.service.internal.PlanServiceImpl;
import com.privivio.sitaware.bm.plans.service.internal.log.PlanChangeLog;
import com.privivio.sitaware.bm.plans.service.internal.log.PlanChangeLogImpl;
import com.privivio.sitaware.bm.plans.service.internal.log.settings.PlanChangeLogSettings;
import com.privivio.sitaware.bm.sidepanel.api.sidebar.SidebarElement;
import com.privivio.sitaware.bm.symbollibrary.settings.RouteConfiguration;
import com.privivio.sitaware.bm.symbollibrary.settings.SymbolStyleConfiguration;
import com.privivio.sitaware.bm.symbollibrary.toolbox.SymbolsToolboxConfiguration;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.dct.DataContentProvider;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.symbology.SymbolIconProvider;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBar;
import com.privivio.sitaware.framework.classification.ClassificationsService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.license.SitawareLicensedBundleActivator;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Properties;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlanActivator extends SitawareLicensedBundleActivator {

    private static final Logger logger = LoggerFactory.getLogger(PlanActivator.class);

    /**
     * Lists the fifteen services this bundle depends on; every service fetched with getService in
     * onFeatureStart appears here, so a new dependency fetched there should be added to this list
     * as well.
     */
    @Override
    protected Collection<Class<?>> getServicesRequiredForBundle() {

        return Arrays.asList(
                GisComponent.class,
                ConfigurationService.class,
                ClassificationsService.class,
                PersistenceStorage.class,
                Messaging.class,
                UserInformation.class,
                StatusBar.class,
                License.class,
                SymbolSearch.class,
                ApplicationSettingsComponent.class,
                SidePanel.class,
                OnScreenKeyboardController.class,
                ContactsControllerFactory.class,
                Application.class,
                SymbolIconProvider.class
        );
    }

    @Override
    protected Collection<String> getRequiredLicenses() {
        // The single license identifier this bundle requests.
        return Arrays.asList("sitaware-frontline@version/planning");
    }

    @Override
    protected void onFeatureStart() throws Exception {

        // The license is passed on to the plan manager below.
        License license = getService(License.class);

        // Get needed services
        Messaging messaging = getService(Messaging.class);
        StatusBar statusBar = getService(StatusBar.class);
        SidePanel sidePanel = getService(SidePanel.class);
        Application application = getService(Application.class);
        GisComponent gisComponent = getService(GisComponent.class);
        SymbolSearch symbolSearch = getService(SymbolSearch.class);
        UserInformation userInformation = getService(UserInformation.class);
        PersistenceStorage persistenceStorage = getService(PersistenceStorage.class);
        SymbolIconProvider symbolIconProvider = getService(SymbolIconProvider.class);
        OnScreenKeyboardController osk = getService(OnScreenKeyboardController.class);
        ConfigurationService configurationService = getService(ConfigurationService.class);
        ClassificationsService classificationsService = getService(ClassificationsService.class);
        ContactsControllerFactory contactsControllerFactory = getService(ContactsControllerFactory.class);

        // Instantiate the service, the manager and the attachment plugins
        InternalPlanService planService = new PlanServiceImpl(persistenceStorage, userInformation);
        // The cast always succeeds because the object was just created as a PlanServiceImpl; the
        // concrete type is needed by setupPlansSidebarElement, whose signature takes
        // PlanServiceImpl rather than the interface.
        PlanServiceImpl planServiceImpl = ((PlanServiceImpl)planService);

        // These static and singleton configuration holders are set before the plan manager and GUI
        // elements are created further down.
        SymbolStyleConfiguration.setConfigurationService(configurationService);
        RouteConfiguration.setConfigurationService(configurationService);
        SymbolsToolboxConfiguration.getInstance().setConfigurationService(configurationService);
        SymbolsToolboxConfiguration.getInstance().setPersistenceStorage(persistenceStorage);

        // The plan service is registered before the manager, plugins and content provider that
        // depend on it are built.
        registerService(PlanService.class, planService);

        PlanManagerImpl planManager = new PlanManagerImpl(
                planService,
                gisComponent,
                persistenceStorage,
                messaging,
                userInformation,
                configurationService,
                classificationsService,
                statusBar,
                license,
                symbolSearch,
                getService(ApplicationSettingsComponent.class),
                contactsControllerFactory,
                getService(SidePanel.class),
                symbolIconProvider,
                osk
        );

        registerService(PlansComponent.class, planManager);

        // Two attachment plugins are registered under the same AttachmentPlugin interface, so both
        // are offered side by side.
        PlanAttachmentPlugin planPlugin = new PlanAttachmentPlugin(
                planService,
                planManager,
                gisComponent,
                sidePanel);

        registerService(AttachmentPlugin.class, planPlugin);

        PlanV2AttachmentPlugin planV2Plugin = new PlanV2AttachmentPlugin(
                planService,
                planManager,
                gisComponent,
                sidePanel);

        registerService(AttachmentPlugin.class, planV2Plugin);

        // May be null when the storage file cannot be obtained; the content provider is still
        // created and registered with whatever is returned.
        PlanChangeLog changeLog = createChangeLog(persistenceStorage, configurationService, planService);
        PlanDataContentProvider dataContentProvider = new PlanDataContentProvider(planService, changeLog);

        registerService(DataContentProvider.class, dataContentProvider);

        // Setup GUI components
        SwingUtilities.invokeLater(() -> setupPlanLayerInfoLabel(statusBar, planManager));
        Platform.runLater(() -> setupPlansSidebarElement(sidePanel, osk, planServiceImpl, planManager, persistenceStorage, configurationService, application));
    }

    /**
     * Creates an instance of the plan change log and attaches it to the plan service.
     *
     * @param persistenceStorage the persistence storage where the change log should be stored
     * @param configurationService the configuration service to use when looking for plan configuration settings.
     * @param planService the plan service to use.
     * @return the created {@link PlanChangeLog} or {@code null} if the storage file for the change log cannot be found.
     */
    private PlanChangeLog createChangeLog(PersistenceStorage persistenceStorage, ConfigurationService configurationService, PlanService planService) {
        File file;
        try {
            // Lives under system data as history.log in the Plans area; the call returns the
            // existing file or creates it.
            file = persistenceStorage.getOrCreateFile(new PersistenceId(DataType.SYSTEM_DATA, "Plans", "history.log"));
        } catch (IOException e) {
            // On failure no change log exists and none is attached as a plan service listener, so
            // plan changes go unrecorded.
            logger.error("Unable to locate the change-log for plans", e);
            return null;
        }

        // The history age comes from configuration and is passed to the change log constructor.
        int historyAge = configurationService.readSetting(PlanChangeLogSettings.HISTORY_AGE);

        PlanChangeLogImpl changeLog = new PlanChangeLogImpl(file.toPath(), historyAge, true);
        // Registering as a listener is what feeds plan changes into the log; without it the log
        // would stay empty.
        planService.addPlanServiceListener(changeLog);
        return changeLog;
    }

    /**
     * Creates the plan layer info label, hands it to the plan manager and registers it as a controls panel
     * element. Called on Swing's event handling thread.
     */
    private void setupPlanLayerInfoLabel(StatusBar statusBar, PlanManagerImpl planManager) {
        PlanLayerInfoLabel planLayerInfoLabel = new PlanLayerInfoLabel();
        // Initialised from the manager's current plan mode so the label matches the mode before
        // the manager takes over updating it.
        planLayerInfoLabel.setPlanModeEnabled(planManager.isPlanMode());
        planManager.setPlanLayerInfoLabel(planLayerInfoLabel);

        // Register the element on the main executor rather than the calling thread
        ExecutorServiceFactory.getMainExecutorService().execute(() -> {
            // Create a new ControlsPanelElement with plans mode info label
            DefaultControlsPanelElement element = new DefaultControlsPanelElement(
                    planLayerInfoLabel, 8, 0, statusBar.getOpaqueHeight());

            // The name property is attached as registration metadata for this controls panel
            // element.
            Properties metaData = new Properties();
            metaData.setProperty("name", "InfoModePanel");
            registerService(ControlsPanelElement.class, element, metaData);
        });
    }

    /**
     * Creates the plans sidebar element and registers it together with its function key provider.
     * Called on the JavaFX thread.
     */
    private void setupPlansSidebarElement(SidePanel sidePanel, OnScreenKeyboardController osk, PlanServiceImpl planService, PlanManagerImpl planManager, PersistenceStorage storage, ConfigurationService configurationService, Application application) {
        // Built on the JavaFX thread, where this method is queued to run.
        PlansSidebarElement plansSidebarElement = new PlansSidebarElement(sidePanel, planService, planManager, osk, storage, configurationService, application);

        // Register the services on the main executor rather than the JavaFX thread
        ExecutorServiceFactory.getMainExecutorService().execute(() -> {
            // The function key provider wraps the sidebar element, and the sidebar is registered
            // just before it within the same task.
            PlansFunctionKeyProvider functionKeyProvider = new PlansFunctionKeyProvider(plansSidebarElement);
            registerService(SidebarElement.class, plansSidebarElement);
            registerService(FunctionKeyProvider.class, functionKeyProvider);
        });
    }
}
