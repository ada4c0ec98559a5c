/*
 * Wraps a DiskObjectStore built over the shared disk storage, encoder, field mapper and checksum
 * index, and passes most reads and writes straight through. It adds handling of arguments on top
 * of the store: non-positive expiry times skip deletion, negative paging values fall back to 0 and
 * the page size, expiry queries become expireTime conditions, and a version check gates
 * getObjectWithVersionBelow. Multi-page results come back as PagedDcsObjectSet instances whose
 * loaders read the store field directly.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.checksumcache;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsObjSetState;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.FragmentMetadata;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.persistence.checksumcache.tables.DcsObjectsTable;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorage;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.SortOrder;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.CustomFieldMapper;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil;

import java.util.Collection;
import java.util.Set;

/**
 * DcsObjectCache manages object state through a disk-backed store.
 * @param <DcsObjectType> the DCS object type
 * @param <DcsObjectIdType> the DCS object id type
 */
class DcsObjectCache<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType> {
    /**
     * Package-visible so FilteredPagedCollection and ExpiredPagedCollection can query it directly.
     */
    final DiskObjectStore<DcsObjectType, DcsObjectIdType> store;
    /**
     * Used as the limit when a caller passes a negative one, and as the page size of expiry
     * queries; setPageSize affects only later calls.
     */
    private int pageSize = 10000;

    DcsObjectCache(DiskStorage storage, DcsEncoder<DcsObjectType, DcsObjectIdType> encoder, CustomFieldMapper<DcsObjectType> mapper,
                   ChecksumIndex<DcsObjectType, DcsObjectIdType> checksumIndex) {
        this.store = new DiskObjectStore<>(storage, encoder, mapper, checksumIndex);
    }

    /**
     * A time of zero or less returns true without touching the store; deleteObjectsExpiredBefore
     * applies the same guard.
     */
    boolean deleteExpired(long now) {
        return now > 0L ? store.deleteExpired(now) : true;
    }

    boolean deleteObjectsExpiredBefore(long before) {
        return before > 0L ? store.deleteObjectsExpiredBefore(before) : true;
    }

    void setPageSize(int size) { this.pageSize = size; }

    int getPageSize() { return pageSize; }

    /**
     * Clamps the arguments: offset -5 becomes 0 and limit -1 becomes pageSize (10000 by default),
     * while offset 20 with limit 50 stay as given.
     */
    Set<DcsObjectType> getFilteredPage(StorageFilterDescription filter, int offset, int limit, boolean includeExpired) {
        int start = offset < 0 ? 0 : offset;
        int size = limit < 0 ? pageSize : limit;
        FilteredPagedCollection pager = new FilteredPagedCollection(this, filter, includeExpired);
        return new PagedDcsObjectSet<>(pager, start, size);
    }

    Set<DcsObjectType> getQueryPage(StorageFilterDescription filter, int offset, int limit) {
        return store.getQueryPage(filter, offset, limit);
    }

    DcsChanges<Set<DcsObjectType>, DcsObjectIdType> getChangesSince(long since, StorageFilterDescription filter, int limit) {
        return store.getChangesSince(since, filter, limit);
    }

    DcsObjectType getObject(DcsObjectIdType id) {
        return store.getObject(id);
    }

    Set<DcsObjectType> getObjects(Collection<DcsObjectIdType> ids, boolean includeExpired) {
        return store.getObjects(ids, includeExpired);
    }

    private Set<DcsObjectType> queryAll(StorageFilterDescription filter) {
        // Pages come sorted by ascending expireTime, pageSize rows at a time; the loader cannot
        // report a total count.
        return new PagedDcsObjectSet<>(new ExpiredPagedCollection(this, filter), pageSize);
    }

    Set<DcsObjectType> getObjectsExpiredBefore(long before) {
        // Includes the bound: with before 1000, an object expiring at exactly 1000 matches.
        return queryAll(StorageFilterDescriptionUtil.le("expireTime", Long.valueOf(before)));
    }

    Set<DcsObjectType> getObjectsExpiredBetween(long lowerBound, long upperBound) {
        // Both bounds are inclusive, so for 100 and 200 the objects expiring at 100, 150 and 200
        // all match.
        return queryAll(StorageFilterDescriptionUtil.and(new StorageFilterDescription[]{
                StorageFilterDescriptionUtil.ge("expireTime", Long.valueOf(lowerBound)),
                StorageFilterDescriptionUtil.le("expireTime", Long.valueOf(upperBound))}));
    }

    Set<DcsObjectType> getObjectsExpiredSince(long since, int offset, int limit) {
        // Unlike getFilteredPage, offset and limit are not clamped here; rows start at since,
        // inclusive, in ascending expireTime order.
        StorageFilterDescription filter = StorageFilterDescriptionUtil.ge("expireTime", since);
        return store.getQueryPageSorted(filter, offset, limit, DcsObjectsTable.getInstance().getColumn("expireTime"), SortOrder.ASCENDING);
    }

    DcsObjSetState setObjectState(DcsObjectType object) {
        return putObject(object, null, null, false);
    }

    DcsObjSetState putObject(DcsObjectType object, FragmentMetadata metadata, byte[] serializedObject, boolean skipSerialization) {
        return store.putObject(object, metadata, serializedObject, skipSerialization);
    }

    boolean removeObjects(Collection<DcsObjectType> objects) {
        return store.removeObjects(objects);
    }

    /**
     * Returns the object only when the id is non-null, the object exists, its version is strictly
     * below the given one and the store reports it removable. A stored version 3 qualifies against
     * 5 but not against 3, and every other case returns null.
     */
    DcsObjectType getObjectWithVersionBelow(DcsObjectIdType id, long version) {
        DcsObjectType object = getObject(id);
        if (id != null && object != null && object.getVersion() < version && store.isRemovable(id)) {
            return object;
        }

        return null;
    }

    int getSize() {
        return store.count();
    }
}
