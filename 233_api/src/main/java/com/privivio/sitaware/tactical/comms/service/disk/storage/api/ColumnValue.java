/*
 * Pairs a field name with its StorageValue, the form in which insert and update queries take
 * values and select results return them.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

/**
 * Column value
 */
public class ColumnValue {
    private StorageValue storageValue;
    private String fieldName;

    /**
     * Neither argument is checked.
     */
    public ColumnValue(String fieldName, StorageValue storageValue) {
        this.fieldName = fieldName;
        this.storageValue = storageValue;
    }

    public StorageValue getStorageValue() {
        return storageValue;
    }

    public String getFieldName() {
        return fieldName;
    }
}
