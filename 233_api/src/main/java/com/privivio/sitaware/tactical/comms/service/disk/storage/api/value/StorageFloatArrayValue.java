/*
 * Holds a Double array as a FLOAT_ARRAY value, keeping the array reference it receives.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api.value;

public class StorageFloatArrayValue extends StorageValueImpl<Double[]>
{
    public StorageFloatArrayValue(Double[] value)
    {
        super(StorageFieldType.FLOAT_ARRAY, value);
    }
}
