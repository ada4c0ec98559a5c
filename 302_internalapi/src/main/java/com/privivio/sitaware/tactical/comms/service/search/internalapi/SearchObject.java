/*
 * Holds one search record: a primary key, a string id, a version and custom field values keyed by
 * field name. The map passed in is stored by reference, and the getter returns that same map.
 */
package com.privivio.sitaware.tactical.comms.service.search.internalapi;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageIntegerValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

import java.util.Map;
import java.util.Objects;

public class SearchObject {
    private final StorageIntegerValue primaryKey;
    private final StorageStringValue id;
    private final StorageIntegerValue version;
    private final Map<String, StorageValue> customFieldsMap;

    public SearchObject(StorageIntegerValue primaryKey, StorageStringValue id, StorageIntegerValue version, Map<String, StorageValue> customFieldsMap) {
        this.primaryKey = primaryKey;
        this.id = id;
        this.version = version;
        this.customFieldsMap = customFieldsMap;
    }

    public StorageIntegerValue getPrimaryKey() {
        return primaryKey;
    }

    public StorageStringValue getId() {
        return id;
    }

    public StorageIntegerValue getVersion() {
        return version;
    }

    public Map<String, StorageValue> getCustomFieldsMap() {
        return customFieldsMap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SearchObject that = (SearchObject) o;
        // Equality depends only on the wrapped id value. Two records with the same id but
        // different primary keys or versions are equal, and only one of them is kept in a hash
        // set. The id must be non-null on both sides, or getValue throws a NullPointerException.
        return Objects.equals(id.getValue(), that.id.getValue());
    }

    @Override
    public int hashCode() {
        // Hashes the same id value that equals compares, so equal records always share a hash
        // code.
        return Objects.hash(id.getValue());
    }
}
