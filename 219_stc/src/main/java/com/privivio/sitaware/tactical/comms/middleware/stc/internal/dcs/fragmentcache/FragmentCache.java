/*
 * Keeps the fragments of DCS objects in memory in two indexes: per object id and version, an
 * assembler entry that gathers that version's fragments, and a flat map from fragment id to
 * fragment that serves lookups and the fragment count. Received fragments (addFragment) and whole
 * local objects (addObject, split first by the fragmentor) both go through getOrCreateEntry. Every
 * fragment of the touched entry is then put into the flat map and, when a synchronisation strategy
 * is given, passed to it in a transaction. removeEntries clears both indexes and tells the
 * strategy. Each index is guarded by a lock on itself, and expired fragments are hidden from
 * lookups using SystemTimeProvider time.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentcache;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsSynchronisationStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.DcsFragmentor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsObjectStorage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.FragmentMetadata;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.StorageHashes;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DisassembledObjectAssembler;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentAssembler;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.StorageFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class FragmentCache<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType> {

    /**
     * Passed, together with networkLayer, into every DisassembledObjectAssembler this cache
     * creates.
     */
    private final DcsObjectStorage<DcsObjectType, DcsObjectIdType> factory;
    private final NodeContext networkLayer;
    /**
     * Splits objects into fragments in addObject and rebuilds objects from fragments in assemble.
     */
    private final DcsFragmentor<DcsObjectType, DcsObjectIdType> assembler;

    /**
     * Object id to version to entry, so each id and version pair has at most one entry and a new
     * version sits beside older ones instead of replacing them.
     */
    private final Map<DcsObjectIdType, Map<Long, FragmentAssembler<DcsObjectType, DcsObjectIdType>>> entriesById
            = new HashMap<>();

    private final Map<FragmentId<DcsObjectIdType>, DcsObjectFragment<DcsObjectIdType>> fragments = new HashMap<>();
    /**
     * Counts distinct fragment ids, changed only under the fragments lock: it grows only when put
     * adds a new key, drops by one per fragment in removeEntries, and is reset by
     * getUnexpiredFragments.
     */
    private int fragmentCount;

    FragmentCache(DcsObjectStorage<DcsObjectType, DcsObjectIdType> factory, NodeContext networkLayer, DcsFragmentor<DcsObjectType, DcsObjectIdType> assembler) {
        this.factory = factory;
        this.networkLayer = networkLayer;
        this.assembler = assembler;
    }

    int getFragmentCount() {
        return fragmentCount;
    }

    /**
     * The fragment's total count and checksum only matter if this creates the entry. All fragments
     * the entry holds, not just the new one, are then stored again and handed to the strategy.
     */
    FragmentAssembler<DcsObjectType, DcsObjectIdType> addFragment(DcsObjectFragment<DcsObjectIdType> fragment,
                                                                  DcsSynchronisationStrategy<DcsObjectIdType> synchronisationStrategy) {

        int totalFragments = fragment.getTotalFragments();
        long version = fragment.getVersion();

        FragmentAssembler<DcsObjectType, DcsObjectIdType> entry = getOrCreateEntry(
                fragment.getDcsObjectId(), totalFragments, version, StorageHashes.createHash(fragment.getChecksumOfDcsObject()));

        entry.addFragment(fragment);

        storeFragments(entry.getFragments(), synchronisationStrategy);

        return entry;
    }

    /**
     * The fragment count produced by disassembly becomes the entry's total when the entry is new.
     */
    FragmentAssembler<DcsObjectType, DcsObjectIdType> addObject(DcsObjectType object, FragmentMetadata metadata,
                                                                DcsSynchronisationStrategy<DcsObjectIdType> synchronisationStrategy) {

        Collection<DcsObjectFragment<DcsObjectIdType>> fragments = assembler.disassemble(object, StorageHashes.toInt(metadata));

        FragmentAssembler<DcsObjectType, DcsObjectIdType> entry =
                getOrCreateEntry(object.getId(), fragments.size(), object.getVersion(), metadata);

        // The already whole object is recorded as the assembled result only when addFragments
        // returns true.
        if (entry.addFragments(fragments)) {
            entry.setAssembledObject(object);
        }

        storeFragments(entry.getFragments(), synchronisationStrategy);

        return entry;
    }

    /**
     * Both lookups run under the entriesById lock, so concurrent callers for the same id and
     * version get the same entry; for an existing entry totalFragments and metadata are ignored.
     */
    private FragmentAssembler<DcsObjectType, DcsObjectIdType> getOrCreateEntry(DcsObjectIdType dcsObjectId,
                                                                               int totalFragments, long version, FragmentMetadata metadata) {

        FragmentAssembler<DcsObjectType, DcsObjectIdType> entry;

        synchronized (entriesById) {
            entry = entriesById.computeIfAbsent(dcsObjectId, (id) -> new HashMap<>())
                    .computeIfAbsent(version, (v) -> new DisassembledObjectAssembler<>(factory,
                            networkLayer, dcsObjectId, totalFragments, version, metadata));
        }

        return entry;
    }

    /**
     * Delegates to the fragmentor and leaves both indexes unchanged.
     */
    DcsObjectType assemble(Collection<DcsObjectFragment<DcsObjectIdType>> fragments) {
        return assembler.assemble(fragments);
    }

    /**
     * An entry for the object's own id and version must already be cached, since both map lookups
     * are used without a null check.
     */
    void attachObject(Collection<DcsObjectFragment<DcsObjectIdType>> fragments, DcsObjectType object) {
        for (DcsObjectFragment<DcsObjectIdType> fragment : fragments) {
            fragment.setDcsObject(object);
        }

        synchronized (entriesById) {
            entriesById.get(object.getId())
                    .get(object.getVersion())
                    .setAssembledObject(object);
        }
    }

    /**
     * Drops each entry's version from its id's map, leaving the id's map itself in place even when
     * empty, then removes every fragment from the flat map. Returns all removed fragments in entry
     * order.
     */
    Collection<DcsObjectFragment<DcsObjectIdType>> removeEntries(Collection<FragmentAssembler<DcsObjectType,
            DcsObjectIdType>> entries, DcsSynchronisationStrategy<DcsObjectIdType> synchronisationStrategy) {

        Collection<DcsObjectFragment<DcsObjectIdType>> fragments = new ArrayList<>();

        for (FragmentAssembler<DcsObjectType, DcsObjectIdType> entry : entries) {

            synchronized (entriesById) {
                entriesById.get(entry.getDcsObjectId()).remove(entry.getVersion());
            }

            for (DcsObjectFragment<DcsObjectIdType> fragment : entry.getFragments()) {

                fragments.add(fragment);

                synchronized (this.fragments) {
                    this.fragments.remove(fragment.getId());
                    fragmentCount -= 1;
                }
            }
        }

        // With a null strategy the removal only affects this cache.
        if (synchronisationStrategy != null) {
            synchronisationStrategy.removeFragmentsInTransaction(fragments, null);
        }

        return fragments;
    }

    /**
     * Storing a fragment that is already present replaces it without changing the count, so
     * re-storing an entry's full fragment set is harmless to the count.
     */
    private void storeFragments(Collection<DcsObjectFragment<DcsObjectIdType>> fragments,
                                DcsSynchronisationStrategy<DcsObjectIdType> synchronisationStrategy) {

        for (DcsObjectFragment<DcsObjectIdType> fragment : fragments) {
            storeFragment(fragment);
        }

        if (synchronisationStrategy != null) {
            synchronisationStrategy.addFragmentsInTransaction(fragments, null);
        }

    }

    /**
     * A fragment with the same id replaces the earlier one; storing the same id twice leaves the
     * count at 1.
     */
    void storeFragment(DcsObjectFragment<DcsObjectIdType> fragment) {
        synchronized (fragments) {
            DcsObjectFragment<DcsObjectIdType> previousFragment = fragments.put(fragment.getId(), fragment);
            if (previousFragment == null) {
                fragmentCount += 1;
            }
        }
    }

    /**
     * Returns the fragments not expired at one shared current time. Expired fragments stay in the
     * map but no longer count: with 5 stored and 2 expired, 3 are returned and fragmentCount
     * becomes 3.
     */
    Set<DcsObjectFragment<DcsObjectIdType>> getUnexpiredFragments() {
        HashSet<DcsObjectFragment<DcsObjectIdType>> unexpiredFragments = new HashSet<>();

        long currentTime = SystemTimeProvider.getTime();

        // update fragment count with just the unexpired fragments
        synchronized (fragments) {
            for (DcsObjectFragment<DcsObjectIdType> fragment : fragments.values()) {
                if (!fragment.hasExpired(currentTime)) {
                    unexpiredFragments.add(fragment);
                }
            }

            fragmentCount = unexpiredFragments.size();
        }

        return unexpiredFragments;
    }

    /**
     * Returns null both for an unknown id and for a fragment that has expired.
     */
    DcsObjectFragment<DcsObjectIdType> getFragment(FragmentId<DcsObjectIdType> fragmentId) {
        DcsObjectFragment<DcsObjectIdType> output;

        synchronized (fragments) {
            DcsObjectFragment<DcsObjectIdType> retrieved = fragments.get(fragmentId);

            if (retrieved == null || retrieved.hasExpired(SystemTimeProvider.getTime())) {
                output = null;
            } else {
                output = retrieved;
            }
        }

        return output;
    }

    /**
     * Returns a copy taken under the lock so callers can iterate without holding it; an unknown id
     * yields an empty map instead of null.
     */
    Map<Long, FragmentAssembler<DcsObjectType, DcsObjectIdType>> getEntries(DcsObjectIdType id) {

        Map<Long, FragmentAssembler<DcsObjectType, DcsObjectIdType>> entries;

        synchronized (entriesById) {

            Map<Long, FragmentAssembler<DcsObjectType, DcsObjectIdType>> retrievedEntries = entriesById.get(id);

            if (retrievedEntries == null) {
                entries = Collections.emptyMap();
            } else {
                entries = new HashMap<>(retrievedEntries);
            }
        }

        return entries;
    }

    /**
     * Null when that id has no entry for the version.
     */
    FragmentAssembler<DcsObjectType, DcsObjectIdType> getEntry(DcsObjectIdType id, long version) {
        return getEntries(id).get(version);
    }

    /**
     * A null filter matches every entry of the id.
     */
    Set<FragmentAssembler<DcsObjectType, DcsObjectIdType>> findEntries(DcsObjectIdType id,
            StorageFilter<FragmentAssembler<DcsObjectType, DcsObjectIdType>> filter) {

        Set<FragmentAssembler<DcsObjectType, DcsObjectIdType>> matchingEntries = new HashSet<>();

        Map<Long, FragmentAssembler<DcsObjectType, DcsObjectIdType>> entries = getEntries(id);

        for (Map.Entry<Long, FragmentAssembler<DcsObjectType, DcsObjectIdType>> entryWithVersion : entries.entrySet()) {
            FragmentAssembler<DcsObjectType, DcsObjectIdType> entry = entryWithVersion.getValue();

            if (filter == null || filter.apply(entry)) {
                matchingEntries.add(entry);
            }
        }

        return matchingEntries;
    }
}
