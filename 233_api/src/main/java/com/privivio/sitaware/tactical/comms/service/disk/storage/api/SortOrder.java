package com.privivio.sitaware.tactical.comms.service.disk.storage.api;

/**
 * The order in which the rows of a select query are sorted.
 */
public enum SortOrder {

    /**
     * Smallest value first
     */
    ASCENDING("ASC"),

    /**
     * Largest value first
     */
    DESCENDING("DESC");

    private final String sql;

    private SortOrder(String sql) {
        this.sql = sql;
    }

    /**
     * Returns the SQL keyword for the sort order
     *
     * @return the SQL keyword for the sort order
     */
    public String getSql() {
        return sql;
    }

}
