/*
 * Keeps one sender per attached subnet and routes stored DCS changes to those senders.
 * attachSubnet builds a SynchronisedDcsWrapper from an encoder for the subnet's compatibility
 * version, its latency, a synchronisation strategy and the shared store, starts it, and records it
 * in subnetEntries. notifySubnets sends each change to every recorded subnet except the one it
 * came from, filtered per subnet by the network filter. The object store given to each wrapper is
 * the proxy set into this ValueHolder, so that value must be set before any subnet is attached.
 * stop stops every sender, clears the map and unregisters the store observer added in the
 * constructor.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.CompletionState;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectNetworkFilter;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.NetworkLatencyCache;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ValueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsStorageObservable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.DcsFragmentSource;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.DcsObjectEnvelope;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.DcsObjectSender;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.SynchronisedDcsWrapper;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DcsSubnetManager<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType> extends ValueHolder<DcsHandle<DcsObjectType, DcsObjectIdType>> implements DcsSubnetEndpoint<DcsObjectType, DcsObjectIdType> {
    private static final Logger logger = LoggerFactory.getLogger(DcsSubnetManager.class);

    private final NetworkServiceId networkServiceId;
    private final SyncStrategyFactory<DcsObjectIdType> idHelper;
    private final Comparator<DcsObjectType> comparator;
    /**
     * Keyed by NodeContext equality; as a ConcurrentHashMap, iterating it in notifySubnetsExcept
     * or stop does not throw ConcurrentModificationException if entries change meanwhile.
     */
    final Map<NodeContext, DcsObjectSender<DcsObjectType>> subnetEntries = new java.util.concurrent.ConcurrentHashMap<>();
    private final DcsEncoderFactory<DcsObjectType, DcsObjectIdType> encoderFactory;
    private final NetworkLatencyCache registry;
    private final DcsObjectNetworkFilter<DcsObjectType, DcsObjectIdType> networkFilter;
    private final Integer packetSizeLimit;
    private final DcsStorageObservable<DcsObjectType, DcsObjectIdType> dcsStore;
    /**
     * Registered on the whole store in the constructor with no filter and no initial snapshot, and
     * removed in stop.
     */
    private final DcsObserver<Set<DcsObjectType>> storeObserver;
    private final ObserverFactory observerFactory;
    /**
     * Passed to each wrapper's setCheckInterval in attachSubnet.
     */
    private final int checkInterval;
    /**
     * Set by markStopped and passed to dcsStore.setAttached in stop; it stays false if markStopped
     * is never called.
     */
    private boolean stopped = false;

    DcsSubnetManager(NetworkServiceId networkServiceId, DcsEncoderFactory<DcsObjectType, DcsObjectIdType> encoderFactory,
                     SyncStrategyFactory<DcsObjectIdType> idHelper, long expirationCheckIntervalMillis, NetworkLatencyCache registry,
                     Comparator<DcsObjectType> comparator, DcsObjectNetworkFilter<DcsObjectType, DcsObjectIdType> networkFilter,
                     Integer packetSizeLimit, DcsStorageObservable<DcsObjectType, DcsObjectIdType> dcsStore,
                     ObserverFactory observerFactory, int checkInterval) {
        // Accepts 0 through Integer.MAX_VALUE * 1000 inclusive; the long cast keeps the product
        // (2147483647000) from overflowing int arithmetic.
        if (expirationCheckIntervalMillis < 0 || expirationCheckIntervalMillis > (long) Integer.MAX_VALUE * 1000) {
            throw new IllegalArgumentException("expirationCheckIntervalInMilliseconds must be positive and less or equal to Integer.MAX_VALUE times 1000.");
        }
        this.packetSizeLimit = packetSizeLimit;
        this.dcsStore = dcsStore;
        this.observerFactory = observerFactory;
        this.checkInterval = checkInterval;

        this.registry = registry;
        this.networkServiceId = networkServiceId;
        this.encoderFactory = encoderFactory;
        this.idHelper = idHelper;
        this.comparator = comparator;
        this.networkFilter = networkFilter;

        storeObserver = new StoreObserver<>(this);
        // The observer is registered on the whole store as soon as the manager is built, before
        // any subnet is attached.
        dcsStore.addFilterObserver(storeObserver, (StorageFilterDescription) null, false);
    }

    @Override
    public NetworkServiceId getNetworkServiceId() {
        return networkServiceId;
    }

    @Override
    public DataProvider attachSubnet(NodeContext nodeContext) {
        // A repeated attach returns the existing wrapper, cast to DataProvider, instead of
        // creating a second sender for the same subnet.
        if (subnetEntries.containsKey(nodeContext)) {
            logger.warn("Subnet {} has already been added to dcs: {}", nodeContext.getName(), networkServiceId);
            return (DataProvider) subnetEntries.get(nodeContext);
        }
        // Relies on the owning proxy having set itself as this holder's value; DcsProxy is the
        // DcsObjectStore here.
        DcsObjectStore<DcsObjectType, DcsObjectIdType> store = (DcsObjectStore<DcsObjectType, DcsObjectIdType>) getValue();

        // Each subnet gets its own encoder matching that subnet's compatibility version.
        DcsEncoder<DcsObjectType, DcsObjectIdType> encoder = encoderFactory.createEncoder(false,
                nodeContext.getCompatibilityVersion());

        // Latency is looked up per service id and subnet name.
        int latency = registry.getLatency(getNetworkServiceId(), nodeContext.getName());
        DcsSynchronisationStrategy<DcsObjectIdType> strategy = idHelper.createStrategy(nodeContext, new DcsFragmentSource<>(nodeContext, dcsStore));

        SynchronisedDcsWrapper<DcsObjectType, DcsObjectIdType> wrapper = new SynchronisedDcsWrapper<>(
                networkServiceId, encoder, strategy, nodeContext, store, latency, comparator, packetSizeLimit, dcsStore,
                networkFilter, observerFactory.create(this.networkServiceId, nodeContext.getName()));
        // The check interval is set, and the wrapper started with the stored objects of every
        // priority, before it is registered and handed out.
        wrapper.setCheckInterval(checkInterval);
        wrapper.start(Integer.MAX_VALUE);
        // The wrapper is registered, and so becomes reachable by notifySubnets, only after it has
        // been started.
        subnetEntries.put(nodeContext, wrapper);
        PerfDcsLogger.logSubnetAttached(getNetworkServiceId(), nodeContext);
        return wrapper;
    }

    @Override
    public void detachSubnet(NodeContext nodeContext) {
        // remove returns null for an unknown subnet, so nothing is stopped then, but the detach is
        // still logged.
        DcsObjectSender<DcsObjectType> subnet = subnetEntries.remove(nodeContext);
        if (subnet != null) {
            subnet.stop();
        }
        PerfDcsLogger.logSubnetDetached(getNetworkServiceId(), nodeContext);
    }

    @Override
    public Future<Void> stop() {
        CompletionState completionState = new CompletionState();
        for (DcsObjectSender<DcsObjectType> sender : subnetEntries.values()) {
            // Each sender's stop future is collected, so the returned state tracks all of them.
            completionState.add(sender.stop());
        }
        subnetEntries.clear();
        dcsStore.removeObserver(storeObserver);
        // Passes the flag set by markStopped.
        dcsStore.setAttached(stopped);

        logger.info("DCS with id '{}' has been stopped", networkServiceId);
        return completionState;
    }

    private Future<Void> notifySubnetsExcept(Collection<DcsObjectEnvelope<DcsObjectType>> changes, NodeContext excludeOrigin) {
        CompletionState completionState = new CompletionState();
        for (Map.Entry<NodeContext, DcsObjectSender<DcsObjectType>> entry : subnetEntries.entrySet()) {
            NodeContext subnetContext = entry.getKey();
            // A null origin means a local change, so every subnet gets it; otherwise the subnet
            // the change came from is skipped so it is not echoed back.
            if (excludeOrigin != null && (excludeOrigin.equals(subnetContext))) {
                continue;
            }
            Future<Void> f = sendToSubnet(changes, subnetContext, entry.getValue());
            completionState.add(f);
        }
        return completionState;
    }

    private Future<Void> sendToSubnet(Collection<DcsObjectEnvelope<DcsObjectType>> changes, NodeContext subnetContext, DcsObjectSender<DcsObjectType> wrapper) {
        List<DcsObjectEnvelope<DcsObjectType>> chs = new ArrayList<>();
        for (DcsObjectEnvelope<DcsObjectType> change : changes) {
            if (acceptsObject(subnetContext, change.getObject())) {
                chs.add(change);
            } else {
                logger.debug("DCS Object with ID: {} ignored on subnet with ID: {} due to DCS Object filter",
                        change.getObject().getId().toString(), subnetContext.getName());
            }
        }
        // Returns null when the filter leaves nothing for this subnet, so no empty send is made.
        return !chs.isEmpty() ? wrapper.send(chs) : null;
    }

    private boolean acceptsObject(NodeContext subnetContext, DcsObjectType object) {
        if (networkFilter != null) {
            // Without a filter every object is accepted
            return networkFilter.acceptObject(object, subnetContext.getName());
        }
        return true;
    }

    @Override
    public Future<Void> notifySubnets(Collection<DcsObjectEnvelope<DcsObjectType>> changes, NodeContext excludeOrigin) {
        return notifySubnetsExcept(changes, excludeOrigin);
    }

    @Override
    public void expireObjects(Collection<DcsObjectType> expired, NodeContext origin) {
        // origin is not used, and expiry goes straight to the store.
        dcsStore.expireObjects(expired);
    }

    /**
     * Takes the objects out of the send queues of every subnet.
     */
    void removeFromSubnets(Collection<DcsObjectType> objects) {
        for (DcsObjectSender<DcsObjectType> sender : subnetEntries.values()) {
            sender.remove(objects);
        }
    }

    @Override
    public Future<Void> markStopped() {
        // Only sets the flag, which takes effect at the next stop; senders keep running, and null
        // is returned instead of a future.
        stopped = true;
        return null;
    }

    @Override
    public Future<Void> detachSubnetByName(String subnetName) {
        NodeContext ctx = null;
        // Scans the keys linearly and detaches the first subnet whose name matches. It returns
        // null whether or not one matched.
        for (NodeContext nodeContext : subnetEntries.keySet()) {
            if (subnetName.equals(nodeContext.getName())) {
                ctx = nodeContext;
                break;
            }
        }
        if (ctx == null) {
            return null;
        }
        detachSubnet(ctx);
        return null;
    }
}
