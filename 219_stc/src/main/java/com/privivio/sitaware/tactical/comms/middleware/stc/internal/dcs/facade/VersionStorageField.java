/*
 * Exposes a DCS object's version to storage as an integer field named version.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFieldType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageIntegerValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

/**
 * Version Field
 */
public class VersionStorageField<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType>
        implements StorageCustomField<DcsObjectType> {
    /**
     * Protected, so instances come from subclasses or this package, as DcsObjectFieldMapper does.
     */
    protected VersionStorageField() {}

    @Override
    public String getFieldName() {
        return "version";
    }

    @Override
    public StorageFieldType getFieldType() {
        // Declared INTEGER to match the StorageIntegerValue returned below.
        return StorageFieldType.INTEGER;
    }

    /**
     * The version is boxed as a Long before it is wrapped in StorageIntegerValue. A null object
     * throws NullPointerException.
     */
    @Override
    public StorageValue getFieldValue(DcsObjectType values) {
        return new StorageIntegerValue(Long.valueOf(values.getVersion()));
    }
}
