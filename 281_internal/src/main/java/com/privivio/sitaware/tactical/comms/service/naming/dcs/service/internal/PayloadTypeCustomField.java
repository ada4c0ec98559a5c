/*
 * Storage custom field PAYLOAD_TYPE, whose value is the runtime class name of the payload. A
 * wrapper without a payload gives null.
 */
package com.privivio.sitaware.tactical.comms.service.naming.dcs.service.internal;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFieldType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectV2;

/**
 * Expose payload type name.
 */
class PayloadTypeCustomField implements StorageCustomField<NamingDcsObjectV2> {

    // Private to prevent instantiation
    private PayloadTypeCustomField() {}

    @Override
    public String getFieldName() {
        return "PAYLOAD_TYPE";
    }

    @Override
    public StorageFieldType getFieldType() {
        return StorageFieldType.STRING;
    }

    @Override
    public StorageValue getFieldValue(NamingDcsObjectV2 obj) {
        NamingDcsObjectPayload payload = obj.getPayload();
        if (payload != null) {
            // getName returns the binary name of the exact runtime class. For example, a nested
            // class Inner inside Outer in package p is stored as "p.Outer$Inner". This mirrors the
            // exact class comparison in NamingDcsHelper.matchesType.
            return new StorageStringValue(payload.getClass().getName());
        }
        return null;
    }

    /**
     * The marker argument is ignored, and NamingDcsStorageFields passes null.
     */
    PayloadTypeCustomField(PrivateAccessMarker marker) {
        this();
    }

}
