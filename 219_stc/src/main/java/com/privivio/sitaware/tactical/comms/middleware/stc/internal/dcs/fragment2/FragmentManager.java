/*
 * Decides, for one subnet, what to do with each DCS object or single fragment that arrives, and
 * keeps a shared store of fragment assemblers up to date. setObject and setFragment first sort the
 * input into a FragmentState by comparing its id, version and object checksum with what the store
 * holds. They then create, replace or drop assemblers and report each outcome to a
 * DcsFragmentListener. Once an assembler holds a complete object, its older versions are removed,
 * and every batch of removed fragments is passed to the object queue's send. Every store call is
 * scoped by the subnet given at construction, and most steps are wrapped in paired start and end
 * timing calls to PerfDcsLogger.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectNetworkFilter;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsObjectStore;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsSynchronisationStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.PerfDcsLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsStorageObservable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.FragmentMetadata;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.StorageHashes;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentAssembler;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FragmentManager<TDcsObject extends DcsObject<TId>, TId> {

    private final static Logger log = LoggerFactory.getLogger(FragmentManager.class);
    private static final String TAG = "FRAGMENTMANAGER";
    private final DcsStorageObservable<TDcsObject, TId> store;
    private final NetworkServiceId serviceId;
    /**
     * Receives, through send, the fragments that the store returns whenever assemblers are removed
     * in removeObjects.
     */
    private final ObjectQueue<TDcsObject, TId> objectRepository;
    /**
     * Used only by removeFragments, to report the complete objects whose assemblers were just
     * removed.
     */
    private final DcsObjectStore<TDcsObject, TId> fragmentSender;
    /**
     * Scopes every store lookup, creation and removal; its subnet id is also what the network
     * filter checks objects against.
     */
    private final NodeContext subnet;
    /**
     * Passed to the store on each create, update and remove call, so the store can involve it in
     * those changes.
     */
    private final DcsSynchronisationStrategy<TId> synchronisationStrategy;

    /**
     * Package-private; all collaborators are stored exactly as given, with no null checks.
     */
    FragmentManager(NetworkServiceId networkServiceId, ObjectQueue<TDcsObject, TId> objectRepository, DcsObjectStore<TDcsObject, TId> fragmentSender,
                    NodeContext subnet, DcsSynchronisationStrategy<TId> synchronisationStrategy, DcsStorageObservable<TDcsObject, TId> store) {
        this.serviceId = networkServiceId;
        this.objectRepository = objectRepository;
        this.store = store;
        this.fragmentSender = fragmentSender;
        this.subnet = subnet;
        this.synchronisationStrategy = synchronisationStrategy;

    }

    /**
     * Runs each accepted object through setObject, with the buffer acting as the listener and the
     * hash already stored for that object's id used as the incoming hash. This lets getObjectState
     * skip computing the hash itself. The buffer is flushed once, after the whole collection, not
     * after each object.
     */
    public void addFragmentsFiltered(PendingFragmentBuffer<TDcsObject, TId> buffer, DcsObjectNetworkFilter<TDcsObject, TId> dcsObjectNetworkFilter, Collection<TDcsObject> dcsObjects) {
        PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_INIT", true, buffer.getClass().getName());

        for(DcsObject<TId> dcsObject : dcsObjects) {
            // A null filter accepts every object; otherwise the filter decides per object for this
            // subnet's id.
            if (dcsObjectNetworkFilter == null || dcsObjectNetworkFilter.acceptObject((TDcsObject) dcsObject, subnet.getSubnetId())) {
                this.setObject((TDcsObject)dcsObject, buffer, this.store.getObjectHashById(dcsObject.getId()), null);
            } else {
                log.debug("DCS Object ignored on subnet with ID: {} due to DCS Object filter", subnet.getSubnetId());
            }
        }
        PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_NOTIFY_STRATEGY", true, buffer.getClass().getName());

        // Flushing happens after the loop, so the notifications from every setObject call above
        // are collected in the buffer before it is flushed.
        buffer.flush();

        PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_NOTIFY_STRATEGY", false, buffer.getClass().getName());

        PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_INIT", false, buffer.getClass().getName());

    }

    /**
     * Both read-only views delegate to the store and cover only this manager's subnet.
     */
    Collection<DcsObjectFragment<TId>> getFragments() {
        return store.getFragments(subnet);
    }

    int getFragmentCount() {
        return store.getFragmentCount(subnet);
    }

    /**
     * The state is computed before the store is touched, so the switch below acts on what was held
     * before this fragment arrived.
     */
    void setFragment(DcsObjectFragment<TId> fragment, DcsFragmentListener<TDcsObject, TId> dataObject) {

        // Check that we have not seen this fragment before
        // record performance metrics
        PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_SET_FRAGMENT", true, dataObject.getClass().getName());

        PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_GET_STATE_FROM_FRAGMENT", true, dataObject.getClass().getName());

        FragmentState state = getFragmentState(fragment);

        PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_GET_STATE_FROM_FRAGMENT", false, dataObject.getClass().getName(), state);
        switch (state) {
            case New:
                // A new version or DcsObject
                FragmentAssembler<TDcsObject, TId> disassembledObject = store.createOrUpdateDisassembled(subnet, fragment, synchronisationStrategy);
                PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_NOTIFY_NEW_OBJECT_FROM_FRAGMENT", true, dataObject.getClass().getName());
                dataObject.onFragments(Collections.singletonList(fragment));
                PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_NOTIFY_NEW_OBJECT_FROM_FRAGMENT", false, dataObject.getClass().getName());
                handleUpdatedObject(disassembledObject, dataObject);
                break;
            case Known:
                // An already received fragment has been detected.
                log.debug("Fragment '{}' received, which was already known. Discarded.", fragment.getId());
                PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_NOTIFY_KNOWN_OBJECT_FROM_FRAGMENT", true, dataObject.getClass().getName());
                // A duplicate fragment is still reported, but with a null object, because only the
                // fragment is at hand here.
                dataObject.onFragmentsFor(Collections.singletonList(fragment), null);
                PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_NOTIFY_KNOWN_OBJECT_FROM_FRAGMENT", false, dataObject.getClass().getName());
                break;
            case Old:
                // The received fragment was an old version. It should be ignored
                break;
            case Invalid:
                // Issue a warning as this case should not occur. It can occur if two objects has same version
                // but have different checksums
                log.warn("Fragment '{}' received, which had a smaller checksum for original " +
                        "DcsObject than the current existing fragments. This means that two DcsObjects with same id " +
                        "and version currently exists in the network. To make a deterministic outfall, the received " +
                        "Fragment which had the smallest checksum is discarded.", fragment.getId());
                break;
            case Override:
                // Issue a warning as this case should not occur. It can occur if two objects has same version
                // but have different checksums
                // In order to get a deterministic out-fall in this scenario we are removing the DcsObject
                // itself and all the fragments that is linked to the current DcsObject, as the new fragment had
                // a larger checksum.
                log.warn("Fragment '{}' received, which had a larger checksum for original " +
                        "DcsObject than the current existing fragments. This means that two DcsObjects with same id " +
                        "and version currently exists in the network. To make a deterministic outfall, the received " +
                        "Fragment which had the largest checksum will be used, and the current fragment and all its " +
                        "siblings (same DcsObject id and version) is removed.", fragment.getId());
                // The losing siblings must be removed first. Otherwise createOrUpdateDisassembled
                // below would find their assembler and merge this fragment, with its different
                // checksum, into it.
                removeSameVersion(fragment.getDcsObjectId(), fragment.getVersion());

                // Create the new fragment now and insert it as we need to replace any previous siblings
                FragmentAssembler<TDcsObject, TId> invalidObject = store.createOrUpdateDisassembled(subnet, fragment, synchronisationStrategy);
                PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_NOTIFY_NEW_OBJECT_FROM_FRAGMENT", true, dataObject.getClass().getName());
                dataObject.onFragments(Collections.singletonList(fragment));
                PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_NOTIFY_NEW_OBJECT_FROM_FRAGMENT", false, dataObject.getClass().getName());
                handleUpdatedObject(invalidObject, dataObject);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + state);
        }
        PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_SET_FRAGMENT", false, dataObject.getClass().getName());
    }

    /**
     * Removes every assembler whose version equals the given one for this id, and sends their
     * fragments on through removeObjects.
     */
    private void removeSameVersion(TId dcsObjectId, long version) {
        PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_REMOVE_SAME_VERSION",
                true, dcsObjectId, version);

        removeObjects(findObjects(dcsObjectId, version, FindScope.ExactVersion));

        PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_REMOVE_SAME_VERSION",
                false, dcsObjectId, version);
    }

    /**
     * Hands the whole set to the store's replaceFragments for this subnet, together with the
     * object it belongs to.
     */
    void storeFragments(Collection<DcsObjectFragment<TId>> incomingSet, TDcsObject dcsObject) {
        this.store.replaceFragments(this.subnet, incomingSet, dcsObject);
    }

    /**
     * The decision uses the int checksum of the held assembler for the same id and version.
     * Example: held hash 50 and incoming 70 gives Override, incoming 30 gives Invalid, and 50 with
     * a fragment number already present gives Known. If nothing is held for this version but the
     * store reports a higher version for the id, the result is Old.
     */
    private FragmentState getFragmentState(DcsObjectFragment<TId> dcsObjectFragment) {
        FragmentAssembler<TDcsObject, TId> assembled = store.getFragmentRef(subnet, dcsObjectFragment.getDcsObjectId(), dcsObjectFragment.getVersion());
        if (assembled != null) {
            // The stored object hash is turned into an int so it can be compared with the checksum
            // carried in the fragment.
            int currentHash = StorageHashes.toInt(assembled.getObjectHash());
            int incomingHash = dcsObjectFragment.getChecksumOfDcsObject();
            // The larger checksum always wins. Every node therefore settles on the same copy,
            // whatever order the competing fragments arrive in.
            if (currentHash > incomingHash) {
                // This is a case where currently we have two or more fragments with same id and version, but with
                // different checksums. We reject the current fragment as it had a smaller checksum
                return FragmentState.Invalid;
            } else if (currentHash == incomingHash) {
                if (assembled.containsFragmentNumber(dcsObjectFragment.getFragmentNumber())) {
                    // Already received this fragment. Drop it.
                    return FragmentState.Known;
                } else {
                    // Same object and same checksum, but a fragment number not yet held, so it is
                    // a missing piece of an assembly already under way.
                    return FragmentState.New;
                }
            } else {
                return FragmentState.Override;
            }
        }
        // Object not seen before
        if (hasNewerVersion(dcsObjectFragment.getDcsObjectId(),dcsObjectFragment.getVersion())) {
            // Received an older version. Ignore.
            return FragmentState.Old;
        } else {
            return FragmentState.New;
        }
    }

    /**
     * Works like getFragmentState, but for a whole object. A null hash is computed from the
     * object. With an equal checksum, an assembler that already holds the complete object gives
     * Known, while one that holds only some fragments gives Override, so the complete object
     * replaces the partial assembly.
     */
    private FragmentState getObjectState(TDcsObject dcsObject, FragmentMetadata hash) {
        // Check to see if we have seen the DcsObject before
        FragmentAssembler<TDcsObject, TId> assembled = store.getFragmentRef(subnet, dcsObject.getId(), dcsObject.getVersion());
        if (assembled != null) {
            int currentHash = StorageHashes.toInt(assembled.getObjectHash());
            if (hash == null) {
                hash = store.calculateObjectHash(dcsObject);
            }
            int incomingHash = StorageHashes.toInt(hash);
            if (currentHash > incomingHash) {
                // This is a case where currently we have two or more fragments with same id and version, but with
                // different checksums. We reject the current object as on it had a smaller checksum
                return FragmentState.Invalid;
            } else if (currentHash == incomingHash) {
                if (assembled.hasAssembledObject()) {
                    return FragmentState.Known;
                } else {
                    // Equal checksum but no assembled object yet: the full object is at hand, so
                    // the partial fragments are replaced rather than completed.
                    return FragmentState.Override;
                }
            } else {
                return FragmentState.Override;
            }
        }
        if (hasNewerVersion(dcsObject.getId(), dcsObject.getVersion())) {
            // Do not add. New version has already been received.
            return FragmentState.Old;
        } else {
            return FragmentState.New;
        }
    }

    /**
     * A null version means the store holds nothing for this id. The comparison is strict, so with
     * a held version of 4, an incoming 4 is not older (false) and an incoming 3 is older (true).
     */
    private boolean hasNewerVersion(TId id, long version){
        Long currentVersion = store.getFragmentVersion(subnet, id);
        return currentVersion != null && currentVersion > version;
    }

    /**
     * Handles that an object or fragment has changed.
     * @param assembledObject the assembled DcsObject that is part of the fragment, that has been updated.
     * @param dataObject interface to get callbacks regarding the assembled DcsObject and fragment.
     */
    private void handleUpdatedObject(FragmentAssembler<TDcsObject, TId> assembledObject, DcsFragmentListener<TDcsObject, TId> dataObject) {

        // Does nothing until the assembler holds a complete object; partial updates only produce
        // the timing calls.
        PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_HANDLE_UPDATED_OBJECT", true, dataObject.getClass().getName());

        if (assembledObject.hasAssembledObject()) {
            // The lt filter selects every version below the one just completed. For example,
            // completing version 5 removes held versions 3 and 4, and their fragments go out
            // through the object queue.
            removeObjects(findObjects(assembledObject.getDcsObjectId(), assembledObject.getVersion(),
                    FindScope.PreviousVersions));

            PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_NOTIFY_OBJECT_ASSEMBLED", true, dataObject.getClass().getName());
            // The listener gets the complete object together with its hash and all the fragments
            // it was built from.
            dataObject.onFragmentsWithMetadata(assembledObject.getAssembledObject(), assembledObject.getObjectHash(),
                    assembledObject.getFragments());
            PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_NOTIFY_OBJECT_ASSEMBLED", false, dataObject.getClass().getName());
        }

        PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_HANDLE_UPDATED_OBJECT", false, dataObject.getClass().getName());

    }


    /**
     * Passes a null hash and a null encoding for every object, so getObjectState computes each
     * hash itself.
     */
    void setObjects(Collection<TDcsObject> dcsObjects, DcsFragmentListener<TDcsObject, TId> dataObject) {
        for (DcsObject<TId> object : dcsObjects) {
            this.setObject((TDcsObject)object, dataObject, null, null);
        }
    }

    /**
     * The hash and the encoded bytes may be null; they are forwarded to getObjectState and
     * createDisassembledObject.
     */
    public void setObject(TDcsObject dcsObject, DcsFragmentListener<TDcsObject, TId> dataObject, FragmentMetadata hash, byte[] encoded) {
        // Check whether we have already seen this DcsObject, if we have we already received it are notifying that
        // we received it again.
        PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_SET_OBJECT", true, dataObject.getClass().getName());

        PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_GET_STATE", true, dataObject.getClass().getName());

        FragmentState state = getObjectState(dcsObject, hash);

        PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_GET_STATE", false, dataObject.getClass().getName(), state);
        switch (state) {
            case Known:
                // An already received object has been detected.
                log.debug("A known DcsObject id: {} version: {} was received but discarded.", dcsObject.getId(), dcsObject.getVersion());
                // The assembler is looked up again to get its fragments, and the listener is
                // skipped if that lookup returns null.
                FragmentAssembler<TDcsObject, TId> knownObject = this.store.getFragmentRef(subnet, dcsObject.getId(), dcsObject.getVersion());
                if (knownObject != null) {
                    PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_NOTIFY_KNOWN_OBJECT", true, dataObject.getClass().getName());
                    dataObject.onFragmentsFor(knownObject.getFragments(), dcsObject);
                    PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_NOTIFY_KNOWN_OBJECT", false, dataObject.getClass().getName());
                }
                break;
            case New:
                // An expired new object is not stored. notifyLatestObject instead removes held
                // versions up to this one and reports the object as removed.
                if (dcsObject.hasExpired(SystemTimeProvider.getTime())) {
                    notifyLatestObject(dcsObject, dataObject);
                    return;
                }

                FragmentAssembler<TDcsObject, TId> newObject = this.store.createDisassembledObject(subnet, dcsObject, hash, encoded, synchronisationStrategy);

                PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_NOTIFY_NEW_OBJECT", true, dataObject.getClass().getName());
                dataObject.onFragments(newObject.getFragments());
                PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_NOTIFY_NEW_OBJECT", false, dataObject.getClass().getName());

                handleUpdatedObject(newObject, dataObject);
                break;
            case Old:
                break;
            case Override:
                // A DcsObject with same id and version is already held. It is removed and replaced by the
                // received DcsObject.
                log.debug("Overwriting DcsObject id: {} version: {} with received DcsObject which has same id and version.",
                        dcsObject.getId(), dcsObject.getVersion());
                // The same-version assembler is removed before the expiry check, so an expired
                // overriding object still clears the older copy.
                removeSameVersion(dcsObject.getId(), dcsObject.getVersion());

                if (dcsObject.hasExpired(SystemTimeProvider.getTime())) {
                    notifyLatestObject(dcsObject, dataObject);
                    return;
                }

                // Built only after the removal above, so the store holds a single assembler for
                // this id and version.
                FragmentAssembler<TDcsObject, TId> overridingObject = this.store.createDisassembledObject(subnet, dcsObject, hash, encoded, synchronisationStrategy);

                PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_NOTIFY_NEW_OBJECT", true, dataObject.getClass().getName());
                dataObject.onFragments(overridingObject.getFragments());
                PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_NOTIFY_NEW_OBJECT", false, dataObject.getClass().getName());

                handleUpdatedObject(overridingObject, dataObject);
                break;
            case Invalid:
                // This should normally not be entered. It can occur if two objects has same version(and id)
                // but they have different checksums. The received DcsObject is discarded.
                log.debug("DcsObject id: {} version: {} received which was invalid compared to the currently held " +
                        "DcsObjects. This is likely a result of different hash values.", dcsObject.getId(), dcsObject.getVersion());
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + state);
        }
        PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_SET_OBJECT", false, dataObject.getClass().getName());

    }

    /**
     * The store removes the given assemblers and returns their fragments. Those fragments are
     * always passed to send, even when the collection is empty.
     */
    private void removeObjects(Collection<FragmentAssembler<TDcsObject, TId>> assemblers) {
        PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_REMOVE_OBJECTS", true);

        Collection<DcsObjectFragment<TId>> fragments = this.store.removeDisassembledObjects(this.subnet, assemblers, synchronisationStrategy);
        this.objectRepository.send(fragments);

        PerfDcsLogger.logDcsStorageTimeSpent(serviceId, "FRAGMENTMANAGER_REMOVE_OBJECTS", false);
    }

    void removeFragment(DcsObjectFragment<TId> dcsObjectFragment) {
        removeFragments(Collections.singletonList(dcsObjectFragment));
    }

    /**
     * Maps the fragments to assemblers of the exact same id and version and removes them. It then
     * tells fragmentSender which of those assemblers had a complete object.
     */
    void removeFragments(Collection<DcsObjectFragment<TId>> fragments) {
        Collection<FragmentAssembler<TDcsObject, TId>> objects = getMatchingObjects(fragments);
        this.removeObjects(objects);

        // Notify strategy of assembled objects that has been received
        Collection<TDcsObject> assembled = new ArrayList();

        for(FragmentAssembler<TDcsObject, TId> assembler : objects) {
            // The assembler objects are still read after their removal from the store, so
            // completeness is judged by the state they held.
            if (assembler.hasAssembledObject()) {
                assembled.add(assembler.getAssembledObject());
            }

        }

        // Called even when none of the removed assemblers was complete, in which case the
        // collection passed is empty.
        this.fragmentSender.onObjectsAssembled(assembled, this.subnet);
    }

    /**
     * Asks getLatestObject for the highest complete version it removed. The listener's onRemoved
     * receives that object only if its version is greater than the given one, and otherwise the
     * given object.
     */
    private void notifyLatestObject(TDcsObject dcsObject, DcsFragmentListener<TDcsObject, TId> dataObject) {
        TDcsObject object = getLatestObject(dcsObject.getId(), dcsObject.getVersion());

        if (object != null) {
            if (object.getVersion() > dcsObject.getVersion()) {
                dcsObject = object;
            }
        }

        dataObject.onRemoved(Collections.singletonList(dcsObject));
    }

    /**
     * Finds every held assembler for the id at or below the version, picks one object to return,
     * and then removes all of them. The first assembler sets the result even if its object is
     * null; later ones replace it only when non-null and higher. Example: held complete versions 2
     * and 3 give 3.
     */
    private TDcsObject getLatestObject(TId dcsObjectId, long version) {

        TDcsObject lastVersion = null;
        Collection<FragmentAssembler<TDcsObject, TId>> existingObjects = findObjects(dcsObjectId, version,
                FindScope.ExactAndPreviousVersion);

        for (FragmentAssembler<TDcsObject, TId> existing : existingObjects) {
            TDcsObject assembled = existing.getAssembledObject();
            if (lastVersion == null || (assembled != null && lastVersion.getVersion() < assembled.getVersion())) {
                lastVersion = assembled;
            }
        }

        removeObjects(existingObjects);

        return lastVersion;
    }

    /**
     * Each fragment contributes the assemblers for its exact id and version. A HashSet drops
     * repeats according to the assemblers' equals and hashCode.
     */
    private Collection<FragmentAssembler<TDcsObject, TId>> getMatchingObjects(
            Collection<DcsObjectFragment<TId>> fragments) {
        Collection<FragmentAssembler<TDcsObject, TId>> objects = new HashSet();

        for(DcsObjectFragment<TId> fragment : fragments) {
            objects.addAll(findObjects(fragment.getDcsObjectId(), fragment.getVersion(), FindScope.ExactVersion));
        }

        return objects;
    }

	/**
	 * Combines the object id with a filter on the stored "version" field, scoped to this subnet.
	 */
	private Collection<FragmentAssembler<TDcsObject, TId>> findObjects(TId objectId, long version, FindScope scope) {

        StorageFilterDescription versionFilter = createVersionFilter(scope, version);

        return this.store.getFragmentRefsByFilter(this.subnet, objectId, versionFilter);
    }

    /**
     * For version 5: ExactVersion selects 5 only, PreviousVersions selects those below 5, and
     * ExactAndPreviousVersion selects 5 and below.
     */
    private StorageFilterDescription createVersionFilter(FindScope scope, long version) {
        switch (scope) {
            case ExactVersion:
                return StorageFilterDescriptionUtil.eq("version", version);
            case PreviousVersions:
                return StorageFilterDescriptionUtil.lt("version", version);
            case ExactAndPreviousVersion:
                return StorageFilterDescriptionUtil.le("version", version);
            default:
                throw new IllegalStateException("Unexpected value: " + scope);
        }
    }

    /**
     * Looks the fragment up through the store's storeFragment for this subnet.
     */
    public DcsObjectFragment<TId> getFragment(FragmentId<TId> fragmentId) {
        return this.store.storeFragment(this.subnet, fragmentId);
    }

    /**
     * Treats a null result from storeFragment as meaning the fragment is not held.
     */
    boolean hasFragment(FragmentId<TId> fragmentId) {
        return this.store.storeFragment(this.subnet, fragmentId) != null;
    }

    /**
     * Each object goes through notifyLatestObject. That removes held versions of it up to its
     * version and reports it, or a higher held version, as removed.
     */
    void notifyObjects(Collection<TDcsObject> objects,
                       DcsFragmentListener<TDcsObject, TId> iListener) {

        for (DcsObject<TId> dcsObject : objects) {
            notifyLatestObject((TDcsObject)dcsObject, iListener);
        }
    }

    /**
     * Chooses which version comparison findObjects uses when querying the store.
     */
    enum FindScope {
        ExactVersion,
        PreviousVersions,
        ExactAndPreviousVersion

    }

    /**
     * Result of classifying an incoming object or fragment. Invalid means it lost the checksum
     * comparison; Override means it won, or that a complete object replaces a partial assembly.
     */
    enum FragmentState {
        New,
        Known,
        Old,
        Invalid,
        Override
    }
}
