/*
 * Groups several sub-filter descriptions under the AND filter type, holding the collection exactly
 * as passed.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter;

import java.util.Arrays;
import java.util.Collection;

/**
 * And filter
 */
public class StorageAndFilterDescription extends StorageFilterDescription {

    private final Collection<StorageFilterDescription> filters;

    /**
     * Arrays.asList wraps the varargs array, so the list is fixed-size and backed by that array.
     */
    public StorageAndFilterDescription(StorageFilterDescription... filters) {
        this(Arrays.asList(filters));
    }

    public StorageAndFilterDescription(Collection<StorageFilterDescription> filters) {
        super(StorageFilterType.AND);
        // The collection is stored without a copy, so later changes to it show through
        // getSubFilters.
        this.filters = filters;
    }

    public Collection<StorageFilterDescription> getSubFilters() {
        return filters;
    }

}
