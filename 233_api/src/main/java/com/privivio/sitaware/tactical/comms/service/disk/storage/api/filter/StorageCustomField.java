/*
 * Describes one custom field: its name, its storage type, and how to read its value from an object
 * of the given type as a StorageValue.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFieldType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

public interface StorageCustomField<ObjectType> {

    String getFieldName();

    StorageFieldType getFieldType();

    StorageValue getFieldValue(ObjectType object);

}
