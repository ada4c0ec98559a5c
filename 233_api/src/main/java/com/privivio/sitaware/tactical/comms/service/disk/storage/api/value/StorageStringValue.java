/*
 * Wraps one String as a STRING value, whose text form is the string itself.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api.value;

public class StorageStringValue extends StorageValueImpl<String>
{
    public StorageStringValue(String value)
    {
        super(StorageFieldType.STRING, value);
    }
}
