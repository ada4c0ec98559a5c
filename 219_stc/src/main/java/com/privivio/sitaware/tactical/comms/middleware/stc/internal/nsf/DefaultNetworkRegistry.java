/*
 * Keeps one Network entry per socket id, fed by a listener that addMonitor puts on each socket
 * factory. An added or updated configuration replaces the entry and, if active, opens a layer
 * through the layer factory, handing it the stored associations for that id. A service's provider
 * joins a layer only when the service is registered, attached to that network and the layer is
 * open. Registrations, attachments and associations are stored separately, so they may arrive in
 * any order; whichever comes last adds the provider. All maps are guarded by the instance lock,
 * but waiting for an old layer to stop and removing listeners happen outside it.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.nsf;

import com.privivio.sitaware.framework.configuration.internalapi.DebugMode;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.ConnectionState;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService.StcCompatibilityVersion;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.CompletionState;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkStatus;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfiguration2;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfigurationListener2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.SystemStatusService;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility.CompatibilityRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsHandle;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate2.LinkStateManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.DefaultNetworkLayerFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.NetworkLayerFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.NetworkLayerHandle;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.BufferedProviderRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.settings.SabConfigurationReader;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.socket.ManagedSocketFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Opens a network layer for every active socket configuration that the registered socket
 * factories report, and puts the attached network services on it.
 */
class DefaultNetworkRegistry implements NetworkRegistry {

    private static final Logger log = LoggerFactory.getLogger(DefaultNetworkRegistry.class);

    /**
     * Builds the layer handle for each network that opens; the second constructor takes one
     * directly.
     */
    private final NetworkLayerFactory layerFactory;
    private final LinkStateManager linkStateManager;
    private final SystemStatusService systemStatusService;
    private final CompatibilityRegistry compatibilityRegistry;

    /**
     * Registered services by id, in registration order.
     */
    private final Map<NetworkServiceId, BufferedProviderRegistry> services = new LinkedHashMap<>();
    /**
     * Networks by socket id. Replacing an entry with put keeps its position in the LinkedHashMap.
     */
    private final Map<String, Network> networks = new LinkedHashMap<>();
    /**
     * One listener per factory, so a repeated addMonitor is ignored and removeMonitor can find the
     * listener to take off.
     */
    private final Map<ManagedSocketFactory, SocketConfigurationListener2> monitors = new HashMap<>();
    /**
     * Associations by network id, then by service id; a newer one for the same pair replaces the
     * older. Entries are never removed, so a network that returns under the same id gets them
     * again.
     */
    private final Map<String, Map<NetworkServiceId, NsNetworkAssociation>> associations = new HashMap<>();

    DefaultNetworkRegistry(SabConfigurationReader configurationReader, LinkStateManager linkStateManager,
                           SystemStatusService systemStatusService, CompatibilityRegistry compatibilityRegistry,
                           DebugMode debugMode) {
        this(new DefaultNetworkLayerFactory(configurationReader, debugMode), linkStateManager, systemStatusService,
                compatibilityRegistry);
    }

    DefaultNetworkRegistry(NetworkLayerFactory layerFactory, LinkStateManager linkStateManager,
                           SystemStatusService systemStatusService, CompatibilityRegistry compatibilityRegistry) {
        this.layerFactory = layerFactory;
        this.linkStateManager = linkStateManager;
        this.systemStatusService = systemStatusService;
        this.compatibilityRegistry = compatibilityRegistry;
    }

    /**
     * One configured network: its layer is null while the configuration is inactive.
     */
    private static final class Network {
        /**
         * The factory that reported this configuration; removeMonitor matches networks against it.
         */
        private final ManagedSocketFactory factory;
        private final SocketConfiguration2 configuration;
        /**
         * Attached service ids, kept whether or not the services are registered or the layer is
         * open; an update copies them to the replacing entry.
         */
        private final Set<NetworkServiceId> attached = new LinkedHashSet<>();
        /**
         * Null while the configuration is inactive and after closeLayer.
         */
        private NetworkLayerHandle layer;

        private Network(ManagedSocketFactory factory, SocketConfiguration2 configuration) {
            this.factory = factory;
            this.configuration = configuration;
        }
    }

    /**
     * Lets a DCS take part in the network like the other services: it is given a provider for
     * each network it is attached to.
     */
    private static final class DcsRegistry implements BufferedProviderRegistry {
        private final DcsHandle<?, ?> dcs;

        private DcsRegistry(DcsHandle<?, ?> dcs) {
            this.dcs = dcs;
        }

        @Override
        public NetworkServiceId getNetworkServiceId() {
            return dcs.getNetworkServiceId();
        }

        @Override
        public DataProvider getProvider(NodeContext targetNode) {
            // Each provider request attaches a subnet for the target node on the DCS; clearBuffer
            // detaches it again.
            return dcs.attachSubnet(targetNode);
        }

        @Override
        public void clearBuffer(NodeContext context) {
            dcs.detachSubnet(context);
        }
    }

    /**
     * A service attached to networks before it was registered joins them now.
     */
    @Override
    public synchronized void register(BufferedProviderRegistry service) {
        // Registering alone joins no network. Only networks that already list this id and have an
        // open layer get the provider.
        services.put(service.getNetworkServiceId(), service);
        for (Network network : networks.values()) {
            if (network.attached.contains(service.getNetworkServiceId()) && network.layer != null) {
                network.layer.addProvider(service);
            }
        }
    }

    @Override
    public synchronized void register(DcsHandle<?, ?> dcs) {
        register(new DcsRegistry(dcs));
    }

    @Override
    public synchronized void unregister(NetworkServiceId networkServiceId) {
        // The id also leaves every attached set, so registering again rejoins nothing until attach
        // is called. Providers are removed only from open layers, and only when the service was
        // registered.
        BufferedProviderRegistry service = services.remove(networkServiceId);
        for (Network network : networks.values()) {
            if (network.attached.remove(networkServiceId) && network.layer != null && service != null) {
                network.layer.removeProvider(service);
            }
        }
    }

    @Override
    public synchronized void attach(NetworkServiceId networkServiceId, String networkId) {
        Network network = networks.get(networkId);
        BufferedProviderRegistry service = services.get(networkServiceId);
        // attached.add runs before the layer and service checks. The attachment is therefore
        // recorded even when the network is inactive or the service unregistered, and register or
        // addNetwork adds the provider later. A repeated attach returns false and adds nothing; an
        // unknown network id is ignored and not recorded.
        if (network != null && network.attached.add(networkServiceId) && network.layer != null && service != null) {
            network.layer.addProvider(service);
        }
    }

    @Override
    public synchronized void detach(NetworkServiceId networkServiceId, String networkId) {
        Network network = networks.get(networkId);
        BufferedProviderRegistry service = services.get(networkServiceId);
        // Detaching a service that was not attached, or from an unknown network, does nothing.
        if (network != null && network.attached.remove(networkServiceId) && network.layer != null && service != null) {
            network.layer.removeProvider(service);
        }
    }

    @Override
    public synchronized void associate(NsNetworkAssociation association) {
        // Stored before forwarding, so a layer opened later for this id also receives it.
        associations.computeIfAbsent(association.getNetworkId(), id -> new HashMap<>())
                .put(association.getNetworkServiceId(), association);
        Network network = networks.get(association.getNetworkId());
        if (network != null && network.layer != null) {
            network.layer.associate(association);
        }
    }

    @Override
    public synchronized void addMonitor(ManagedSocketFactory factory) {
        if (monitors.containsKey(factory)) {
            return;
        }
        // Added and updated configurations both go through addNetwork, which replaces any entry
        // with the same socket id.
        SocketConfigurationListener2 listener = new SocketConfigurationListener2() {
            @Override
            public void socketConfigurationAdded(SocketConfiguration2 configuration) {
                addNetwork(factory, configuration);
            }

            @Override
            public void socketConfigurationUpdated(SocketConfiguration2 configuration) {
                addNetwork(factory, configuration);
            }

            @Override
            public void socketConfigurationRemoved(SocketConfiguration2 configuration) {
                removeNetwork(configuration.getSocketId());
            }
        };
        monitors.put(factory, listener);
        factory.addSocketConfigurationListener(listener);
    }

    @Override
    public void removeMonitor(ManagedSocketFactory factory) {
        SocketConfigurationListener2 listener;
        List<String> networkIds = new ArrayList<>();
        // Matching networks are collected under the lock. The listener removal and each
        // removeNetwork, which takes the lock itself, run after it is released.
        synchronized (this) {
            listener = monitors.remove(factory);
            for (Map.Entry<String, Network> entry : networks.entrySet()) {
                if (entry.getValue().factory.equals(factory)) {
                    networkIds.add(entry.getKey());
                }
            }
        }
        // The listener is null when the factory was never monitored or stop already cleared the
        // monitors.
        if (listener != null) {
            factory.removeSocketConfigurationListener(listener);
        }
        networkIds.forEach(this::removeNetwork);
    }

    /**
     * Opens the layer of a new or changed network; the services attached to a changed network stay
     * attached. The link state and the compatibility registry know a network by its id, so the
     * layer of a changed network opens once the old layer has left them, waited for outside the
     * lock.
     */
    private void addNetwork(ManagedSocketFactory factory, SocketConfiguration2 configuration) {
        // Each add or update builds a fresh entry, so the entry holds the new configuration.
        Network network = new Network(factory, configuration);
        Future<Void> closed = null;
        synchronized (this) {
            Network old = networks.put(configuration.getSocketId(), network);
            if (old != null) {
                network.attached.addAll(old.attached);
                // Gives the old layer's stop future, or null when the old entry had no layer.
                closed = closeLayer(old);
            }
        }
        try {
            if (closed != null) {
                // Waits without the lock, so other registry calls go on meanwhile. If the wait is
                // interrupted or the stop fails, a warning is logged and the layer opens anyway.
                closed.get();
            }
        } catch (InterruptedException | ExecutionException e) {
            log.warn("Network '{}' was not closed before it opened again.", configuration.getSocketId(), e);
        }
        synchronized (this) {
            // If another add, update or remove for this id ran during the wait, this entry is no
            // longer current and opens nothing. An inactive configuration keeps its entry with a
            // null layer.
            if (networks.get(configuration.getSocketId()) == network && configuration.isActive()) {
                Map<NetworkServiceId, NsNetworkAssociation> networkAssociations =
                        associations.getOrDefault(configuration.getSocketId(), new HashMap<>());
                network.layer = layerFactory.create(factory, configuration, linkStateManager, compatibilityRegistry,
                        new ArrayList<>(networkAssociations.values()));
                // The layer opens before any provider is added. Attached services that are not yet
                // registered join later through register.
                network.layer.open();
                for (NetworkServiceId id : network.attached) {
                    BufferedProviderRegistry service = services.get(id);
                    if (service != null) {
                        network.layer.addProvider(service);
                    }
                }
                log.info("Network '{}' opened.", configuration.getSocketId());
            }
        }
        // Runs after every add or update, even when no layer opened.
        updateSystemStatus();
    }

    private void removeNetwork(String networkId) {
        synchronized (this) {
            Network network = networks.remove(networkId);
            // An unknown id returns early, without a status update.
            if (network == null) {
                return;
            }
            // The stop future is not waited for here.
            closeLayer(network);
        }
        updateSystemStatus();
    }

    private Future<Void> closeLayer(Network network) {
        // An entry that never opened, or whose layer is already closed, has nothing to stop and
        // returns null.
        if (network.layer == null) {
            return null;
        }
        NetworkLayerHandle layer = network.layer;
        // Cleared before closing, so no later call reaches this layer through the entry.
        network.layer = null;
        layer.close();
        log.info("Network '{}' closed.", network.configuration.getSocketId());
        // Close runs first; the stop future goes back to callers that may wait on it.
        return layer.stop();
    }

    private void updateSystemStatus() {
        // The status service may be null, in which case nothing is notified.
        if (systemStatusService != null) {
            systemStatusService.updateSystemStatusProviders();
        }
    }

    @Override
    public Future<Void> stop() {
        // Collects the stop result of every network, including null for networks without a layer.
        CompletionState completionState = new CompletionState();
        Map<ManagedSocketFactory, SocketConfigurationListener2> oldMonitors;
        synchronized (this) {
            oldMonitors = new HashMap<>(monitors);
            // Cleared under the lock, so a later removeMonitor finds no listener to remove again.
            monitors.clear();
            for (Network network : networks.values()) {
                completionState.add(closeLayer(network));
            }
            // Services and associations stay, but attachments go with their networks.
            networks.clear();
        }
        // Listeners are removed outside the lock.
        oldMonitors.forEach((factory, listener) -> factory.removeSocketConfigurationListener(listener));
        return completionState;
    }

    @Override
    public synchronized Map<String, NetworkStatus> getNetworkStatuses() {
        Map<String, NetworkStatus> statuses = new HashMap<>();
        for (String networkId : networks.keySet()) {
            statuses.put(networkId, getNetworkStatus(networkId));
        }
        return statuses;
    }

    /**
     * An inactive network is reported as disconnected; an unknown one gives null.
     */
    @Override
    public synchronized NetworkStatus getNetworkStatus(String networkId) {
        Network network = networks.get(networkId);
        if (network == null) {
            return null;
        }
        if (network.layer == null) {
            // A fresh status stamped with the current system time on each call.
            return new NetworkStatus(SystemTimeProvider.getSystemTime(), ConnectionState.Disconnected,
                    StcCompatibilityVersion.CurrentVersion);
        }
        return network.layer.getNetworkStatus();
    }

    @Override
    public synchronized Set<String> getNetworkIds() {
        // A copy, so callers cannot change the registry's keys.
        return new HashSet<>(networks.keySet());
    }
}
