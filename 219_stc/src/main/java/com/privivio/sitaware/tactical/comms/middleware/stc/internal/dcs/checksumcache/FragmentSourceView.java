/*
 * Adapts a FragmentCache to the PageLoader interface used by PagedDcsObjectSet, loading fragments
 * for one node context straight from the cache's fragment store by offset and limit. Paging
 * continues while pages come back full, and count is not supported.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.checksumcache;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.Collection;

/**
 * Loader of fragments from db.
 */
class FragmentSourceView implements PageLoader {

    final NodeContext nodeContext;
    final FragmentCache fragmentCache;

    FragmentSourceView(FragmentCache fragmentCache, NodeContext nodeContext) {
        this.fragmentCache = fragmentCache;
        this.nodeContext = nodeContext;
    }

    @Override
    public int count() {
        // Any caller that needs the total size gets an UnsupportedOperationException.
        throw new UnsupportedOperationException("Method \"size\" not supported");
    }

    @Override
    public Collection fetchPage(int offset, int limit) {
        return fragmentCache.fragments.fetchPage(nodeContext, offset, limit);
    }

    @Override
    public boolean hasNextPage(Collection results, int offset, int pageSize) {
        try {
            // A full page means another may follow: with pageSize 10000, a page of 10000 asks for
            // a next page and a page of 9999 ends paging, so an exact multiple of the page size
            // costs one extra empty fetch.
            return results.size() >= pageSize;
        } catch (UnsupportedOperationException e) {
            throw e;
        }
    }
}
