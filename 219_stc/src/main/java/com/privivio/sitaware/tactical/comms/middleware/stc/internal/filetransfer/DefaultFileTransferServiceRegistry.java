/*
 * Holds at most one file transfer service and the routing service it depends on. Both are created
 * together by the first createFileTransferService call, and afterwards they are handed out only to
 * callers that give the same pair of network service ids. Creation builds the routing first,
 * optionally starts simulated file requests against it, and then builds the transfer service on
 * top of that routing. Both services share the file storage, configuration and link state manager
 * passed to the constructor. Lookups return null before creation and throw IllegalStateException
 * on an id mismatch, while stop shuts down routing before transfer.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.FileTransferServiceConfiguration;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.FileTransferServiceSettings;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.FileTransferServiceType;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceRoutingConfiguration;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceRoutingSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.filestore.FileStorage;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility.CompatibilityRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate2.LinkStateManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.service.DefaultFileTransferService;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.service.ManagedFileTransferService;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.impl.FileTransferConfigurations;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.discovery.DispatchingRouting;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.discovery.RoutingApi;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.requester.FileRequestSimulator;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.encoding.InstallationIdEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementation of FileTransferServiceRegistry.
 */
public class DefaultFileTransferServiceRegistry implements FileTransferServiceRegistry {

    private static final Logger log = LoggerFactory.getLogger(DefaultFileTransferServiceRegistry.class);
    private final LinkStateManager transport;
    private final ConfigurationService configurationService;
    private final PlatformInformationService platformInformationService;
    private final CompatibilityRegistry networkLayerManager;
    private final InstallationIdEncoder installationIdEncoder;
    private final FileStorage fileStorage;
    /**
     * Both ids are read from configuration once, in the constructor, and do not depend on the ids
     * later passed to createFileTransferService; the two id getters just return them.
     */
    private final NetworkServiceId localServiceId;
    private final NetworkServiceId routingServiceId;
    /**
     * Null until createFileTransferService runs, which sets this and the routing field in the same
     * call; neither is ever cleared, so calling stop does not allow a second creation.
     */
    private ManagedFileTransferService fileTransferService = null;
    private RoutingApi fileRoutingService = null;

    public DefaultFileTransferServiceRegistry(ConfigurationService configService, FileStorage fileStorage,
                                              CompatibilityRegistry networkLayer, PlatformInformationService platformInformationService,
                                              LinkStateManager transportLink, InstallationIdEncoder installationIdEncoder) {
        this.configurationService = configService;
        this.platformInformationService = platformInformationService;
        this.networkLayerManager = networkLayer;
        this.fileStorage = fileStorage;
        this.transport = transportLink;
        this.installationIdEncoder = installationIdEncoder;
        // The ids are resolved eagerly, so the configuration service must already answer these
        // settings when the registry is constructed.
        this.localServiceId = resolveLocalServiceId();
        this.routingServiceId = resolveRoutingServiceId();
    }

    @Override
    public ManagedFileTransferService createFileTransferService(NetworkServiceId fileTransferId, NetworkServiceId routingId) {
        // Creation is allowed only while neither service exists, so after one successful call this
        // branch is never taken again, even with identical ids.
        if (fileRoutingService == null && fileTransferService == null) {
            // Routing must be built first because startRoutingSimulation reads the
            // fileRoutingService field and createFileTransfer passes it into the transfer service;
            // swapping these steps would give both of them null.
            this.fileRoutingService = createFileRoutingService(routingId);
            //start routing simulation if enabled in the settings
            startRoutingSimulation();
            this.fileTransferService = createFileTransfer(fileTransferId);
            return fileTransferService;
        } else {
            log.error("You are trying to create new instance of file transfer service with ("
                    + fileTransferId + "," + routingId + "). File transfer already exists with other parameters: ("
                    + fileTransferService.getNetworkServiceId() + "," + fileRoutingService.getNetworkServiceId() + ")");
            throw new IllegalStateException("File transfer already exists with other parameters");
        }
    }

    @Override
    public ManagedFileTransferService getFileTransferService(NetworkServiceId fileTransferId, NetworkServiceId routingId) {
        // A missing service means nothing has been created yet, so null is returned instead of an
        // exception.
        if (fileRoutingService == null || fileTransferService == null) {
            return null;
        } else if (matchesFileTransfer(fileTransferId) && matchesFileRouting(routingId)) {
            return fileTransferService;
        } else {
            log.error("You are trying to get an instance of file transfer service with (" + fileTransferId + "," + routingId
                    + "). File transfer exists only with these parameters: ("
                    + fileTransferService.getNetworkServiceId() + "," + fileRoutingService.getNetworkServiceId() + ")");
            throw new IllegalStateException("File transfer already exists with other parameters");
        }
    }

    @Override
    public RoutingApi getFileRoutingService(NetworkServiceId fileTransferId, NetworkServiceId routingId) {
        // Same checks as getFileTransferService, but it returns the routing instance that the
        // transfer service was built with.
        if (fileRoutingService == null || fileTransferService == null) {
            return null;
        } else if (matchesFileTransfer(fileTransferId) && matchesFileRouting(routingId)) {
            return fileRoutingService;
        } else {
            log.error("You are trying to create new instance of file routing service with (" + fileTransferId + "," + routingId
                    + "). File routing already exists with other parameters: ("
                    + fileTransferService.getNetworkServiceId() + "," + fileRoutingService.getNetworkServiceId() + ")");
            throw new IllegalStateException("File routing already exists with other parameters");
        }
    }

    @Override
    public void stop() {
        // The null checks let stop be called before anything was created, and routing is stopped
        // before the transfer service that was built on it.
        if (fileRoutingService != null) {
            fileRoutingService.stop();
        }
        if (fileTransferService != null) {
            fileTransferService.stop();
        }
    }

    @Override
    public NetworkServiceId getLocalServiceId() {
        return localServiceId;
    }

    @Override
    public NetworkServiceId getRoutingServiceId() {
        return routingServiceId;
    }

    private RoutingApi createFileRoutingService(NetworkServiceId routingId) {
        return new DispatchingRouting(fileStorage, configurationService, transport, platformInformationService,
                installationIdEncoder, routingId);
    }

    private void startRoutingSimulation() {
        // The setting is read on each creation call; when it is enabled, the simulator first
        // creates files in the shared file storage and then starts requests against the new
        // routing on the main scheduled executor.
        boolean routingSimulationEnabled = configurationService.readSetting(NetworkServiceRoutingSettings.ROUTING_SIMULATION_ENABLED);
        if (routingSimulationEnabled) {
            FileRequestSimulator fileRequestSimulator = new FileRequestSimulator();
            fileRequestSimulator.createFiles(fileStorage);
            fileRequestSimulator.startRequests(fileRoutingService, ExecutorServiceFactory.getMainScheduledExecutorService());
        }
    }

    /**
     * Creates the file transfer service.
     *
     * @param fileTransferId NetworkServiceId for locating corresponding file
     *                       transfers
     * @return configured file transfer to use for downloading file.
     */
    private ManagedFileTransferService createFileTransfer(NetworkServiceId fileTransferId) {
        // A null configuration is tolerated, and selecting HttpFileTransfer only produces an info
        // log; the default transfer service is built regardless of the configured type.
        FileTransferServiceConfiguration fileTransferServiceConfiguration = configurationService
                .readSetting(FileTransferServiceSettings.FILE_TRANSFER_SERVICE_CONFIGURATION);
        if (fileTransferServiceConfiguration != null
                && fileTransferServiceConfiguration.getActiveFileTransferService().equals(FileTransferServiceType.HttpFileTransfer)) {
            log.info("Http file transfer is no longer supported.");
        }
        return new DefaultFileTransferService(fileStorage, configurationService, fileRoutingService, transport,
                networkLayerManager, fileTransferId);
    }

    /**
     * The stored id's equals is used against the argument, so both a null argument and a stored
     * null id count as no match, which the getters turn into an IllegalStateException.
     */
    private boolean matchesFileTransfer(NetworkServiceId fileTransferId) {
        if (fileTransferService == null || fileTransferService.getNetworkServiceId() == null) {
            return false;
        } else if (!fileTransferService.getNetworkServiceId().equals(fileTransferId)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Routing counterpart of matchesFileTransfer, with the same null handling.
     */
    private boolean matchesFileRouting(NetworkServiceId routingId) {
        if (fileRoutingService == null || fileRoutingService.getNetworkServiceId() == null) {
            return false;
        } else if (!fileRoutingService.getNetworkServiceId().equals(routingId)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The raw id comes from the file transfer configuration loaded through
     * FileTransferConfigurations and is turned into an id by NetworkServiceIdFactory, just as the
     * routing id is built from its own setting below.
     */
    private NetworkServiceId resolveLocalServiceId() {
        return NetworkServiceIdFactory.create(FileTransferConfigurations.loadConfiguration(configurationService).getNetworkServiceId());
    }

    private NetworkServiceId resolveRoutingServiceId() {
        NetworkServiceRoutingConfiguration routingConfiguration =
                configurationService
                        .readSetting(NetworkServiceRoutingSettings.NETWORK_SERVICE_ROUTING_CONFIGURATION);
        return NetworkServiceIdFactory.create(routingConfiguration.getNetworkServiceId());
    }

}
