/*
 * Stores the name of a Track2 as a string search field, so tracks can be searched by name and the
 * name returned in each search result.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping.fields;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFieldType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2.Track2;

/**
 * The field name constant is what ModelConverter passes to getStringCustomField, so it must stay
 * in step with the value stored here.
 */
public class TrackNameField implements StorageCustomField<Track2> {

    // The track name field
    public static final String TRACK_NAME_FIELD_NAME = "TrackName";

    @Override
    public String getFieldName() {
        return TrackNameField.TRACK_NAME_FIELD_NAME;
    }

    @Override
    public StorageFieldType getFieldType() {
        return StorageFieldType.STRING;
    }

    @Override
    public StorageValue getFieldValue(Track2 track) {
        return new StorageStringValue(track.getTrackName());
    }
}
