/*
 * Base for the typed storage values: each subclass passes a fixed field type and its value, both
 * kept unchanged, and toString defers to getValueAsString.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api.value;

/**
 * A storage value with a field type, which is generically typed
 *
 */
public abstract class StorageValueImpl<T> implements StorageValue
{
    private final StorageFieldType fieldType;
    private final T value;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    StorageValueImpl(StorageFieldType fieldType, T value)
    {
        this.fieldType = fieldType;
        this.value = value;
    }

    @Override
    public StorageFieldType getFieldType()
    {
        return fieldType;
    }

    @Override
    public T getValue()
    {
        return value;
    }

    @Override
    public String getValueAsString()
    {
        return String.valueOf(getValue());
    }

    @Override
    public String toString()
    {
        return getValueAsString();
    }
}
