/*
 * Exposes a DCS object's id to storage as a string field named id, converting whatever id type is
 * used through its toString().
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFieldType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

/**
 * Id field implementation
 */
public class IdStorageField<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType>
        implements StorageCustomField<DcsObjectType> {
    /**
     * Protected, so instances come from subclasses or this package, as DcsObjectFieldMapper does.
     */
    protected IdStorageField() {}

    @Override
    public String getFieldName() {
        return "id";
    }

    @Override
    public StorageFieldType getFieldType() {
        return StorageFieldType.STRING;
    }

    /**
     * Two ids whose toString() results are equal map to the same stored value. A null object or
     * null id throws NullPointerException.
     */
    @Override
    public StorageValue getFieldValue(DcsObjectType values) {
        return new StorageStringValue(values.getId().toString());
    }
}
