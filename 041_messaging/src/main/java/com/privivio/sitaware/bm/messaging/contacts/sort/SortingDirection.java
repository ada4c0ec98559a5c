/*
 * Deprecated enum of sort orders: ascending, descending and last used.
 */
package com.privivio.sitaware.bm.messaging.contacts.sort;

/**
 * Direction for sorting.
 */
@Deprecated
public enum SortingDirection {

    ASCENDING,
    DESCENDING,
    LAST_USED
}
