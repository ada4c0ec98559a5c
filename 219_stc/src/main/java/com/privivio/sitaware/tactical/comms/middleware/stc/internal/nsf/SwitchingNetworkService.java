/*
 * Forwards each NetworkServiceController call to a current delegate, which starts as a
 * NetworkServiceManager built from the constructor arguments. stop() stops that manager and then
 * replaces the delegate with an IdleNetworkServiceController. Every later call, including a second
 * stop(), goes to the idle controller instead of the stopped manager. The delegate field is the
 * only state that changes, and every method reads it at the moment it is called.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.nsf;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.DcsStorageType;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internalapi.DebugMode;
import com.privivio.sitaware.framework.filestore.FileStorage;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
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
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.SystemStatusService;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility.CompatibilityRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate2.LinkStateManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.socket.ManagedSocketFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageFactory;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.CustomFieldMapper;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

/**
 * A network service delegate that can convert to an idle service when it is stopped.
 */
class SwitchingNetworkService extends ValueHolder<NetworkServiceController> implements NetworkServiceController {
    
    /**
     * Created with the wrapper and kept for its whole life; it becomes the delegate once stop()
     * runs.
     */
    private final NetworkServiceController idleService = new IdleNetworkServiceController();
    /**
     * Starts as the manager built in the constructor; stop() is the only place that reassigns it.
     */
    private NetworkServiceController delegate;
    
    SwitchingNetworkService(
            ConfigurationService configuration,
            FileStorage fileStorage,
            PersistenceStorageInternal persistence,
            SystemStatusService systemStatus,
            CompatibilityRegistry compatibilityRegistry,
            PlatformInformationService<?> platformInformationService,
            LinkStateManager localService,
            DiskStorageFactory diskStorageFactory,
            DebugMode debugMode) {

        // All constructor arguments go straight to the manager; the wrapper keeps none of them.
        delegate = new NetworkServiceManager(configuration, fileStorage, persistence, systemStatus, compatibilityRegistry,
                platformInformationService, localService, diskStorageFactory, debugMode);
    }

    /**
     * Each joinDcs overload passes its arguments unchanged, so the manager's null check on the id
     * and its overload chain apply here as well.
     */
    @Override
    public <T extends DcsObject<V>, V> Dcs<T, V> joinDcs(Class<? super T> type, NetworkServiceId id, DcsEncoderFactory<T, V> factory) {
        return delegate.joinDcs(type, id, factory);
    }

    @Override
    public <T extends DcsObject<V>, V> Dcs<T, V> joinDcs(Class<? super T> type, NetworkServiceId id, DcsEncoderFactory<T, V> factory, Comparator<T> comparator, DcsObjectNetworkFilter<T, V> objectFilter, Integer expirationInSeconds, CustomFieldMapper<T> customFieldMapper) {
        return delegate.joinDcs(type, id, factory, comparator, objectFilter, expirationInSeconds, customFieldMapper);
    }

    @Override
    public <T extends DcsObject<V>, V> Dcs<T, V> joinDcs(Class<? super T> type, NetworkServiceId id, DcsEncoderFactory<T, V> factory, Comparator<T> comparator, DcsObjectNetworkFilter<T, V> objectFilter, Integer expirationInSeconds, CustomFieldMapper<T> customFieldMapper, DcsStorageType storageType) {
        return delegate.joinDcs(type, id, factory, comparator, objectFilter, expirationInSeconds, customFieldMapper, storageType);
    }

    /**
     * Before stop() the manager unregisters the id and leaves the DCS; after stop() the idle
     * controller answers.
     */
    @Override
    public Future<Void> leaveDcs(NetworkServiceId id, boolean deleteData) {
        return delegate.leaveDcs(id, deleteData);
    }

    /**
     * Raw and file transfer services handed out before stop() remain held by callers even after
     * the delegate switches.
     */
    @Override
    public RawNetworkService getRawNetworkService(NetworkServiceId id) {
        return delegate.getRawNetworkService(id);
    }

    @Override
    public FileTransferService getFileTransferService() {
        return delegate.getFileTransferService();
    }

    @Override
    public FileTransferService getFileTransferService(NetworkServiceId localId, NetworkServiceId routingServiceId) {
        return delegate.getFileTransferService(localId, routingServiceId);
    }

    /**
     * Monitor registration reaches whichever controller is current, so a factory registered before
     * stop() and unregistered after it is removed from the idle controller, not the manager.
     */
    @Override
    public void registerMonitor(ManagedSocketFactory factory) {
        delegate.registerMonitor(factory);
    }

    @Override
    public void unregisterMonitor(ManagedSocketFactory factory) {
        delegate.unregisterMonitor(factory);
    }

    @Override
    public Future<Void> stop() {
        CompletionState complete = new CompletionState();
        
        // The manager's stop future is captured before the swap, so the returned CompletionState
        // tracks the real shutdown.
        complete.add(delegate.stop());
        // From here on every forwarded call reaches the idle controller; the stopped manager is no
        // longer referenced.
        delegate = idleService;
        
        return complete;
    }

    /**
     * Status queries come from the current delegate, so their answers after stop() come from the
     * idle controller.
     */
    @Override
    public Map<String, NetworkStatus> getNetworkStatuses() {
        return delegate.getNetworkStatuses();
    }

    @Override
    public NetworkStatus getNetworkStatus(String networkId) {
        return delegate.getNetworkStatus(networkId);
    }

    @Override
    public Set<String> getNetworkIds() {
        return delegate.getNetworkIds();
    }

    /**
     * Listeners added to the manager stay with it after the switch; a later remove goes to the
     * idle controller.
     */
    @Override
    public void addAssociationListener(AssociationListener listener) {
        delegate.addAssociationListener(listener);
    }

    @Override
    public void removeAssociationListener(AssociationListener listener) {
        delegate.removeAssociationListener(listener);
    }

    @Override
    public List<NsNetworkAssociation> getAssociations() {
        return delegate.getAssociations();
    }

    /**
     * Associations are passed through without their own null check; before stop() the manager
     * validates and logs them.
     */
    @Override
    public void setAssociation(NsNetworkAssociation association) {
        delegate.setAssociation(association);
    }

    @Override
    public void removeAssociation(NetworkServiceId networkServiceId, String networkId) {
        delegate.removeAssociation(networkServiceId, networkId);
    }

    /**
     * Network listeners follow the same rule as association listeners: they are held by whichever
     * controller was current when they were added.
     */
    @Override
    public void addNetworkListener(NetworkListener listener) {
        delegate.addNetworkListener(listener);
    }

    @Override
    public void removeNetworkListener(NetworkListener listener) {
        delegate.removeNetworkListener(listener);
    }

    /**
     * Configuration reads, both with and without a locale, come from the current delegate.
     */
    @Override
    public Collection<NetworkConfiguration> getNetworkConfigurations() {
        return delegate.getNetworkConfigurations();
    }

    @Override
    public Collection<NetworkConfiguration> getNetworkConfigurations(Locale locale) {
        return delegate.getNetworkConfigurations(locale);
    }

    /**
     * Configuration changes made after stop() go to the idle controller and do not reach the
     * stopped manager.
     */
    @Override
    public void createNetworkConfiguration(NetworkConfiguration configuration) {
        delegate.createNetworkConfiguration(configuration);
    }

    @Override
    public void updateNetworkConfiguration(NetworkConfiguration configuration) {
        delegate.updateNetworkConfiguration(configuration);
    }

    @Override
    public void deleteNetworkConfiguration(String networkId) {
        delegate.deleteNetworkConfiguration(networkId);
    }
}
