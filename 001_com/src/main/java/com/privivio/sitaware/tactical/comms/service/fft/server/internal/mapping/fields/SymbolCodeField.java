package com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping.fields;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFieldType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2.Track2;

/**
 * Search custom field denoting the symbol code set for a Track2. Using this field, tracks can be filtered
 * by their symbol codes.
 */
public class SymbolCodeField implements StorageCustomField<Track2> {

    // The symbol code
    public static final String SYMBOL_CODE_FIELD_NAME = "SymbolCode";

    @Override
    public String getFieldName() {
        // ModelConverter reads the symbol code back from track search objects through this same
        // constant.
        return SymbolCodeField.SYMBOL_CODE_FIELD_NAME;
    }

    @Override
    public StorageFieldType getFieldType() {
        return StorageFieldType.STRING;
    }

    @Override
    public StorageValue getFieldValue(Track2 track) {
        // Unlike SubSymbolCodeField, a null symbol code is passed to StorageStringValue as is,
        // with no empty-string fallback.
        return new StorageStringValue(track.getSymbolCode());
    }
}
