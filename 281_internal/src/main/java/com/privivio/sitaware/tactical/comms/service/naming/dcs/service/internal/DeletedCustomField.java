/*
 * Storage custom field DELETED, which exposes a payload's deleted state as a string.
 * NamingDcsStorageFields builds it through the marker constructor.
 */
package com.privivio.sitaware.tactical.comms.service.naming.dcs.service.internal;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFieldType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectV2;

/**
 * Expose deleted flag.
 */
class DeletedCustomField implements StorageCustomField<NamingDcsObjectV2> {

    // Private to prevent instantiation
    private DeletedCustomField() {}

    @Override
    public String getFieldName() {
        return "DELETED";
    }

    @Override
    public StorageFieldType getFieldType() {
        return StorageFieldType.STRING;
    }

    @Override
    public StorageValue getFieldValue(NamingDcsObjectV2 namingDcsObjectV2) {
        NamingDcsObjectPayload payload = namingDcsObjectV2.getPayload();
        if (payload != null) {
            // Boolean.toString yields "true" or "false", and the field is typed STRING, so a
            // filter must compare against that text.
            return new StorageStringValue(Boolean.toString(payload.isDeleted()));
        }
        // A wrapper without a payload has no value for this field.
        return null;
    }

    /**
     * The marker argument is ignored, and callers pass null.
     */
    DeletedCustomField(PrivateAccessMarker marker) {
        this();
    }
}
