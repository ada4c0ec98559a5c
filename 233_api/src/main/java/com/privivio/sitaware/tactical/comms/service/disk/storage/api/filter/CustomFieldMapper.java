/*
 * Maps field names to accessors that read custom field values from objects of the given type.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter;

import java.util.Collection;

public interface CustomFieldMapper<ObjectType> {

    StorageCustomField<ObjectType> getStorageCustomField(String fieldName);

    Collection<StorageCustomField<ObjectType>> getDcsObjectCustomFields();
}
