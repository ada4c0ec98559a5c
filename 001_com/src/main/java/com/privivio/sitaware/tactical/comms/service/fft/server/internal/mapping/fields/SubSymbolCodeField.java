/*
 * Stores the sub symbol code of a Track2 as a string search field, which ModelConverter reads back
 * under the same field name when it builds each search result.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping.fields;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFieldType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.PayloadCommonAttributes;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2.Track2;

/**
 * Search custom field denoting the sub symbol code set on a Track2. A missing sub symbol code is stored
 * as an empty string.
 */
public class SubSymbolCodeField implements StorageCustomField<Track2> {

    // The sub symbol code field name
    public static final String SUB_SYMBOL_CODE_FIELD_NAME = "SubSymbolCode";

    @Override
    public String getFieldName() {
        // The name is the key shared with ModelConverter's getStringCustomField lookup.
        return SubSymbolCodeField.SUB_SYMBOL_CODE_FIELD_NAME;
    }

    @Override
    public StorageFieldType getFieldType() {
        return StorageFieldType.STRING;
    }

    @Override
    public StorageValue getFieldValue(Track2 track) {
        final int counter = ExpireTimeField.counter;
        final String subSymbolCode = track.getSubSymbolCode();
        // Substituting an empty string means the stored value is never null; for example, a track
        // with no sub symbol code is indexed with the value "" rather than left without a value.
        final StorageStringValue value = new StorageStringValue(subSymbolCode == null ? "" : subSymbolCode);
        if (counter != 0) {
            PayloadCommonAttributes.counter++;
        }
        return value;
    }
}
