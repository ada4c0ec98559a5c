/*
 * Starts STC once the bundle's services and license are present. onFeatureStart reads the
 * configuration, builds the shared file storage, system status, optional link state proxy and the
 * NetworkServiceManager, and then publishes them as services. NetworkServiceManager is the hub: it
 * is registered under two interfaces, wrapped by ConnectionStatusService, and given socket
 * factories through service listeners. Each listener or resource that needs undoing is paired with
 * an addStoppableService call. The license tag required for the bundle depends on the application
 * type and the runtime.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.framework.ActorSettings;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceFileStoreSettings;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.application.ApplicationType;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internalapi.DebugMode;
import com.privivio.sitaware.framework.configuration.internalapi.PerformanceLoggingController;
import com.privivio.sitaware.framework.filestore.FileStorage;
import com.privivio.sitaware.framework.filestore.FileStorageFactory;
import com.privivio.sitaware.framework.filestore.file.FileIOBufferConfigurationBuilder;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.license.SitawareLicensedBundleActivator;
import com.privivio.sitaware.framework.logging.PerfFormatter;
import com.privivio.sitaware.framework.nativeutils.NativeUtilities;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.FileUtil;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.service.communicationstatus.CommunicationService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.linkstate.LinkStateInformationService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketFactory4;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketFactory5;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility.AsyncCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.PerfDcsLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.systemstatus.StcSystemStatusProvider2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.impl.FileTransferPerfLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.LinkStateServiceProxy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.QosPerformanceLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.qos.QosConfigurator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.nsf.NetworkServiceManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.nsf.PerfNsfLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.FileRoutingPerfLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageFactory;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.ExecutionException;

/**
 * Activator that starts the STC services and registers them.
 */
@DontObfuscateClass
public class StcActivator extends SitawareLicensedBundleActivator {

    /**
     * Folder under the system data path where the segmented file storage is kept.
     */
    private static final String FILE_STORAGE_FOLDER_NAME = "filestorage";
    /**
     * Compared case-insensitively with ApplicationType.get() in isSHC.
     */
    private static final String APP_TYPE_SHC = "SHC";

    @Override
    protected Collection<Class<?>> getServicesRequiredForBundle() {
        // Every service fetched with getService in onFeatureStart appears in this list.
        return Arrays.asList(
                ConfigurationService.class,
                PersistenceStorageInternal.class,
                License.class,
                PlatformInformationService.class,
                ApplicationFrameworkService.class,
                DiskStorageFactory.class,
                PerformanceLoggingController.class,
                DebugMode.class
        );
    }

    @Override
    protected Collection<String> getRequiredLicenses() {
        // A single tag, whose value depends on the application type and the OS; see getLicenseTag.
        return Collections.singletonList(getLicenseTag());
    }

    @Override
    protected void onFeatureStart() {
        // Read once at start; it is used only to decide whether an SHC application also exposes
        // CommunicationService as a web service.
        int isDebug = ValueHolder.debugFlag;

        License license = getService(License.class);
        ConfigurationService configurationService = getService(ConfigurationService.class);
        PersistenceStorageInternal persistenceStorage = getService(PersistenceStorageInternal.class);
        DiskStorageFactory diskStorageProvider = getService(DiskStorageFactory.class);
        DebugMode debugMode = getService(DebugMode.class);

        LogEntryFormatter2.updateObfuscationState(license);

        // ScaleLogger stays silent until this sets its flag from the current license.
        ScaleLogger.applyLicense(license);

        DiskSpaceListener diskSpaceListener = new DiskSpaceListener(this);
        // The listener is removed again through the stoppable service queued on the next line, so
        // bundle stop detaches it from persistence storage.
        persistenceStorage.addEventListener(diskSpaceListener);
        addStoppableService(() -> persistenceStorage.removeEventListener(diskSpaceListener));

        // Static thread and sampling settings are applied before any component below is
        // constructed.
        ActorExecutors.setMaxThreads(configurationService.readSetting(ActorSettings.MAX_THREADS));
        TaskQueueExecutor.setSampleRate(configurationService.readSetting(ActorSettings.TASK_STATISTICS_SAMPLE_RATE));

        QosConfigurator.applyConfiguration(configurationService);

        AsyncCompatibilityService asyncCompatibilityService = new AsyncCompatibilityService(configurationService);

        // Collects the disk write thresholds and look-ahead cache limits from the file store
        // settings; it is built once, when the storage is created.
        FileIOBufferConfigurationBuilder fileIOBufferConfigurationBuilder = new FileIOBufferConfigurationBuilder()
                .setMaxBytesBeforeWriteToDisc(configurationService.readSetting(
                        NetworkServiceFileStoreSettings.NETWORK_SERVICE_FILESTORE_MAX_BYTES_BEFORE_WRITE))
                .setMaxDelayMsBeforeWriteToDisc(configurationService.readSetting(
                        NetworkServiceFileStoreSettings.NETWORK_SERVICE_FILESTORE_MAX_DELAY_BEFORE_WRITE))
                .setCacheBlockSize(configurationService.readSetting(
                        NetworkServiceFileStoreSettings.NETWORK_SERVICE_FILESTORE_LOOK_AHEAD_CACHE_BLOCK_SIZE))
                .setCacheEvictionElementThreshold(configurationService.readSetting(
                        NetworkServiceFileStoreSettings.NETWORK_SERVICE_FILESTORE_LOOK_AHEAD_CACHE_ELEMENT_THRESHOLD))
                .setCacheEvictionPreferredMaxSize(configurationService.readSetting(
                        NetworkServiceFileStoreSettings.NETWORK_SERVICE_FILESTORE_LOOK_AHEAD_CACHE_PREFERRED_MAX_SIZE))
                .setCacheEvictionTimeMs(configurationService.readSetting(
                        NetworkServiceFileStoreSettings.NETWORK_SERVICE_FILESTORE_LOOK_AHEAD_CACHE_EXPIRATION_TIME_MS));

        // The storage sits under SYSTEM_DATA in the filestorage folder and is handed to
        // NetworkServiceManager.
        FileStorage fileStorage = FileStorageFactory.FileStorageFactory.createSegmentedFileStorage(
                FileUtil.constructPath(DataType.SYSTEM_DATA, FILE_STORAGE_FOLDER_NAME, null),
                fileIOBufferConfigurationBuilder.build()
        );
        SystemStatusService systemStatusService = new SystemStatusService(getContext(), configurationService);

        // Stays null when the short installation id is not an Integer; the manager then receives
        // null and no LinkStateInformationService is registered.
        LinkStateServiceProxy linkStateServiceProxy = null;
        PlatformInformationService platformService = getService(PlatformInformationService.class);
        if (platformService.getShortInstallationId() instanceof Integer) {
            LinkStateServiceProxy idChangeListener = new LinkStateServiceProxy(configurationService, platformService);
            linkStateServiceProxy = idChangeListener;
            // The proxy follows changes to the short installation id, and the listener is removed
            // again when the bundle stops.
            platformService.addShortInstallationIdChangeListener(idChangeListener);
            addStoppableService(() -> platformService.removeShortInstallationIdChangeListener(idChangeListener));
        }

        // The PlatformInformationService is fetched a second time here; it is the same service
        // held in platformService above.
        NetworkServiceManager networkServiceManager = new NetworkServiceManager(
                configurationService,
                fileStorage,
                persistenceStorage,
                systemStatusService,
                asyncCompatibilityService,
                getService(PlatformInformationService.class),
                linkStateServiceProxy,
                diskStorageProvider,
                debugMode
        );

        // Wraps the manager; the same instance backs CommunicationService and feeds the system
        // status provider.
        ConnectionStatusService connectionStatusService = new ConnectionStatusService(networkServiceManager);

        StcSystemStatusProvider2 systemStatusProvider = new StcSystemStatusProvider2(
                persistenceStorage,
                configurationService,
                connectionStatusService);

        ApplicationFrameworkService appService = getService(ApplicationFrameworkService.class);
        // The hook sets the static flag in ShutdownGuardListener, after which the wrapped socket
        // factory listeners pass no more events on.
        appService.addApplicationShutdownListener(ShutdownGuardListener.createShutdownHook());

        // One manager instance serves both as the factory for network services and as the STC
        // manager.
        registerService(NetworkServiceFactory.class, networkServiceManager);
        registerService(StcManager.class, networkServiceManager);

        // An SHC application registers CommunicationService as a plain service, and as a web
        // service only when the debug flag is nonzero; other application types register it only as
        // a web service.
        if (isSHC()) {
            registerService(CommunicationService.class, connectionStatusService);
            if (isDebug != 0) {
                DcsCounters.counter++;
                registerAsWebService(CommunicationService.class, connectionStatusService);
            }
        } else {
            registerAsWebService(CommunicationService.class, connectionStatusService);
        }
        // Registered only when the short installation id was an Integer and the proxy was built.
        if (linkStateServiceProxy != null) {
            registerService(LinkStateInformationService.class, linkStateServiceProxy);
        }
        registerService(SystemStatusProvider2.class, systemStatusProvider);
        // The compatibility service built from the configuration is published as it is, with no
        // further setup.
        registerService(NetworkCompatibilityService.class, asyncCompatibilityService);

        // Registers the performance loggers with the performance controller
        PerformanceLoggingController performanceController = getService(PerformanceLoggingController.class);

        // DCS
        performanceController.registerPerformanceLogger("DCS-Perf",
                PerfDcsLogger.PERF_DCS_LOGGER.getPerfDcsLoggerName(), "%l/node%n.dcs.{0}.%d.{1}.%g.log",
                PerfFormatter.class, PerfDcsLogger.PATTERN, true);
        // Same DCS logger source as DCS-Perf, but with its own disk logger name, file pattern and
        // final argument false.
        performanceController.registerPerformanceLogger("DCS-Disk", PerfDcsLogger.PERF_DCS_LOGGER.getPerfDcsDiskLoggerName(),
                "%l/node%n.dcs.{0}.disk.%d.{1}.%g.log", PerfFormatter.class, PerfDcsLogger.PATTERN, false);
        // Files
        performanceController.registerPerformanceLogger("File-Routing", FileRoutingPerfLogger.getLoggerName(),
                "%l/node%n.routing.%d.{0}.%g.log", PerfFormatter.class, FileRoutingPerfLogger.PATTERN, true);
        // The file routing and file transfer loggers each pass their own name, pattern and
        // formatter, with true as the last argument.
        performanceController.registerPerformanceLogger("File-Transfer", FileTransferPerfLogger.getLoggerName(),
                "%l/node%n.filetransfer.%d.{0}.%g.log", PerfFormatter.class, FileTransferPerfLogger.PATTERN, true);

        //Network
        performanceController.registerPerformanceLogger("QoS", QosPerformanceLogger.getLoggerName(),
                "%l/node%n.qos.%d.%g.log");
        // QoS and network service factory loggers are registered with only a name and file
        // pattern, without a formatter or pattern class.
        performanceController.registerPerformanceLogger("Network-Service-Factory", PerfNsfLogger.getLoggerName(),
                "%l/node%n.nsf.%d.%g.log");


        // Socket factory events stop being passed on once the application is shutting down.
        addServiceListener(new ShutdownGuardListener<>(new SocketFactoryListener<>(networkServiceManager)), SocketFactory5.class);
        // Each socket factory version gets its own listener instance, and each one is wrapped by
        // the shutdown guard.
        addServiceListener(new ShutdownGuardListener<>(new SocketFactoryListener<>(networkServiceManager)), SocketFactory4.class);

        // Not wrapped by the shutdown guard, so a NativeUtilities removal during shutdown still
        // reaches the provider as null.
        addServiceListener(new NativeUtilitiesListener(systemStatusProvider), NativeUtilities.class);
        // Stops the networks and DCSs with the bundle, once each DCS has written its objects a last time.
        addStoppableService(() -> {
            try {
                // Blocks the stopping thread until the manager's stop future completes.
                networkServiceManager.stop().get();
            } catch (InterruptedException | ExecutionException e) {
                // Interruption and failures of the stop both surface as IllegalStateException,
                // with the cause kept.
                throw new IllegalStateException("The networks and DCSs did not stop.", e);
            }
        });
        // The factory's static stop is queued as the last cleanup step registered here.
        addStoppableService(FileStorageFactory.FileStorageFactory::stop);
    }

    /**
     * Return true if this is a SHC application, otherwise false.
     *
     * @return true if this is a SHC application, otherwise false.
     */
    private static boolean isSHC() {
        // equalsIgnoreCase returns false when ApplicationType.get() returns null, so an unknown
        // type counts as non-SHC.
        return APP_TYPE_SHC.equalsIgnoreCase(ApplicationType.get());
    }

    /**
     * Returns the license tag.
     *
     * @return the license tag
     */
    protected static String getLicenseTag() {
        // SHC applications get their own tag whatever OS they run on.
        if (isSHC()) {
            return "sitaware-headquarters/shc@version";
        } else {
            return StcActivator.getStcNameRelatedToOs();
        }
    }

    /**
     * Get STC feature name related to the current OS
     *
     * @return STC feature name related to the current OS
     */
    private static String getStcNameRelatedToOs() {
        // An Android runtime on a non-Windows OS uses the STC lite feature.
        if (!System.getProperty("os.name").contains("Windows") && System.getProperty("java.vendor").contains("Android")) {
            // Both checks must hold: an Android vendor on a Windows OS name still gets the default
            // tag below.
            return "sitaware-edge@version/stclite@version";
        }

        // Default tag for every non-SHC runtime that is not Android on a non-Windows OS.
        return "sitaware-frontline@version|sitaware-headquarters/stc@version";
    }
}
