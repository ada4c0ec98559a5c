package com.privivio.sitaware.mobile.common.services.chat.service.internal.store.util;

/**
 * A field to be compared when retrieving information from the database.
 * <p>
 * It contains a {@code name}, a {@code value} and information on whether the field value should be the same or not
 * ('=' or '!=', respectively).
 */
public class FilterField {

    private final String name;
    private final Object value;
    /**
     * true compares with '=' (or IS NULL when the value is null); false compares with '!=' (or IS
     * NOT NULL when the value is null).
     */
    private final boolean equal;

    /**
     * @param name The name of the field used in the where statement.
     * @param value The value to compare the field to.
     *
     * It is assumed the comparison should be done using 'eq'.
     */
    public FilterField(String name, Object value) {
        // Defaults to an equality test, so a null value becomes an IS NULL check.
        this(name, value, true);
    }

    /**
     * @param name The name of the field used in the where statement.
     * @param value The value to compare the field to.
     * @param equal {@code true} if the field value has to equal {@link #value} and {@code false} otherwise.
     */
    public FilterField(String name, Object value, boolean equal) {
        this.name = name;
        this.value = value;
        this.equal = equal;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public boolean isEqual() {
        return equal;
    }
}
