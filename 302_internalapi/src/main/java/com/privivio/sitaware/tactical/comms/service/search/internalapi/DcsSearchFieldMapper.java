package com.privivio.sitaware.tactical.comms.service.search.internalapi;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;

import java.util.Collection;

/**
 * Maps DcsObjects to search fields, taking the id and version straight from the object.
 */
public class DcsSearchFieldMapper<T extends DcsObject<V>, V> extends SearchFieldMapper<T> {
    /**
     * Creates a DcsSearchFieldMapper for mapping DcsObjects to search fields.
     *
     * @param storageCustomFields the custom fields that should be included in the search model.
     */
    public DcsSearchFieldMapper(Collection<StorageCustomField<T>> storageCustomFields) {
        super(storageCustomFields);
    }

    @Override
    public String getId(T obj) {
        // The id is stored as its toString text, and SearchObject equality compares only that
        // text.
        return obj.getId().toString();
    }

    @Override
    public long getVersion(T obj) {
        return obj.getVersion();
    }
}
