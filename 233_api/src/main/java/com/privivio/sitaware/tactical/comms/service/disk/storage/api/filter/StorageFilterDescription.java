package com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter;

/**
 * Class containing generic filter description for a storage.
 */
public abstract class StorageFilterDescription {

    /**
     * Each shown subclass fixes this in its constructor, so callers can switch on it to pick the
     * cast.
     */
    private final StorageFilterType filterType;

    public StorageFilterDescription(StorageFilterType filterType) {
        this.filterType = filterType;
    }

    public StorageFilterType getFilterType() {
        return filterType;
    }

}
