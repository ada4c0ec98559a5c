/*
 * Routes data for one network between its network services and the currently active socket node.
 * Both directions first register the node they are given. Switching nodes clears the old node's
 * buffers, resets the statistics and asks each registered service for a fresh provider.
 * collectData lets the providers, ordered by the quality of service strategy, fill one datagram
 * within a byte budget, encodes it with the current codec and picks unicast or broadcast. route
 * decodes an incoming datagram, reports the sender's protocol version to every compatibility
 * listener, then hands each service's parts to its provider. Byte counters and times cover only
 * datagrams that were actually encoded or decoded.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.framework.configuration.internalapi.DebugMode;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.ConnectionState;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService.StcCompatibilityVersion;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.CompatibilityListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ScaleLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.qos.QualityOfServiceStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.AddressedPayload;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.BufferedProviderRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NetworkStatistics;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Moves data between the network services and the socket of one network. Outgoing datagrams are
 * filled by the services in quality of service order and encoded with the codec of the current
 * protocol version. Incoming datagrams are decoded and handed to the service each part belongs to;
 * the protocol version of the sender is reported to the compatibility listeners.
 */
class MessageRouter {

    private static final Logger log = LoggerFactory.getLogger(MessageRouter.class);

    private final QualityOfServiceStrategy qualityOfServiceStrategy;
    private final CodecSelector codecSelector;
    private final NetworkMessageFactory messageFactory;
    /**
     * Added as a compatibility listener in the constructor, so it sees the version verdict of
     * every decoded datagram; it is reset whenever the routed node is unregistered.
     */
    private final NetworkMemberMonitor statistics = new NetworkMemberMonitor();
    /**
     * Copy-on-write, so listeners can be added or removed while a notification is iterating over
     * them.
     */
    private final Set<CompatibilityListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Kept for every added service whatever the node, so providers can be rebuilt for whichever
     * node becomes active; insertion order is the order in which providers are requested.
     */
    private final Map<NetworkServiceId, BufferedProviderRegistry> registries = new LinkedHashMap<>();
    /**
     * The provider of each service for the node; rebuilt when another node becomes active.
     */
    private final Map<NetworkServiceId, DataProvider> providers = new LinkedHashMap<>();
    /**
     * The node data is currently routed for; null means disconnected, with an empty provider map.
     */
    private SocketNetworkNode node;
    /**
     * Checked only by collectData; received datagrams are still routed while paused.
     */
    private boolean paused;
    private long sentBytes;
    private long receivedBytes;
    /**
     * Both times stay null until the first datagram is encoded or decoded.
     */
    private Long lastSentTime;
    private Long lastReceivedTime;

    MessageRouter(QualityOfServiceStrategy qualityOfServiceStrategy, CodecSelector codecSelector, DebugMode debugMode) {
        this.qualityOfServiceStrategy = qualityOfServiceStrategy;
        this.codecSelector = codecSelector;
        this.messageFactory = new NetworkMessageFactory(codecSelector);
        listeners.add(statistics);
    }

    /**
     * The registry is always kept, but its provider is fetched here only if activeNode is already
     * the routed node; otherwise the provider is fetched when register next switches to a new
     * node.
     */
    void addProvider(BufferedProviderRegistry registry, SocketNetworkNode activeNode) {
        registries.put(registry.getNetworkServiceId(), registry);
        if (activeNode != null && activeNode == node) {
            providers.put(registry.getNetworkServiceId(), registry.getProvider(activeNode));
        }
    }

    void removeProvider(NetworkServiceId networkServiceId, SocketNetworkNode activeNode) {
        // Removing both the registry and its provider keeps collection and routing away from the
        // service; its buffer for activeNode is cleared even when that node is not the routed one.
        BufferedProviderRegistry registry = registries.remove(networkServiceId);
        providers.remove(networkServiceId);
        if (registry != null && activeNode != null) {
            registry.clearBuffer(activeNode);
        }
    }

    /**
     * Makes the node the one data is routed for, asking every service for its provider.
     */
    private void register(SocketNetworkNode activeNode) {
        // Registering the current node again does nothing, which is why this can run on every
        // collect and route call.
        if (activeNode != node) {
            if (node != null) {
                // The old node is unregistered first, so its buffers are cleared and the
                // statistics reset before providers for the new node replace the old ones.
                unregister(node);
            }
            node = activeNode;
            for (BufferedProviderRegistry registry : registries.values()) {
                providers.put(registry.getNetworkServiceId(), registry.getProvider(activeNode));
            }
        }
    }

    void unregister(SocketNetworkNode oldNode) {
        // A node that is not the routed one is ignored, so a late unregister of a replaced node
        // cannot wipe the providers of its successor.
        if (oldNode != null && oldNode == node) {
            for (BufferedProviderRegistry registry : registries.values()) {
                registry.clearBuffer(oldNode);
            }
            providers.clear();
            statistics.reset();
            node = null;
        }
    }

    /**
     * Collects one datagram of at most maxBytes bytes, or null when no service has data.
     */
    TimedDatagram collectData(int maxBytes, SocketNetworkNode activeNode) {
        // The paused check comes before register, so a paused router does not switch to a new node
        // here.
        if (activeNode == null || paused) {
            return null;
        }
        register(activeNode);
        DataProviderQueue queue = new DataProviderQueue();
        for (DataProvider provider : qualityOfServiceStrategy.prioritize(providers.values())) {
            queue.addProvider(provider);
        }
        List<ServiceDatagram> datagrams = queue.collectData(new BitBudget(maxBytes, codecSelector), null, messageFactory, activeNode);
        if (datagrams.isEmpty()) {
            return null;
        }
        // The address each service datagram carries in its sender field is used as the
        // destination. If all parts carry the same non-null address, the datagram is unicast to
        // it; otherwise it is broadcast. For example, two parts both for A go to A, while parts
        // for A and B, or any part without an address, go to the broadcast address.
        Address receiver = null;
        for (ServiceDatagram datagram : datagrams) {
            Address sender = datagram.getDatagram().getSender();
            if (sender == null || (receiver != null && !receiver.equals(sender))) {
                receiver = null;
                break;
            }
            receiver = sender;
        }
        boolean broadcast = receiver == null;
        // All parts are encoded into one buffer using the codec selector's current protocol
        // version.
        ByteBuffer encoded = codecSelector.getEncoder().encode(datagrams, codecSelector.getVersion());
        for (ServiceDatagram datagram : datagrams) {
            // The strategy is charged each service's own data size, while sentBytes below counts
            // the whole encoded buffer.
            int size = datagram.getDatagram().getDataSize();
            qualityOfServiceStrategy.dataSent(datagram.getServiceId(), size);
            ScaleLogger.logSent(datagram.getServiceId(), activeNode, size);
        }
        sentBytes += encoded.limit();
        lastSentTime = SystemTimeProvider.getSystemTime();
        QosPerformanceLogger.nsDataSent(activeNode.getName(), activeNode.getSocketId().hashCode(), datagrams, broadcast);
        TimedDatagram timedDatagram = new TimedDatagram(SystemTimeProvider.getTime(),
                new Datagram(broadcast ? activeNode.getBroadcastAddress() : receiver, encoded));
        QosPerformanceLogger.dataSent(activeNode.getSocketId().hashCode(), timedDatagram, activeNode.getName(),
                codecSelector.getVersion(), broadcast);
        return timedDatagram;
    }

    /**
     * Hands each part of a received datagram to its service.
     */
    void route(Datagram datagram, SocketNetworkNode activeNode) {
        // Registering first makes the providers match the node the datagram arrived on before they
        // are looked up.
        register(activeNode);
        ByteBuffer payload = datagram.getPayload();
        // Datagrams in an unknown format are dropped and are not counted in receivedBytes.
        if (!codecSelector.canDecode(payload)) {
            log.debug("Dropped a datagram from {} on {} in an unknown format.", datagram.getSender(), activeNode.getName());
            return;
        }
        EncodedPackage encodedPackage;
        try {
            // Decoding a duplicate leaves the payload's own position untouched, so the limit read
            // below and the later duplicates still see the whole datagram.
            encodedPackage = codecSelector.selectDecoder(payload).decode(payload.duplicate());
        } catch (RuntimeException e) {
            log.debug("Dropped a datagram from {} on {}: {}", datagram.getSender(), activeNode.getName(), e.getMessage());
            return;
        }
        receivedBytes += payload.limit();
        lastReceivedTime = SystemTimeProvider.getSystemTime();
        QosPerformanceLogger.dataReceived(payload.duplicate(), datagram.getSender(), activeNode.getName(),
                activeNode.getSocketId().hashCode(), codecSelector.getVersion(), encodedPackage.getVersion());

        // Parts of the same service are grouped in order of first appearance, so each provider
        // gets them in one transmit call; for example, parts A, B, A give A with two buffers, then
        // B.
        Map<NetworkServiceId, List<ByteBuffer>> buffersByService = new LinkedHashMap<>();
        for (NetworkServiceData data : encodedPackage.getServices()) {
            buffersByService.computeIfAbsent(data.getNetworkServiceId(), id -> new ArrayList<>()).add(data.getBuffer());
        }
        QosPerformanceLogger.nsDataReceived(activeNode.getName(), activeNode.getSocketId().hashCode(), buffersByService);
        // Compatibility is reported before any delivery, and listeners get a copied set, so they
        // cannot change the map's key set.
        notifyCompatibility(activeNode, datagram.getSender(), new HashSet<>(buffersByService.keySet()), encodedPackage.getVersion());

        for (Map.Entry<NetworkServiceId, List<ByteBuffer>> entry : buffersByService.entrySet()) {
            DataProvider provider = providers.get(entry.getKey());
            // The total bytes of the service's parts, used for the received or dropped log; for
            // example, buffers of 40 and 24 bytes give 64.
            int length = entry.getValue().stream().mapToInt(ByteBuffer::limit).sum();
            // Services without a provider for this node, such as removed ones, have their data
            // logged as dropped and skipped.
            if (provider == null) {
                ScaleLogger.logDropped(activeNode, entry.getKey(), length);
                continue;
            }
            ScaleLogger.logReceived(activeNode, entry.getKey(), length);
            long start = DataProviderPerfLogger.getStartTime();
            AddressedPayload addressedPayload = new AddressedPayload(datagram.getSender(), datagram.getReceiver(), entry.getValue());
            provider.transmit(addressedPayload, activeNode);
            DataProviderPerfLogger.logDeliverData(entry.getKey(), activeNode, addressedPayload, start);
        }
    }

    /**
     * Senders that use a protocol version this node still supports are accepted.
     */
    private void notifyCompatibility(SocketNetworkNode activeNode, Address sender, Set<NetworkServiceId> serviceIds,
                                     StcCompatibilityVersion version) {
        // Any version not below the oldest supported one is accepted, and every listener gets the
        // same verdict for the datagram.
        boolean accepted = !version.isBelow(StcCompatibilityVersion.getOldestSupportedVersion());
        for (CompatibilityListener listener : listeners) {
            if (accepted) {
                listener.onCompatibilityAccepted(activeNode, sender, serviceIds, version);
            } else {
                listener.onCompatibilityRejected(activeNode, sender, serviceIds, version);
            }
        }
    }

    NetworkStatistics getStatistics() {
        return statistics;
    }

    ConnectionState getConnectionState() {
        // Connected exactly while a node is registered, which happens on a collect or route call
        // for it.
        return node != null ? ConnectionState.Connected : ConnectionState.Disconnected;
    }

    long getSentBytes() {
        return sentBytes;
    }

    long getReceivedBytes() {
        return receivedBytes;
    }

    Long getLastSentTime() {
        return lastSentTime;
    }

    Long getLastReceivedTime() {
        return lastReceivedTime;
    }

    Address getLocalAddress() {
        // Null while no node is registered.
        return node != null ? node.getLocalAddress() : null;
    }

    void associate(NsNetworkAssociation association) {
        qualityOfServiceStrategy.associate(association);
    }

    void addListener(CompatibilityListener listener) {
        listeners.add(listener);
    }

    void removeListener(CompatibilityListener listener) {
        listeners.remove(listener);
    }

    /**
     * No data is collected for the node until it is resumed.
     */
    void pause(SocketNetworkNode activeNode) {
        // The node argument is not used: pausing stops collection for whichever node is routed,
        // and resume lifts the pause the same way.
        paused = true;
    }

    void resume(SocketNetworkNode activeNode) {
        paused = false;
    }
}
