package com.privivio.sitaware.commons.uilibrary.util;

/**
 * This interface is used to inject user configuration functionality.
 */
@Deprecated
public interface UIConfigurationManager {

    /**
     * Set a String value for a key.
     *
     * @param key   The name of the value. Cannot be null.
     * @param value The value to set. Cannot be null.
     */
    public void setValue(String key, String value);

    /**
     * Get a value from a key.
     *
     * @param key The name of the value. Cannot be null.
     *
     * @return The value.
     */
    public String getValue(String key);
}
