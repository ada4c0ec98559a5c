/*
 * Stores a FLOAT value as a Double; a float argument is widened first, so 0.1f becomes
 * 0.10000000149011612.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api.value;

public class StorageFloatValue extends StorageValueImpl<Double>
{
    public StorageFloatValue(float value)
    {
        this(Double.valueOf(value));
    }

    public StorageFloatValue(Double value)
    {
        super(StorageFieldType.FLOAT, value);
    }
}
