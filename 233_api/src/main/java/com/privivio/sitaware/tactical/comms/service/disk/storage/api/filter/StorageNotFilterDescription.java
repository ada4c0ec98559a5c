/*
 * Wraps a single filter description under the NOT filter type and keeps it exactly as given for
 * getSubFilter.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter;

/**
 * Not filter
 */
public class StorageNotFilterDescription extends StorageFilterDescription {

    private final StorageFilterDescription filter;

    public StorageNotFilterDescription(StorageFilterDescription filter) {
        super(StorageFilterType.NOT);
        this.filter = filter;
    }

    public StorageFilterDescription getSubFilter() {
        return filter;
    }
}
