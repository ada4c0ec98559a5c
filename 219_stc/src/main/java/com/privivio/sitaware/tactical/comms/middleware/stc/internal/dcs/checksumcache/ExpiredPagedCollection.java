/*
 * Supplies pages of a fixed filter from the cache's store, sorted by ascending expireTime, and
 * decides from how full the last page was whether another one follows. It cannot report a total,
 * so count always throws.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.checksumcache;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.persistence.checksumcache.tables.DcsObjectsTable;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.SortOrder;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;

import java.util.Collection;

/**
 * ExpiredPagedCollection paginates over records filtered by expiry time.
 *
 */
class ExpiredPagedCollection implements PageLoader {
    final StorageFilterDescription filter;
    final DcsObjectCache cache;
    ExpiredPagedCollection(DcsObjectCache cache, StorageFilterDescription filter) {
        this.cache = cache;
        this.filter = filter;
    }

    @Override
    public int count() {
        throw new UnsupportedOperationException("Method \"size\" not supported");
    }

    @Override
    public Collection fetchPage(int offset, int pageSize) {
        return cache.store.getQueryPageSorted(filter, offset, pageSize, DcsObjectsTable.getInstance().getColumn("expireTime"), SortOrder.ASCENDING);
    }

    @Override
    public boolean hasNextPage(Collection page, int offset, int pageSize) {
        try {
            // A full page means another fetch. With pageSize 10000, a page of 10000 rows continues
            // and 9999 stops, so an exact multiple costs one extra, empty fetch.
            return page.size() >= pageSize;
        } catch (UnsupportedOperationException e) {
            throw e;
        }
    }
}
