/*
 * Exposes a stored value together with its field type and text form.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api.value;

public interface StorageValue
{
    StorageFieldType getFieldType();
    Object getValue();
    String getValueAsString();
}
