/*
 * Groups several sub-filter descriptions under the OR filter type, holding the collection exactly
 * as passed.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter;

import java.util.Arrays;
import java.util.Collection;

/**
 * Or filter
 */
public class StorageOrFilterDescription extends StorageFilterDescription {

    private final Collection<StorageFilterDescription> filters;

    /**
     * Arrays.asList wraps the varargs array, so the list is fixed-size and backed by that array.
     */
    public StorageOrFilterDescription(StorageFilterDescription... filters) {
        this(Arrays.asList(filters));
    }

    public StorageOrFilterDescription(Collection<StorageFilterDescription> filters) {
        super(StorageFilterType.OR);
        // Stored without a copy, so later changes to the passed collection show through
        // getSubFilters.
        this.filters = filters;
    }

    public Collection<StorageFilterDescription> getSubFilters() {
        return filters;
    }
}
