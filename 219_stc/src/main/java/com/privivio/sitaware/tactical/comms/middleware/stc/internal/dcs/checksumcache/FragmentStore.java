/*
 * Stores a DCS's object fragments in one disk table, each row tagged with the node (socket id and
 * compatibility version name) and the fragment id's string, and reads them back as fragment
 * objects. Writes go through valuesOf, which encodes a whole-object fragment with the DCS encoder
 * and a partial one with the node's fragment codec. Reads go through rows and decode, which
 * reverse this and take the checksum and times from their own columns. Every storage access takes
 * a connection and releases it in a finally block, so a thrown exception still returns it. Expiry
 * is applied as a filter on reads and as bulk deletes across all nodes.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.checksumcache;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsSynchronisationStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.FragmentCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.FragmentCodecFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.Fragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.SoloFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.persistence.checksumcache.tables.DcsFragmentsTable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.AbstractTable;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.ColumnValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorage;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConnection;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.SelectResult;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.SortOrder;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageBytesValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageIntegerValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.persistence.checksumcache.tables.DcsFragmentsTable.*;
import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.and;
import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.eq;
import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.gt;
import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.le;
import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.lt;
import static com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil.or;

/**
 * Keeps the fragments of a DCS's objects in the dcsFragments table of its disk storage, apart for each node (socket
 * and compatibility version). A fragment holding a whole object is kept as the DCS encoding of the object, a part of
 * an object as the message the node's fragment codec makes of it. The synchronisation strategy given is told of
 * the fragments stored and removed.
 */
class FragmentStore<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType> {

    private static final Logger LOG = LoggerFactory.getLogger(FragmentStore.class);

    private final DiskStorage storage;
    /**
     * Encodes and decodes whole objects for SoloFragment rows, and is handed to the factory that
     * builds each node's codec.
     */
    private final DcsEncoder<DcsObjectType, DcsObjectIdType> encoder;
    /**
     * The single table shared by all nodes; rows are told apart by their socket id and
     * compatibility version columns.
     */
    private final AbstractTable fragments = DcsFragmentsTable.getInstance();
    /**
     * One codec per node, created on first use; computeIfAbsent on a ConcurrentHashMap creates at
     * most one codec per node even under concurrent calls.
     */
    private final Map<NodeContext, FragmentCodec<DcsObjectType, DcsObjectIdType>> codecs = new ConcurrentHashMap<>();

    /**
     * Creates the table before any query runs; the connection is released even if creation or
     * commit throws.
     */
    FragmentStore(DiskStorage storage, DcsEncoder<DcsObjectType, DcsObjectIdType> encoder) {
        this.storage = storage;
        this.encoder = encoder;
        DiskStorageConnection connection = storage.getWriteConnection();
        try {
            connection.createTable(fragments);
            connection.commit();
        } finally {
            storage.releaseConnection(connection);
        }
    }

    /**
     * The fragment codec of the node.
     */
    FragmentCodec<DcsObjectType, DcsObjectIdType> findObject(NodeContext node) {
        // The node is the map key, so codec reuse rests on NodeContext's equals and hashCode:
        // nodes that compare equal share one codec.
        return codecs.computeIfAbsent(node, key -> FragmentCodecFactory.create(encoder, key));
    }

    /**
     * Deletes the fragments whose expire time is at or before the given time.
     */
    void expireAt(long time) {
        // No node filter is added, so this applies to every node; with time 5000, a row expiring
        // at 5000 goes and one at 5001 stays.
        delete(le(EXPIRE_TIME_NAME, time));
    }

    /**
     * Deletes the fragments that expired more than timeToLiveMillis ago.
     */
    void expireBefore(long timeToLiveMillis) {
        // The cutoff is strict: with now at 10000 and timeToLiveMillis 3000, a row expiring at
        // 6999 goes and one at 7000 stays. Like expireAt, this ignores the node.
        delete(lt(EXPIRE_TIME_NAME, SystemTimeProvider.getTime() - timeToLiveMillis));
    }

    boolean acceptFragment(NodeContext node, DcsObjectFragment<DcsObjectIdType> fragment,
                           DcsSynchronisationStrategy<DcsObjectIdType> strategy) {
        // Same all-or-nothing storing and strategy notification as the batch form.
        return acceptFragments(node, Collections.singletonList(fragment), strategy);
    }

    /**
     * Stores the fragments, in place of those of the same ids, and tells the strategy, if any.
     *
     * @return false if they could not be stored
     */
    boolean acceptFragments(NodeContext node, Collection<DcsObjectFragment<DcsObjectIdType>> accepted,
                            DcsSynchronisationStrategy<DcsObjectIdType> strategy) {
        DiskStorageConnection connection = storage.getWriteConnection();
        try {
            for (DcsObjectFragment<DcsObjectIdType> fragment : accepted) {
                // Deleting the node's row of the same fragment id first makes the insert a
                // replacement, so re-accepting a fragment does not add a second row.
                connection.deleteQuery(fragments, ofFragment(node, fragment.getId()));
                if (!connection.insertQuery(fragments, valuesOf(node, fragment))) {
                    // Rollback discards this batch's uncommitted deletes and inserts, so on
                    // failure the strategy is not told of any fragment in the batch.
                    connection.rollback();
                    LOG.error("Fragment {} could not be stored on disk", fragment.getId());
                    return false;
                }
            }
            connection.commit();
        } finally {
            storage.releaseConnection(connection);
        }
        // The strategy hears of the whole batch only after the commit and the connection release,
        // with null as the second argument.
        if (strategy != null) {
            strategy.addFragmentsInTransaction(accepted, null);
        }
        return true;
    }

    /**
     * Removes the fragments and tells the strategy, if any.
     */
    boolean resolveFragments(NodeContext node, Collection<DcsObjectFragment<DcsObjectIdType>> removed,
                             DcsSynchronisationStrategy<DcsObjectIdType> strategy) {
        DiskStorageConnection connection = storage.getWriteConnection();
        try {
            for (DcsObjectFragment<DcsObjectIdType> fragment : removed) {
                // An id with no stored row is skipped by its delete; the result of each delete is
                // not checked.
                connection.deleteQuery(fragments, ofFragment(node, fragment.getId()));
            }
            connection.commit();
        } finally {
            storage.releaseConnection(connection);
        }
        // As in acceptFragments, the strategy is told only after the commit; the method returns
        // true whenever nothing throws.
        if (strategy != null) {
            strategy.removeFragmentsInTransaction(removed, null);
        }
        return true;
    }

    /**
     * The fragment of the id, or null if it is not stored or has expired.
     */
    DcsObjectFragment<DcsObjectIdType> findFragment(NodeContext node, FragmentId<DcsObjectIdType> id) {
        // Offset and limit of -1 ask for no paging; rows adds the node filter and queryFragments
        // the expiry filter. If several rows match, the first in table key order is returned.
        Set<DcsObjectFragment<DcsObjectIdType>> found = queryFragments(node, eq(FRAGMENT_ID_NAME, id.toString()), -1, -1);
        return found.isEmpty() ? null : found.iterator().next();
    }

    /**
     * The node's fragments that pass the filter and have not expired; a limit of 0 or less gives all.
     */
    Set<DcsObjectFragment<DcsObjectIdType>> queryFragments(NodeContext node, StorageFilterDescription filter, int offset, int limit) {
        // A row with no expire time never expires; one whose expire time equals now already counts
        // as expired, in line with expireAt's at-or-before rule.
        StorageFilterDescription unexpired = or(eq(EXPIRE_TIME_NAME, null), gt(EXPIRE_TIME_NAME, SystemTimeProvider.getTime()));
        return queryFragmentsInRange(node, filter == null ? unexpired : and(filter, unexpired), offset, limit);
    }

    /**
     * The node's fragments that pass the filter, expired or not.
     */
    Set<DcsObjectFragment<DcsObjectIdType>> queryFragmentsInRange(NodeContext node, StorageFilterDescription filter, int offset, int limit) {
        // LinkedHashSet keeps the rows' table key order, while fragments that decode to equal
        // objects collapse into one entry.
        Set<DcsObjectFragment<DcsObjectIdType>> found = new LinkedHashSet<>();
        for (SelectResult row : rows(node, filter, offset, limit, FRAGMENT_TABLE_KEY_NAME, SortOrder.ASCENDING)) {
            found.add(decode(node, row));
        }
        return found;
    }

    /**
     * Pages through the node's unexpired fragments in table key order; offset and limit go
     * straight to the storage query.
     */
    Set<DcsObjectFragment<DcsObjectIdType>> fetchPage(NodeContext node, int offset, int limit) {
        return queryFragments(node, null, offset, limit);
    }

    /**
     * The newest version of the object of which the node has fragments, or null.
     */
    Long latestVersionOf(NodeContext node, DcsObjectIdType id) {
        // Sorting by version descending with limit 1 yields the highest stored version. No expiry
        // filter is applied, so expired rows still count; ids match by their toString form, as
        // valuesOf stored them.
        List<SelectResult> newest = rows(node, eq(ID_NAME, id.toString()), 0, 1, VERSION_NAME, SortOrder.DESCENDING);
        return newest.isEmpty() ? null : longOf(newest.get(0), VERSION_NAME);
    }

    int countFragments(NodeContext node) {
        DiskStorageConnection connection = storage.getReadConnection();
        try {
            // Uses the same unexpired rule as queryFragments, so the count agrees with what
            // fetchPage returns over all pages.
            Integer count = connection.getNumberOfObjectsInTable(fragments, and(ofNode(node),
                    or(eq(EXPIRE_TIME_NAME, null), gt(EXPIRE_TIME_NAME, SystemTimeProvider.getTime()))));
            // A null count from the storage is read as no fragments.
            return count != null ? count : 0;
        } finally {
            storage.releaseConnection(connection);
        }
    }

    private void delete(StorageFilterDescription filter) {
        DiskStorageConnection connection = storage.getWriteConnection();
        try {
            // The commit happens only when the delete reports true; otherwise the connection is
            // released without a commit.
            if (connection.deleteQuery(fragments, filter)) {
                connection.commit();
            }
        } finally {
            storage.releaseConnection(connection);
        }
    }

    private List<SelectResult> rows(NodeContext node, StorageFilterDescription filter, int offset, int limit,
                                    String orderField, SortOrder sortOrder) {
        DiskStorageConnection connection = storage.getReadConnection();
        try {
            // Every query is narrowed to the node, and all columns are selected because decode
            // needs several of them.
            return connection.selectQuery(fragments, filter == null ? ofNode(node) : and(ofNode(node), filter), null,
                    fragments.getColumns(), Collections.singletonList(fragments.getColumn(orderField)), sortOrder, offset, limit);
        } finally {
            storage.releaseConnection(connection);
        }
    }

    private static StorageFilterDescription ofNode(NodeContext node) {
        // The compatibility version is matched by its name(), the same form valuesOf writes.
        return and(eq(SOCKET_ID_NAME, node.getSocketId()), eq(STC_COMPATIBILITY_VERSION_NAME, node.getCompatibilityVersion().name()));
    }

    private static StorageFilterDescription ofFragment(NodeContext node, FragmentId<?> id) {
        return and(ofNode(node), eq(FRAGMENT_ID_NAME, id.toString()));
    }

    @SuppressWarnings("unchecked")
    private List<ColumnValue> valuesOf(NodeContext node, DcsObjectFragment<DcsObjectIdType> fragment) {
        // Only a SoloFragment is stored as a whole object; every other fragment is cast to
        // Fragment and encoded by the node's codec.
        boolean whole = fragment instanceof SoloFragment;
        // A whole fragment is stored as the DCS encoding of a one-element list, which decode reads
        // back with get(0).
        byte[] encoded = whole ? DiskObjectStore.bytesOf(encoder.encode(Collections.singletonList((DcsObjectType) fragment.getDcsObject())))
                : DiskObjectStore.bytesOf(findObject(node).encode((Fragment<DcsObjectIdType>) fragment));
        // Whole fragments need no encoded id, so an empty array fills the column.
        byte[] encodedId = whole ? new byte[0] : DiskObjectStore.bytesOf(((Fragment<DcsObjectIdType>) fragment).getEncodedId());
        // A missing max persistence time is stored as 0, so a partial fragment read back by decode
        // has 0 rather than null.
        Long maxPersistence = fragment.getMaxPersistenceTime();
        return Arrays.asList(
                new ColumnValue(SOCKET_ID_NAME, new StorageStringValue(node.getSocketId())),
                new ColumnValue(STC_COMPATIBILITY_VERSION_NAME, new StorageStringValue(node.getCompatibilityVersion().name())),
                new ColumnValue(FRAGMENT_ID_NAME, new StorageStringValue(fragment.getId().toString())),
                new ColumnValue(FRAGMENT_TYPE_NAME, new StorageIntegerValue(whole ? FRAGMENT_TYPE_FULL : FRAGMENT_TYPE_PARTIAL)),
                new ColumnValue(FRAGMENT_NUMBER_NAME, new StorageIntegerValue(fragment.getFragmentNumber())),
                new ColumnValue(FRAGMENTS_MAX_NUMBER_NAME, new StorageIntegerValue(fragment.getTotalFragments())),
                new ColumnValue(ID_NAME, new StorageStringValue(fragment.getDcsObjectId().toString())),
                new ColumnValue(VERSION_NAME, new StorageIntegerValue(fragment.getVersion())),
                new ColumnValue(OBJECT_HASH_NAME, new StorageIntegerValue(fragment.getChecksumOfDcsObject())),
                new ColumnValue(ENCODED_FRAGMENT_NAME, new StorageBytesValue(encoded)),
                new ColumnValue(ENCODED_ID_NAME, new StorageBytesValue(encodedId)),
                new ColumnValue(EXPIRE_TIME_NAME, new StorageIntegerValue(fragment.getExpireTime())),
                new ColumnValue(MAX_PERSISTENCE_INTERVAL_NAME, new StorageIntegerValue(maxPersistence != null ? maxPersistence : 0L)));
    }

    private DcsObjectFragment<DcsObjectIdType> decode(NodeContext node, SelectResult row) {
        ByteBuffer encoded = ByteBuffer.wrap((byte[]) row.getColumnValue(ENCODED_FRAGMENT_NAME).getStorageValue().getValue());
        // The checksum is read back as a long, and the cast narrows it to the int that the
        // fragment constructors take.
        int objectHash = (int) longOf(row, OBJECT_HASH_NAME);
        if (longOf(row, FRAGMENT_TYPE_NAME) == FRAGMENT_TYPE_FULL) {
            // For a whole fragment, only the encoded object and the checksum are read; its expire
            // and persistence columns are not applied.
            return new SoloFragment<>(encoder.decode(encoded).get(0), objectHash);
        }
        // The codec message begins with a one-byte type code, and the rest is sliced off as the
        // body the codec decodes.
        byte typeCode = encoded.get();
        Fragment<DcsObjectIdType> message = findObject(node).decode(typeCode, encoded.slice());
        Long maxPersistence = longOf(row, MAX_PERSISTENCE_INTERVAL_NAME);
        // The message carries neither the object's checksum nor its times: they come from their columns.
        return new Fragment<>(message.getFragmentNumber(), message.getTotalFragments(), objectHash, message.getDcsObjectId(),
                message.getEncodedId(), message.getVersion(), message.getEncodedVersion(), message.getPayloadFragment(),
                (Long) row.getColumnValue(EXPIRE_TIME_NAME).getStorageValue().getValue(), maxPersistence);
    }

    private static long longOf(SelectResult row, String fieldName) {
        // Integer columns come back as Long; a null value would throw NullPointerException when
        // unboxed to the long returned here.
        return (Long) row.getColumnValue(fieldName).getStorageValue().getValue();
    }
}
