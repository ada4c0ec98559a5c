/*
 * Exposes a DCS object's expire time to storage filters as an integer field named expireTime.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFieldType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageIntegerValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

/**
 * Expire time field
 */
public class ExpireTimeStorageField<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType>
        implements StorageCustomField<DcsObjectType>{
    /**
     * Protected, so only subclasses and classes in this package, such as DcsObjectFieldMapper,
     * create it.
     */
    protected ExpireTimeStorageField() {}

    @Override
    public String getFieldName() {
        return "expireTime";
    }

    @Override
    public StorageFieldType getFieldType() {
        return StorageFieldType.INTEGER;
    }

    /**
     * Wraps getExpireTime() unchanged; a null object throws NullPointerException.
     */
    @Override
    public StorageValue getFieldValue(DcsObjectType values) {
        return new StorageIntegerValue(values.getExpireTime());
    }
}
