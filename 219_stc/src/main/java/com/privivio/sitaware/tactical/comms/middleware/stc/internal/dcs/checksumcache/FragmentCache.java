package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.checksumcache;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsSynchronisationStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.FragmentMetadata;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.StorageHashes;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.DcsFragmentor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.FragmentCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DisassembledObjectAssembler;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentAssembler;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorage;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.and;
import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.eq;
import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.ge;
import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.le;

/**
 * Stores dcsObject fragments on disk and groups them into assemblers per object id and version.
 */
public class FragmentCache<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType> {

    /**
     * Package-visible so that FragmentSourceView can fetch pages from the store directly.
     */
    final FragmentStore<DcsObjectType, DcsObjectIdType> fragments;
    private final ChecksumIndex<DcsObjectType, DcsObjectIdType> hashIndex;
    private final DcsDiskStorage<DcsObjectType, DcsObjectIdType> objectIndex;

    /**
     * Read once per pagedFragments call, so a change affects only sets created after it.
     */
    private int pageSize = 10000;

    FragmentCache(DiskStorage diskStorage, DcsEncoder<DcsObjectType, DcsObjectIdType> encoder,
            ChecksumIndex<DcsObjectType, DcsObjectIdType> hashIndex,
            DcsDiskStorage<DcsObjectType, DcsObjectIdType> objectIndex) {
        this.hashIndex = hashIndex;
        this.objectIndex = objectIndex;
        this.fragments = new FragmentStore<>(diskStorage, encoder);
    }

    /**
     * Forwards the value to the fragment store; non-positive values are ignored.
     * @param retentionSeconds timespan to retain fragment entries.
     */
    void expireAt(long retentionSeconds) {
        // A zero or negative retention leaves the store's expiry setting as it was.
        if (retentionSeconds > 0) {
            fragments.expireAt(retentionSeconds);
        }
    }

    /**
     * Forwards the value to the fragment store; non-positive values are ignored.
     * @param currentTime time passed on to the fragment store.
     */
    void expireBefore(long currentTime) {
        // A zero or negative time counts as unset, and no expiry pass is triggered.
        if (currentTime > 0) {
            fragments.expireBefore(currentTime);
        }
    }

    /**
     * Number of fragments loaded per page when iterating all fragments.
     */
    void setPageSize(int pageSize) {
        // Not validated here; the value is handed unchanged to PagedDcsObjectSet on the next
        // pagedFragments call.
        this.pageSize = pageSize;
    }

    int getPageSize() {
        return pageSize;
    }

    FragmentCodec<DcsObjectType, DcsObjectIdType> findObject(NodeContext nodeContext) {
        return fragments.findObject(nodeContext);
    }

    DcsObjectFragment<DcsObjectIdType> findFragment(NodeContext nodeContext, FragmentId<DcsObjectIdType> id) {
        return fragments.findFragment(nodeContext, id);
    }

    public boolean acceptFragment(NodeContext nodeContext, DcsObjectFragment<DcsObjectIdType> fragment,
            DcsSynchronisationStrategy<DcsObjectIdType> strategy) {
        return fragments.acceptFragment(nodeContext, fragment, strategy);
    }

    /**
     * A set of all fragments, that does not load the complete set at once but performs paging instead.
     */
    Set<DcsObjectFragment<DcsObjectIdType>> pagedFragments(NodeContext nodeContext) {
        // The view keeps this cache and the node context, so pages are loaded from disk only as
        // the set is iterated.
        PageLoader<DcsObjectFragment<DcsObjectIdType>> fragmentPageLoader = new FragmentSourceView(this, nodeContext);
        return new PagedDcsObjectSet<DcsObjectFragment<DcsObjectIdType>>(fragmentPageLoader, pageSize);
    }

    Set<DcsObjectFragment<DcsObjectIdType>> findFragmentsById(NodeContext nodeContext, DcsObjectIdType dcsObjectId) {
        // The id column holds text, so ids are matched by their toString form; stored and queried
        // ids must render the same way.
        StorageFilterDescription idFilter = StorageFilterDescriptionUtil.eq("id", dcsObjectId.toString());
        // An offset and limit of -1 ask for every matching row rather than a page.
        return fragments.queryFragments(nodeContext, idFilter, -1, -1);
    }

    Set<DcsObjectFragment<DcsObjectIdType>> findFragmentsByIds(NodeContext nodeContext,
            Collection<FragmentId<DcsObjectIdType>> filterIds) {
        // Fragment ids are turned into strings so that one query can match any of them.
        StorageFilterDescription idFilter = StorageFilterDescriptionUtil.containsAny("fragmentId", DiskStorageUtils.toStringArray(filterIds));
        return fragments.queryFragments(nodeContext, idFilter, -1, -1);
    }

    Set<DcsObjectFragment<DcsObjectIdType>> findFragmentsMatching(NodeContext nodeContext,
            StorageFilterDescription filter) {
        return fragments.queryFragments(nodeContext, filter, -1, -1);
    }

    /**
     * Lookup all fragments with a version in the given range and an expire time not after nowInSeconds.
     * @param minVersion min version to look for
     * @param maxVersion max version to look for
     * @return set of matching fragments
     */
    public Set<DcsObjectFragment<DcsObjectIdType>> findFragmentsInRange(NodeContext nodeContext, long minVersion,
            long maxVersion, long nowInSeconds) {
        // Both version bounds are inclusive. Because expireTime uses le, only fragments that
        // expire at or before nowInSeconds match.
        StorageFilterDescription rangeFilter = and(
                and(ge("version", minVersion),
                        le("version", maxVersion)),
                le("expireTime", nowInSeconds));
        return fragments.queryFragmentsInRange(nodeContext, rangeFilter, -1, -1);
    }

    /**
     * Find fragmentAssembler containing fragments of a given version of an item.
     *
     * @param itemIdentifier identifying the item
     * @param version version to look up
     * @return assembler for the item, or null if no fragments are stored
     */
    FragmentAssembler<DcsObjectType, DcsObjectIdType> findObjectVersion(NodeContext nodeContext, DcsObjectIdType itemIdentifier,
            long version) {
        //where id  = x and version=y
        StorageFilterDescription idAndVersionFilter = and(
                eq("id", itemIdentifier.toString()),
                eq("version", version)
        );
        // Every fragment of this id and version is loaded in one query.
        Collection<DcsObjectFragment<DcsObjectIdType>> result = fragments.queryFragments(nodeContext, idAndVersionFilter, -1, -1);
        if (result.isEmpty()) {
            return null;
        }
        // The total count and object checksum come from whichever fragment the iterator yields
        // first. All fragments of one id and version are expected to agree on both.
        DcsObjectFragment<DcsObjectIdType> fragmentPrototype = result.iterator().next();

        // The assembler is keyed by the requested id, not by the id read back from the fragment.
        FragmentAssembler<DcsObjectType, DcsObjectIdType> assembler = new DisassembledObjectAssembler<DcsObjectType, DcsObjectIdType>(objectIndex, nodeContext,
                itemIdentifier,
                fragmentPrototype.getTotalFragments(), version, StorageHashes.createHash(fragmentPrototype.getChecksumOfDcsObject()));
        // All stored fragments are added at once, so the assembler may be partial if some
        // fragments are not on disk yet.
        assembler.addFragments(result);
        return assembler;
    }

    /**
     * Groups the fragments of the given object id, optionally narrowed by extra filters, into their objects
     * @return assemblers grouped by object id and version.
     */
    Set<FragmentAssembler<DcsObjectType, DcsObjectIdType>> groupFragments(NodeContext nodeContext,
            DcsObjectIdType passthroughIdWorkaround, StorageFilterDescription extractFilters) {
        final Map<DcsObjectIdType, Map<Long, FragmentAssembler<DcsObjectType, DcsObjectIdType>>> idVersionBuckets = new HashMap<>();

        //id = x
        StorageFilterDescription fragmentsOfId = StorageFilterDescriptionUtil.eq("id", passthroughIdWorkaround.toString());

        // A null extractFilters selects every fragment of the id; otherwise a fragment must match
        // both filters.
        StorageFilterDescription filter = extractFilters == null ? fragmentsOfId : StorageFilterDescriptionUtil.and(fragmentsOfId, extractFilters);
        Collection<DcsObjectFragment<DcsObjectIdType>> allReceivedFragments = fragments.queryFragments(nodeContext, filter, -1,
                -1);
        for (DcsObjectFragment<DcsObjectIdType> fragment : allReceivedFragments) {
            // One assembler per object id and version. The first fragment seen in a bucket fixes
            // that bucket's total count and checksum. Since the query filters on
            // passthroughIdWorkaround, that id is used for every assembler.
            FragmentAssembler<DcsObjectType, DcsObjectIdType> assemble = idVersionBuckets
                    .computeIfAbsent(fragment.getDcsObjectId(), (x) -> new HashMap<>())
                    .computeIfAbsent(fragment.getVersion(),
                            (x) -> new DisassembledObjectAssembler<>(objectIndex, nodeContext, passthroughIdWorkaround,
                                    fragment.getTotalFragments(), fragment.getVersion(), StorageHashes.createHash(fragment.getChecksumOfDcsObject())));
            assemble.addFragment(fragment);
        }

        //flatten map and return
        Set<FragmentAssembler<DcsObjectType, DcsObjectIdType>> groupedAssemblers = new HashSet<>();
        // The result is a flat set, so callers must read id and version from the assembler itself.
        for (Map<Long, FragmentAssembler<DcsObjectType, DcsObjectIdType>> buckets : idVersionBuckets.values()) {
            groupedAssemblers.addAll(buckets.values());
        }
        return groupedAssemblers;
    }

    /**
     * Finds the most recent version of a given object identifier.
     *
     * @param dcsObjectId object identifier.
     * @return latest version or null
     */
    Long latestVersionOf(NodeContext nodeContext, DcsObjectIdType dcsObjectId) {
        return fragments.latestVersionOf(nodeContext, dcsObjectId);
    }

    /**
     * Offers a fragment to the fragment store.
     *
     * @param incomingFragment the fragment to offer.
     * @param strategy strategy used to determine which fragments win and lose in case of conflict.
     * @return FragmentAssembler for the fragment's object version if the fragment was accepted, otherwise null
     */
    FragmentAssembler<DcsObjectType, DcsObjectIdType> resolveFragments(NodeContext nodeContext,
            DcsObjectFragment<DcsObjectIdType> incomingFragment, DcsSynchronisationStrategy<DcsObjectIdType> strategy) {
        // An accepted fragment leads to a fresh query. The assembler returned holds every stored
        // fragment of that version, not just the incoming one.
        boolean acceptance = fragments.acceptFragment(nodeContext, incomingFragment, strategy);
        if (acceptance) {
            return findObjectVersion(nodeContext, incomingFragment.getDcsObjectId(), incomingFragment.getVersion());
        }
        return null;
    }

    /**
     * Attach complete dcsObject to all fragments
     *
     * @param returned fragments to associate an object with.
     */
    void attachObject(Collection<DcsObjectFragment<DcsObjectIdType>> returned, DcsObjectType dcsObject) {
        for (DcsObjectFragment<DcsObjectIdType> fragment : returned) {
            fragment.setDcsObject(dcsObject);
        }
    }

    /**
     * Collects the fragments of all assemblers and offers them to the fragment store.
     *
     * @param fragmentAssemblers assemblers to store in cache.
     * @param strategy strategy for adding.
     * @return the collected fragments if accepted, otherwise an empty list
     */
    Collection<DcsObjectFragment<DcsObjectIdType>> collectFragments(NodeContext nodeContext,
            Collection<FragmentAssembler<DcsObjectType, DcsObjectIdType>> fragmentAssemblers,
            DcsSynchronisationStrategy<DcsObjectIdType> strategy) {
        Collection<DcsObjectFragment<DcsObjectIdType>> collectedFragments = new ArrayList<>();
        for (FragmentAssembler<DcsObjectType, DcsObjectIdType> ass : fragmentAssemblers) {
            collectedFragments.addAll(ass.getFragments());
        }
        // All collected fragments go to the store in one call. The caller gets either all of them
        // or an empty list.
        if (this.fragments.resolveFragments(nodeContext, collectedFragments, strategy)) {
            return collectedFragments;
        }
        return Collections.emptyList();
    }

    /**
     * @return the number of fragments in cache
     */
    int countFragments(NodeContext nodeContext) {
        return this.fragments.countFragments(nodeContext);
    }

    private DcsFragmentor<DcsObjectType, DcsObjectIdType> lookupEncoder(NodeContext nodeContext) {
        return objectIndex.getFragmentor(nodeContext);
    }

    /**
     * Splits a dcsObject into fragments and offers them to the fragment store.
     *
     * If no hash is supplied, it is computed from the supplied encoded bytes or, when those are null,
     * from the default encoding of the dcsObject.
     *
     * @param dcsObject dcsObject to split into fragments.
     * @param matchingDcsObjectHash pre-calculated hash or null if it should be calculated.
     * @param dcsEncoded already encoded bytes of the object, or null.
     * @param strategy strategy for conflict resolution
     * @return FragmentAssembler containing the stored fragments, or null if the fragments were not accepted.
     */
    FragmentAssembler<DcsObjectType, DcsObjectIdType> createFragmentSet(NodeContext nodeContext, DcsObjectType dcsObject,
            FragmentMetadata matchingDcsObjectHash, byte[] dcsEncoded, DcsSynchronisationStrategy<DcsObjectIdType> strategy) {
        // Hash source in order of preference: the supplied hash, then a hash of dcsEncoded, then
        // the encoder's default serialisation. Cached checksums compare equal only if both sides
        // used the same bytes.
        if (matchingDcsObjectHash == null) {
            //can use default serialisation format for comparison
            matchingDcsObjectHash = dcsEncoded != null ? hashIndex.checksumOfBytes(dcsEncoded) : hashIndex.computeChecksum(dcsObject);
        }
        DcsFragmentor<DcsObjectType, DcsObjectIdType> encoder = lookupEncoder(nodeContext);
        // Each fragment is given the object's checksum as an int. findObjectVersion and
        // groupFragments later rebuild their assemblers from it.
        Collection<DcsObjectFragment<DcsObjectIdType>> dcsFragments = encoder.disassemble(dcsObject, StorageHashes.toInt(matchingDcsObjectHash));
        FragmentAssembler<DcsObjectType, DcsObjectIdType> fragmentAssembler
                = new DisassembledObjectAssembler<DcsObjectType, DcsObjectIdType>(objectIndex, nodeContext, dcsObject.getId(), dcsFragments.size(),
                        dcsObject.getVersion(), matchingDcsObjectHash);
        // The original object is attached only if addFragments reports true. Otherwise the
        // assembler is still offered to the store, but without it.
        if (fragmentAssembler.addFragments(dcsFragments)) {  //adds the fragments to the assembler
            fragmentAssembler.setAssembledObject(dcsObject);
        }

        // The assembler is built before the store decides; on rejection it is dropped and null is
        // returned.
        boolean accepted = fragments.acceptFragments(nodeContext,
                fragmentAssembler.getFragments(), strategy);
        if (accepted) {
            return fragmentAssembler;
        }
        return null;
    }
}
