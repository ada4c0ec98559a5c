/*
 * Fronts one DCS, identified by a network service id, for local callers and for subnets alike.
 * Reads go straight to the DcsStorageObservable store, while writes, observer changes and subnet
 * operations are handed to the actor through submit and carried out on the target endpoint. When
 * that target is a DcsSubnetManager, it is given a back-reference to this proxy. Local sets are
 * size-checked with an encoder, stored, and the accepted envelopes are forwarded to subnets.
 * Changes that arrive from a subnet take the same storing path, carrying their sender so that
 * subnet is left out of the forwarding.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.framework.utility.DeepCopy;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.CompletionState;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectNetworkFilter;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectProcessor;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.NetworkLatencyCache;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ServiceActor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ValueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsObjSetState;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsStorageObservable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.DcsObjectEnvelope;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DcsProxy<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType>
        extends ServiceActor<DcsSubnetEndpoint<DcsObjectType, DcsObjectIdType>>
        implements DcsHandle<DcsObjectType, DcsObjectIdType>, DcsObjectStore<DcsObjectType, DcsObjectIdType> {
    private static final Logger logger = LoggerFactory.getLogger(DcsProxy.class);

    private final NetworkServiceId networkServiceId;
    private final DcsStorageObservable<DcsObjectType, DcsObjectIdType> store;
    private final Class<? super DcsObjectType> genericType;
    private final int maxPacketSize;
    private final DcsEncoder<DcsObjectType, DcsObjectIdType> encoder;

    DcsProxy(Class<? super DcsObjectType> genericType, NetworkServiceId networkServiceId,
             DcsEncoderFactory<DcsObjectType, DcsObjectIdType> encoderFactory, SyncStrategyFactory<DcsObjectIdType> idHelper,
             long checkInterval, NetworkLatencyCache registry, Comparator<DcsObjectType> comparator,
             DcsObjectNetworkFilter<DcsObjectType, DcsObjectIdType> networkFilter, Integer packetSizeLimit,
             DcsStorageObservable<DcsObjectType, DcsObjectIdType> store, ObserverFactory observerFactory, int messageQueueSize) {
        // Builds its own DcsSubnetManager from the settings and delegates to the main constructor;
        // the manager registers its own observer on the same store.
        this(new DcsSubnetManager<>(networkServiceId, encoderFactory, idHelper, checkInterval, registry, comparator, networkFilter,
                packetSizeLimit, store, observerFactory, messageQueueSize), genericType, networkServiceId, store, encoderFactory);
    }

    protected DcsProxy(DcsSubnetEndpoint<DcsObjectType, DcsObjectIdType> dcsConfig, Class<? super DcsObjectType> genericType,
                       NetworkServiceId networkServiceId, DcsStorageObservable<DcsObjectType, DcsObjectIdType> store,
                       DcsEncoderFactory<DcsObjectType, DcsObjectIdType> encoderFactory) {
        // The target endpoint is supplied by the caller, and the actor is named with the service
        // id.
        super(dcsConfig, "Dcs id:" + networkServiceId);
        this.genericType = genericType;
        this.networkServiceId = networkServiceId;
        this.store = store;
        // The maximum packet size and the current-version encoder are used only by fitsPacketSize,
        // so the size limit is judged by the current encoding whatever a subnet's compatibility
        // version is.
        this.maxPacketSize = BatchProcessor.getMaxPacketSize();
        this.encoder = encoderFactory.createEncoder(false, NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion);

        // Gives a ValueHolder target this proxy; DcsSubnetManager.attachSubnet later reads it back
        // as the DcsObjectStore handed to each subnet wrapper.
        if (target instanceof ValueHolder) {
            ((ValueHolder) target).setValue(this);
        }
    }

    @Override
    public NetworkServiceId getNetworkServiceId() {
        return networkServiceId;
    }

    @Override
    public DataProvider attachSubnet(NodeContext nodeContext) {
        // Runs synchronously with a timeout of 500 because the caller needs the returned
        // DataProvider, whereas detachSubnet only submits and returns.
        return callSyncWithTimeout(() -> target.attachSubnet(nodeContext), 500);
    }

    @Override
    public void detachSubnet(NodeContext nodeContext) {
        submit(() -> target.detachSubnet(nodeContext));
    }

    @Override
    public Class getGenericType() {
        return genericType;
    }

    @Override
    public Set<DcsObjectType> getConsistencySet() {
        // Reads like this one go to the store directly rather than through the actor.
        return store.getAllObjects(true);
    }

    @Override
    public Set<DcsObjectType> getFilteredConsistencySet(StorageFilterDescription filter) {
        return store.getObjectsByFilter(true, filter);
    }

    @Override
    public <ResultType extends Serializable> ResultType getProcessedConsistencySet(DcsObjectProcessor<Iterable<DcsObjectType>, ResultType> processor) {
        return store.processObjects(processor);
    }

    @Override
    public DcsChanges<Set<DcsObjectType>, DcsObjectIdType> getChangeSet(long timestamp) {
        // Delegates with no filter and a limit of -1.
        return getChangeSet(timestamp, null, -1);
    }

    @Override
    public DcsChanges<Set<DcsObjectType>, DcsObjectIdType> getChangeSet(long timestamp, int limit) {
        return getChangeSet(timestamp, null, limit);
    }

    @Override
    public DcsChanges<Set<DcsObjectType>, DcsObjectIdType> getChangeSet(long timestamp, StorageFilterDescription filter, int limit) {
        return store.getObjectChanges(timestamp, filter, limit);
    }

    @Override
    public DcsObjectType getObjectById(DcsObjectIdType dcsObjectId) {
        return store.getObjectById(true, dcsObjectId);
    }

    @Override
    public Set<DcsObjectType> getObjectsById(Set<DcsObjectIdType> dcsObjectId) {
        return store.getObjectsByIds(true, dcsObjectId);
    }

    @Override
    public void persist() {
        submit((Runnable) store::persist);
    }

    @Override
    public int size() {
        // The count is read once, so the value logged and the value returned are the same.
        int size = store.getDcsObjectCount();
        PerfDcsLogger.logConsistencySetSize(networkServiceId, () -> size);
        return size;
    }

    @Override
    public void addObserver(DcsObserver<Set<DcsObjectType>> observer, boolean initialSnapshot) {
        addObserver(observer, initialSnapshot, (StorageFilterDescription) null);
    }

    @Override
    public void addObserver(DcsObserver<Set<DcsObjectType>> observer, boolean initialSnapshot, StorageFilterDescription filter) {
        // Registration runs as a submitted task, and this method does not wait for it.
        submit(() -> {
            store.addFilterObserver(observer, filter, initialSnapshot);
        });
    }

    @Override
    public <ResultType extends Serializable> void addObserver(DcsObserver<ResultType> processingObserver, boolean initialSnapshot,
                                                              DcsObjectProcessor<Iterable<DcsObjectType>, ResultType> processor) {
        submit(() -> {
            store.addProcessorObserver(processingObserver, processor, initialSnapshot);
        });
    }

    @Override
    public void removeObserver(DcsObserver<?> observer) {
        submit(() -> {
            store.removeObserver(observer);
        });
    }

    @Override
    public Future<Void> set(DcsObjectType dcsObject, SetAction... action) {
        return set(Collections.singletonList(dcsObject), action);
    }

    @Override
    public Future<Void> set(Collection<DcsObjectType> dcsObjects, SetAction... action) {
        // The returned state first tracks the submitted task's future, and once the task runs it
        // also tracks the future from setOnSubnet.
        CompletionState completionState = new CompletionState();
        // Copies are taken on the caller's thread before submitting, and only these copies are
        // size-checked and stored, while the perf log counts the original collection.
        Collection<DcsObjectType> copies = DeepCopy.copyObjects(dcsObjects);
        completionState.add(submit(() -> {
            PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCSACTOR_PROXY_SET_COLLECTION",
                           true, dcsObjects.size());
            List<DcsObjectEnvelope<DcsObjectType>> changes = new ArrayList<>();
            for (DcsObjectType dcsObject : copies) {
                // An oversized object is logged and skipped, and the rest of the batch is still
                // stored.
                if (fitsPacketSize(dcsObject)) {
                    changes.add(new DcsObjectEnvelope<>(dcsObject));
                } else {
                    logger.error("object: {} cannot be added to dcs as it exceeds its maximum packet size", dcsObject);
                }
            }
            // A null sender marks the changes as local, so no subnet is excluded when they are
            // forwarded.
            completionState.add(setOnSubnet(changes, null, action));
            PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCSACTOR_PROXY_SET_COLLECTION", false);
        }));
        return completionState;
    }

    @Override
    public Future<Void> notifySubnets(Collection<DcsObjectEnvelope<DcsObjectType>> changes, NodeContext sender) {
        CompletionState completionState = new CompletionState();
        completionState.add(submit(() -> {
            // Changes from a subnet go through the same storing and forwarding path, with the
            // sender passed on so it is skipped.
            completionState.add(setOnSubnet(changes, sender));
        }));
        return completionState;
    }

    /**
     * Stores the envelopes, drops those the store reports as DISCARDED, and fills in a missing
     * operation from the stored object's hash. It then hands the rest to the target with the
     * sender, and an empty list is still passed on.
     */
    private Future<Void> setOnSubnet(Collection<DcsObjectEnvelope<DcsObjectType>> changes, NodeContext sender, SetAction... action) {
        CompletionState completionState = new CompletionState();
        // A null sender means the change began locally, which is what the perf logs record as
        // local origin.
        boolean localOrigin = sender == null;
        List<DcsObjectEnvelope<DcsObjectType>> filteredChanges = new ArrayList<>();
        for (Map.Entry<DcsObjectEnvelope<DcsObjectType>, DcsObjSetState> entry : store.storeObjects(changes, action).entrySet()) {
            DcsObjectEnvelope<DcsObjectType> dcsObjectEnvelope = entry.getKey();
            DcsObjSetState state = entry.getValue();
            PerfDcsLogger.logDcsObjectSetState(networkServiceId, dcsObjectEnvelope.getObject(), state, localOrigin);
            if (state != DcsObjSetState.DISCARDED) {
                if (dcsObjectEnvelope.getOperation() == null) {
                    // Envelopes built locally carry no operation, so it is looked up by id after
                    // storing and reflects the stored state.
                    dcsObjectEnvelope.setOperation(store.getObjectHashById(dcsObjectEnvelope.getObject().getId()));
                }
                filteredChanges.add(dcsObjectEnvelope);
                PerfDcsLogger.logDcsObjectSet(networkServiceId, dcsObjectEnvelope.getObject(), localOrigin);
            }
        }
        completionState.add(target.notifySubnets(filteredChanges, sender));
        return completionState;
    }

    /**
     * Checks if the encoded DCS object fits within the maximum packet size.
     *
     * @param dcsObject the dcs object to be stored
     * @return true if the dcs object can be stored.
     */
    private boolean fitsPacketSize(DcsObjectType dcsObject) {
        int encodedSize;
        try {
            encodedSize = encoder.calculateSize(Collections.singletonList(dcsObject));
        } catch (IllegalArgumentException e) {
            logger.error("The given DCS object id: '{}' version: '{}' could not be used for calculating size. Rejecting it.",
                    dcsObject.getId(), dcsObject.getVersion(), e);
            return false;
        }
        // Example: with a maximum of 1000, an object that encodes to exactly 1000 fits and one
        // that encodes to 1001 is rejected.
        return maxPacketSize >= encodedSize;
    }

    @Override
    public void store(Set<DcsObjectEnvelope<DcsObjectType>> objects, NodeContext origin) {
        // Copies the set into a list and forwards it as a change from origin; the returned future
        // is not kept.
        notifySubnets(new ArrayList<>(objects), origin);
    }

    @Override
    public void remove(Collection<DcsObjectType> objects, NodeContext origin) {
        // Removal is handled as expiry.
        expireObjects(objects, origin);
    }

    @Override
    public void onObjectsAssembled(Collection<DcsObjectType> objects, NodeContext origin) {
        List<DcsObjectEnvelope<DcsObjectType>> envelopes = new ArrayList<>();
        for (DcsObjectType object : objects) {
            envelopes.add(new DcsObjectEnvelope<>(object));
        }
        // An empty batch submits no task.
        if (!envelopes.isEmpty()) {
            notifySubnets(envelopes, origin);
        }
    }

    @Override
    public void expireObjects(Collection<DcsObjectType> expired, NodeContext origin) {
        // Submitted without waiting; with a DcsSubnetManager as target, the objects are passed to
        // the store's expiry.
        submit(() -> target.expireObjects(expired, origin));
    }

    @Override
    public Future<Void> markStopped() {
        return submit((Runnable) target::markStopped);
    }

    @Override
    public Future<Void> detachSubnetByName(String subnetName) {
        return submit(() -> {
            target.detachSubnetByName(subnetName);
        });
    }

    /**
     * Package-private access to the shared store.
     */
    DcsStorageObservable<DcsObjectType, DcsObjectIdType> getStore() {
        return store;
    }
}
