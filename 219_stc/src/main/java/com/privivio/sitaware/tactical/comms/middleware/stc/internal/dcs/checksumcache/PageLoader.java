package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.checksumcache;

import java.util.Collection;

/**
 * Interface for loading paged DcsObjects.
 */
public interface PageLoader<T> {
    /**
     * Fetch a number of DcsObjects starting at offset and of the provided page size.
     */
    public Collection<T> fetchPage(int offset, int pageSize);

    /**
     * Count the total number of DcsObjects paged.
     */
    public int count();

    /**
     * Indicate if there is another page after the provided DcsObjects page.
     */
    public boolean hasNextPage(Collection<T> currentPage, int offset, int pageSize);
}
