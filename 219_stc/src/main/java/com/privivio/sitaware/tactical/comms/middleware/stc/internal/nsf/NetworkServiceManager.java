/*
 * Builds and owns the parts of the network service layer (a DCS manager, a network registry, a
 * subnet router, a network configuration manager, a file transfer registry and one raw service per
 * id) and serves them through NetworkServiceController. Each DCS, raw service or file transfer
 * service handed out is registered with the network registry, and its id is added to the router so
 * associations can reach it. Status, association, listener and configuration calls are forwarded
 * to the registry, router or configuration manager. stop() gathers the futures of the registry,
 * the DCS manager, the local link-state service and each raw service into one CompletionState.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.nsf;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.DcsStorageType;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.FileTransferServiceConfiguration;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.FileTransferServiceSettings;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.FileTransferServiceType;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internalapi.DebugMode;
import com.privivio.sitaware.framework.filestore.FileStorage;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.CompletionState;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectNetworkFilter;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.FileTransferService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.AssociationListener;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkListener;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkStatus;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.RawNetworkService;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ValueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.NetworkLatencyCache;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.SystemStatusService;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility.CompatibilityRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate2.LinkStateManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.socket.ManagedSocketFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DefaultDcsManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsHandle;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.FileTransferServiceRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.DefaultFileTransferServiceRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.RawService;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.SerializedRawNetworkService;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.discovery.RoutingApi;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.settings.ConfigurationReader;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.encoding.InstallationIdEncoder;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageFactory;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.CustomFieldMapper;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Standard network manager handling management of DCS, network configuration and raw services.
 */
public class NetworkServiceManager extends ValueHolder<NetworkServiceController> implements NetworkServiceController {
    /**
     * Written to only when a DCS join reaches the error line in joinDcs.
     */
    private static final Logger LOG = LoggerFactory.getLogger(NetworkServiceManager.class);
    /**
     * Argument name that ArgumentValidation reports when joinDcs, leaveDcs or getRawNetworkService
     * receives a null id.
     */
    public static final String NETWORK_SERVICE_ID_PARAM = "NetworkServiceId";

    /**
     * Holds the services registered here (DCS handles, raw services, routing and file transfer
     * services, and possibly the local link-state service) and is stopped first in stop().
     */
    private final NetworkRegistry networkRegistry;
    /**
     * Tracks the service ids added here and their associations with networks; it is built on the
     * registry and the DCS manager.
     */
    private final SubnetRouter associationManager;
    private final NetworkConfigurationManager configurationManager;
    private final DcsManager dcsManager;

    /**
     * May be null; each use below checks for null first.
     */
    private final LinkStateManager localService;

    private final ConfigurationService configurationService;

    /**
     * One raw service per id, created on first request and stopped in stop(); entries are never
     * removed.
     */
    private final Map<NetworkServiceId, RawService> rawServices = new HashMap<>();

    private final FileTransferServiceRegistry fileTransferManager;

    private final ConfigurationReader configurationReader;

    public NetworkServiceManager(
            ConfigurationService configurationService,
            FileStorage fileStorage,
            PersistenceStorageInternal persistence,
            SystemStatusService systemStatusService,
            CompatibilityRegistry compatibilityRegistry,
            PlatformInformationService<?> platformInformationService,
            LinkStateManager localService,
            DiskStorageFactory diskStorageFactory,
            DebugMode debugMode) {
        // PerfNsfLogger.disabled is read once; when it is set, the shared DcsCounters.counter is
        // incremented at the end of construction.
        boolean debugEnabled = PerfNsfLogger.disabled;
        this.configurationService = configurationService;
        this.localService = localService;
        NetworkLatencyCache networkLatencyCache = new NetworkLatencyCache(configurationService);
        configurationReader = new ConfigurationReader(configurationService);
        
        // Built before the router, because SubnetRouter takes the DCS manager as an argument.
        dcsManager = new DefaultDcsManager(persistence, networkLatencyCache, configurationService, diskStorageFactory);
        InstallationIdEncoder idEncoder = platformInformationService.getEncoder();
        fileTransferManager = new DefaultFileTransferServiceRegistry(configurationService, fileStorage, 
                compatibilityRegistry, platformInformationService, this.localService, idEncoder);

        // Needs the configuration reader and the local service, and must exist before the router
        // and before any register call.
        networkRegistry = new DefaultNetworkRegistry(configurationReader, localService, systemStatusService, compatibilityRegistry, debugMode);

        associationManager = new SubnetRouter(networkRegistry, dcsManager);

        // The local service id is added to the router whenever a local service is given. It is
        // registered with the registry only when a link-state configuration is read.
        if (this.localService != null) {
            associationManager.addNetworkService(this.localService.getNetworkServiceId());

            if (configurationReader.getLinkStateConfiguration() != null) {
                networkRegistry.register(this.localService);
            }
        }
        // Built after the router, which it takes as an argument.
        this.configurationManager = new NetworkConfigurationManager(configurationService, associationManager);

        // The system status service receives this manager only after every field above has been
        // assigned.
        systemStatusService.setStcManager(this);
        if (debugEnabled) {
            DcsCounters.counter++;
        }
    }

    /**
     * Takes collaborators that are already built. Unlike the public constructor, it adds nothing
     * to the router, registers nothing, and does not touch a system status service.
     */
    NetworkServiceManager(
            ConfigurationService configurationService,
            LinkStateManager localService,
            NetworkRegistry networkRegistry,
            DcsManager dcsManager,
            FileTransferServiceRegistry fileTransferManager,
            SubnetRouter associationManager,
            NetworkConfigurationManager configurationManager,
            ConfigurationReader configurationReader) {

        this.networkRegistry = networkRegistry;
        this.configurationManager = configurationManager;
        this.dcsManager = dcsManager;
        this.fileTransferManager = fileTransferManager;
        this.associationManager = associationManager;
        this.configurationService = configurationService;
        this.configurationReader = configurationReader;
        this.localService = localService;
    }
    
    @Override
    public <T extends DcsObject<V>, V> Dcs<T, V> joinDcs(
            Class<? super T> beanClass, 
            NetworkServiceId id,
            DcsEncoderFactory<T, V> factory) {

        // Passes null for the comparator, object filter, retention period and field mapper; the
        // next overload then adds a null storage type.
        return joinDcs(beanClass, id, factory, null, null, null, null);
    }
    
    @Override
    public <T extends DcsObject<V>, V> Dcs<T, V> joinDcs(
            Class<? super T> beanClass, 
            NetworkServiceId id,
            DcsEncoderFactory<T, V> factory, 
            Comparator<T> comparator, 
            DcsObjectNetworkFilter<T, V> objectFilter, 
            Integer retentionPeriodInSeconds, 
            CustomFieldMapper<T> customFieldMapper) {

        return joinDcs(beanClass, id, factory, comparator, objectFilter, retentionPeriodInSeconds, customFieldMapper,
                null);
    }

    @Override
    public <T extends DcsObject<V>, V> Dcs<T, V> joinDcs(
            Class<? super T> beanClass, NetworkServiceId id,
            DcsEncoderFactory<T, V> factory, 
            Comparator<T> comparator, 
            DcsObjectNetworkFilter<T, V> objectFilter,
            Integer retentionPeriodInSeconds, 
            CustomFieldMapper<T> customFieldMapper, 
            DcsStorageType storageType) {

        // The id is checked before the DCS manager is called, so a null id fails without side
        // effects. The optional arguments may still be null.
        ArgumentValidation.assertNotNull(NETWORK_SERVICE_ID_PARAM, id);
        DcsHandle handle = dcsManager.joinDcs(
                beanClass, 
                id, 
                factory, 
                comparator, 
                objectFilter, 
                retentionPeriodInSeconds, 
                customFieldMapper,
                storageType);
        
        // Only a non-null handle is registered and has its id added to the router, so a failed
        // join leaves the registry and router unchanged.
        if (handle != null) {
            networkRegistry.register(handle);
            associationManager.addNetworkService(id);
            if (!PerfNsfLogger.disabled) {
                return handle;
            }
        }
        LOG.error("It was not possible to create DCS with id: {}", id);

        // Whatever the DCS manager returned, including null, is passed back to the caller.
        return handle;
    }
    
    @Override
    public Future<Void> leaveDcs(NetworkServiceId id, boolean clearData) {
        ArgumentValidation.assertNotNull(NETWORK_SERVICE_ID_PARAM, id);

        CompletionState complete = new CompletionState();
        // Only the DCS leave is tracked by the returned future. Unregistering and router removal
        // happen at once, before the leave, as stop() stops the networks before the DCSs: a network
        // that collected from a stopped DCS would take its rejection for its own stop.
        networkRegistry.unregister(id);
        associationManager.removeNetworkService(id);

        // The DCS manager's leave future is the only entry in the returned CompletionState.
        complete.add(dcsManager.leaveDcs(id, clearData));

        return complete;
    }

    @Override
    public RawNetworkService getRawNetworkService(NetworkServiceId id) {
        // Rejects a null id before the map is touched.
        ArgumentValidation.assertNotNull(NETWORK_SERVICE_ID_PARAM, id);

        // computeIfAbsent stores the created service itself
        return rawServices.computeIfAbsent(id, key -> {
            // Runs only for an absent id. A second call with the same id returns the same instance
            // and does not register it again.
            SerializedRawNetworkService rawNetworkService = new SerializedRawNetworkService(id);
            networkRegistry.register(rawNetworkService);
            associationManager.addNetworkService(id);
            return rawNetworkService;
        });
    }
    
    @Override
    public FileTransferService getFileTransferService() {
        // Uses the registry's own local and routing ids, so repeated calls reuse one service.
        return getFileTransferService(fileTransferManager.getLocalServiceId(), fileTransferManager.getRoutingServiceId());
    }

    @Override
    public FileTransferService getFileTransferService(NetworkServiceId localId, NetworkServiceId routingServiceId) {
        // An existing service for this id pair is returned as is. Only the call that creates it
        // runs configureFileTransfer, so setup happens once per pair.
        FileTransferService ft = fileTransferManager.getFileTransferService(localId, routingServiceId);
        if (ft == null) {                
            ft = fileTransferManager.createFileTransferService(localId, routingServiceId);
            configureFileTransfer(localId, routingServiceId);
        }
        
        return ft;
    }

    private void configureFileTransfer(NetworkServiceId localId, NetworkServiceId routingServiceId) {
        // The routing service for the pair becomes the configuration manager's routing table, and
        // both ids are added to the router.
        RoutingApi routing = fileTransferManager.getFileRoutingService(localId, routingServiceId);
        configurationManager.setRoutingTable(routing);
        
        associationManager.addNetworkService(localId);
        associationManager.addNetworkService(routingServiceId);
        networkRegistry.register(routing);
        
        FileTransferServiceConfiguration ftConfig =
                configurationService.readSetting(FileTransferServiceSettings.FILE_TRANSFER_SERVICE_CONFIGURATION);
        // With no stored setting, or with StcFileTransfer active, the file transfer service is
        // registered as well. With any other active type, only the routing service is registered,
        // though the service is still created and returned.
        if (ftConfig == null || ftConfig.getActiveFileTransferService().equals(FileTransferServiceType.StcFileTransfer)) {
            networkRegistry.register(fileTransferManager.getFileTransferService(localId, routingServiceId));
        }
    }
    
    @Override
    public Future<Void> stop() {
        // Order: registry, DCS manager, local service, file transfer registry, then raw services.
        // The file transfer registry's stop adds no future, so the result does not wait on it.
        CompletionState complete = new CompletionState();
        complete.add(networkRegistry.stop());
        complete.add(dcsManager.stop());
        if (localService != null) {
            complete.add(localService.stop());
        }
        fileTransferManager.stop();

        Iterator<RawService> rawServiceIt = rawServices.values().iterator();

        // Every raw service ever created is stopped and its future is added; the map itself is
        // left filled.
        while (rawServiceIt.hasNext()) {
            RawService service = rawServiceIt.next();
            complete.add(service.stop());
        }
        
        return complete;
    }

    /**
     * Status and network id queries are read from the registry.
     */
    @Override
    public Map<String, NetworkStatus> getNetworkStatuses() {
        return networkRegistry.getNetworkStatuses();
    }

    @Override
    public NetworkStatus getNetworkStatus(String networkId) {
        return networkRegistry.getNetworkStatus(networkId);
    }

    @Override
    public Set<String> getNetworkIds() {
        return networkRegistry.getNetworkIds();
    }

    /**
     * Association listeners are kept by the router.
     */
    @Override
    public void addAssociationListener(AssociationListener listener) {
        associationManager.addAssociationListener(listener);
    }

    @Override
    public void removeAssociationListener(AssociationListener listener) {
        associationManager.removeAssociationListener(listener);
    }

    /**
     * Configuration reads and changes go to the configuration manager.
     */
    @Override
    public Collection<NetworkConfiguration> getNetworkConfigurations() {
        return configurationManager.getNetworkConfigurations();
    }

    @Override
    public Collection<NetworkConfiguration> getNetworkConfigurations(Locale locale) {
        return configurationManager.getNetworkConfigurations(locale);
    }

    @Override
    public void setAssociation(NsNetworkAssociation configuration) {
        // A null association fails before it is logged or passed to the router.
        ArgumentValidation.assertNotNull("Configuration", configuration);
        PerfNsfLogger.logSetAssociation(configuration);
        associationManager.setAssociation(configuration);
    }

    @Override
    public void removeAssociation(NetworkServiceId networkServiceId, String networkId) {
        // Only networkId is validated here; a null networkServiceId still reaches the router, and
        // the performance logger skips the log line when either value is null.
        ArgumentValidation.assertNotNullOrEmpty("networkId", networkId);
        PerfNsfLogger.logRemoveAssociation(networkId, networkServiceId);
        associationManager.removeAssociation(networkServiceId, networkId);
    }

    @Override
    public void addNetworkListener(NetworkListener listener) {
        // Network listeners go to the configuration manager, while association listeners go to the
        // router.
        configurationManager.addNetworkListener(listener);
    }

    @Override
    public void removeNetworkListener(NetworkListener listener) {
        configurationManager.removeNetworkListener(listener);
    }

    @Override
    public List<NsNetworkAssociation> getAssociations() {
        return associationManager.getAssociations();
    }

    @Override
    public void createNetworkConfiguration(NetworkConfiguration configuration) {
        configurationManager.addNetworkConfiguration(configuration);
    }

    @Override
    public void updateNetworkConfiguration(NetworkConfiguration configuration) {
        configurationManager.updateNetworkConfiguration(configuration);
    }

    @Override
    public void deleteNetworkConfiguration(String networkId) {
        configurationManager.deleteNetworkConfiguration(networkId);
    }

    @Override
    public void registerMonitor(ManagedSocketFactory factory) {
        // A socket factory is added to both the registry and the configuration manager.
        networkRegistry.addMonitor(factory);
        configurationManager.registerSocketFactory(factory);
    }

    @Override
    public void unregisterMonitor(ManagedSocketFactory factory) {
        // Removal also tells the router, which registerMonitor does not involve.
        networkRegistry.removeMonitor(factory);
        configurationManager.unregisterSocketFactory(factory);
        associationManager.removeMonitor(factory);
    }
}
