/*
 * Exposes the latitude of a TrackRecord's DCS object as a float search field, so position records
 * can be filtered on it and read back into results.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping.fields;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFieldType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFloatValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2.TrackRecord;

/**
 * Search custom field denoting latitude for a TrackRecord.
 */
public class LatitudeField implements StorageCustomField<TrackRecord> {

    // Latitude field
    public static final String LATITUDE_FIELD_NAME = "latitude";

    @Override
    public String getFieldName() {
        // ModelConverter reads this value back with getDoubleCustomField under the same constant,
        // so renaming the field breaks that round trip.
        return LatitudeField.LATITUDE_FIELD_NAME;
    }

    @Override
    public StorageFieldType getFieldType() {
        return StorageFieldType.FLOAT;
    }

    @Override
    public StorageValue getFieldValue(TrackRecord position) {
        return new StorageFloatValue(position.getDcsObject().getLatitude());
    }
}
