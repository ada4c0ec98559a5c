/*
 * Holds Strings as a STRING_ARRAY value, keeping the varargs array reference it receives.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api.value;

public class StorageStringArrayValue extends StorageValueImpl<String[]>
{
    public StorageStringArrayValue(String... value)
    {
        super(StorageFieldType.STRING_ARRAY, value);
    }
}
