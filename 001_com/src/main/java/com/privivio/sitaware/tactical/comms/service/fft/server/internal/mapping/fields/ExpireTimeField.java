/*
 * Supplies a generic integer search field named expireTime whose value each subclass extracts from
 * its own object type through extractExpireTime; this class only fixes the name and type and wraps
 * the result.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping.fields;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFieldType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageIntegerValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

/**
 * Abstract search custom field holding the time at which a record of a certain object expires.
 */
public abstract class ExpireTimeField<T> implements StorageCustomField<T> {

    public static final String FIELD_NAME = "expireTime";
    public static int counter;

    @Override
    public String getFieldName() {
        return ExpireTimeField.FIELD_NAME;
    }

    @Override
    public StorageFieldType getFieldType() {
        return StorageFieldType.INTEGER;
    }

    @Override
    public StorageValue getFieldValue(T object) {
        return new StorageIntegerValue(extractExpireTime(object));
    }

    /**
     * Subclasses return the expiry time for the object, and getFieldValue wraps it as is into a
     * StorageIntegerValue.
     */
    protected abstract Long extractExpireTime(T object);
}
