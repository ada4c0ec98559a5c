/*
 * Serializable key and value pair that compares, hashes and prints by both fields.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.custom.attribute;

import java.io.Serializable;
import java.util.Objects;

/**
 * A key and value pair that a message carries besides its text.
 */
public class CustomAttributeEntry implements Serializable {

    private String key;
    private String value;

    /**
     * Both fields stay null until they are set.
     */
    public CustomAttributeEntry() {
    }

    public CustomAttributeEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CustomAttributeEntry that = (CustomAttributeEntry) o;
        // Key and value must both match, so entries with the same key and different values are
        // distinct, and a set of entries can hold the same key twice.
        return Objects.equals(key, that.key) && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }

    @Override
    public String toString() {
        // The quotes around key and value keep empty strings visible in the printed text.
        return "CustomAttributeEntry{key='" + key + "', value='" + value + "'}";
    }
}
