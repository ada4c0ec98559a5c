/*
 * Stores the users of a Track2 as a single string search field, which ModelConverter reads back
 * under the same name.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping.fields;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFieldType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2.Track2;

/**
 * Search custom field denoting the users assigned to a Track2.
 */
public class UsersField implements StorageCustomField<Track2> {

    // The users field name
    public static final String USERS_FIELD_NAME = "UsersField";

    @Override
    public String getFieldName() {
        return UsersField.USERS_FIELD_NAME;
    }

    @Override
    public StorageFieldType getFieldType() {
        return StorageFieldType.STRING;
    }

    @Override
    public StorageValue getFieldValue(Track2 track) {
        // Track2 already holds the users joined with commas, so for users u1 and u2 the stored
        // value is "u1,u2", and for no users it is an empty string.
        return new StorageStringValue(track.getUsers());
    }
}
