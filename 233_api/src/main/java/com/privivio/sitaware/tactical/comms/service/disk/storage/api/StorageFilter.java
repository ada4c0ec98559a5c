package com.privivio.sitaware.tactical.comms.service.disk.storage.api;

/**
 * Storage filter.
 * A filter just returns true or false.
 * @param <ObjectType> Object type that this filter is applied to.
 */
public interface StorageFilter<ObjectType> {

    /**
     * Applies filter.
     * @param object object to filter
     * @return true if the object must be included or false if not
     */
    boolean apply(ObjectType object);
}
