/*
 * Keeps a set of storage custom fields indexed by field name and leaves subclasses to supply each
 * object's id and version, which it wraps as storage string and integer values. The constructor
 * fills the name map once and nothing changes it afterwards. Lookups by an unknown name return
 * null.
 */
package com.privivio.sitaware.tactical.comms.service.search.internalapi;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.CustomFieldMapper;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageIntegerValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class SearchFieldMapper<T> implements CustomFieldMapper<T> {
    private final Map<String, StorageCustomField<T>> fieldNameToStorageCustomField = new HashMap<>();

    /**
     * Creates a SearchFieldMapper for mapping between the generic model and its search fields.
     *
     * @param storageCustomFields the custom fields that should be included in the Storage model.
     */
    public SearchFieldMapper(Collection<StorageCustomField<T>> storageCustomFields) {
        for (StorageCustomField<T> storageCustomField : storageCustomFields) {
            // With a duplicate field name, the field met later in the collection replaces the
            // earlier one, so only one field per name survives.
            fieldNameToStorageCustomField.put(storageCustomField.getFieldName(), storageCustomField);
        }
    }

    public abstract String getId(T obj);

    public abstract long getVersion(T obj);

    public StorageStringValue getIdStorageValue(T obj) {
        return new StorageStringValue(getId(obj));
    }

    public StorageIntegerValue getVersionStorageValue(T obj) {
        return new StorageIntegerValue(getVersion(obj));
    }

    public StorageCustomField<T> getStorageCustomField(String fieldName) {
        // Returns null when no field was registered under this name.
        return fieldNameToStorageCustomField.get(fieldName);
    }

    public Collection<StorageCustomField<T>> getDcsObjectCustomFields() {
        // Returns a new list, so changing it leaves the map untouched; its order follows the hash
        // map, not the order given to the constructor.
        return new ArrayList<>(fieldNameToStorageCustomField.values());
    }
}
