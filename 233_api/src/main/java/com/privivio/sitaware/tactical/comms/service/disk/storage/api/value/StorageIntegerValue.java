/*
 * Stores an INTEGER value as a Long; the int constructor widens losslessly, so 5 becomes 5L.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api.value;

/**
 * A storage integer value
 *
 */
public class StorageIntegerValue extends StorageValueImpl<Long>
{
    public StorageIntegerValue(int value)
    {
        this(Long.valueOf(value));
    }

    public StorageIntegerValue(Long value)
    {
        super(StorageFieldType.INTEGER, value);
    }
}
