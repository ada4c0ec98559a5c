/*
 * Uses the same paging rule as ExpiredPagedCollection, but pages come from the store's
 * filtered-page query. The includeExpired flag is fixed at construction, and no sort order is set
 * here.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.checksumcache;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;

import java.util.Collection;

/**
 * FilteredPagedCollection paginates over filtered DCS objects.
 *
 */
class FilteredPagedCollection implements PageLoader {

    final StorageFilterDescription filter;
    final boolean includeExpired;
    final DcsObjectCache cache;

    FilteredPagedCollection(DcsObjectCache cache, StorageFilterDescription filter, boolean includeExpired) {
        this.cache = cache;
        this.filter = filter;
        this.includeExpired = includeExpired;
    }

    @Override
    public int count() {
        // No total is available, so a caller relying on count gets UnsupportedOperationException.
        throw new UnsupportedOperationException("Method \"size\" not supported");
    }

    @Override
    public Collection fetchPage(int offset, int pageSize) {
        return cache.store.getFilteredPage(filter, offset, pageSize, includeExpired);
    }

    @Override
    public boolean hasNextPage(Collection page, int offset, int pageSize) {
        try {
            // Continues only while pages are full; with pageSize 50, a 50-row page asks for more
            // and a 49-row page ends.
            return page.size() >= pageSize;
        } catch (UnsupportedOperationException e) {
            throw e;
        }
    }
}
