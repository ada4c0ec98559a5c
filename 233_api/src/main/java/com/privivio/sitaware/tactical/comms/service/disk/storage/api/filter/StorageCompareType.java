package com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter;

/**
 * The different types of operations to support when creating a filter description
 *
 * @see StorageFilterDescription
 */
public enum StorageCompareType {

    /**
     * Equal operation
     */
    EQUAL,

    /**
     * Less than operation
     */
    LESS_THAN,

    /**
     * Less than and equal operation
     */
    LESS_THAN_EQUAL,

    /**
     * Greater than operation
     */
    GREATER_THAN,

    /**
     * Greater than and equal operation
     */
    GREATER_THAN_EQUAL,

    /**
     * Contains operation
     */
    CONTAINS_ANY,

    /**
     * Like operation
     */
    LIKE;

}
