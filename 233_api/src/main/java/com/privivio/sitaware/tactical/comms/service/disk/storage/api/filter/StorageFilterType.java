package com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter;

/**
 * The different types of filters to use in the description
 */
public enum StorageFilterType {

    /**
     * Compare filter type where each filter has a comparison
     *
     * @see StorageValueFilterDescription
     */
    COMPARE,

    /**
     * Not filter; Must be used with other filters
     */
    NOT,

    /**
     * And filter type used with other filters
     */
    AND,

    /**
     * Or filter type used with other filters
     */
    OR;

}
