/*
 * Holds a Long array as an INTEGER_ARRAY value; varargs let callers pass loose Longs.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api.value;

public class StorageIntegerArrayValue extends StorageValueImpl<Long[]>
{
    public StorageIntegerArrayValue(Long... values)
    {
        super(StorageFieldType.INTEGER_ARRAY, values);
    }
}
