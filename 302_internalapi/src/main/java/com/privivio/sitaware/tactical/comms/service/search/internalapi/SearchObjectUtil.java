/*
 * Static helpers that read one custom field from a SearchObject by name. Each returns null when
 * the map has no entry for that name.
 */
package com.privivio.sitaware.tactical.comms.service.search.internalapi;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

public class SearchObjectUtil {
    private SearchObjectUtil() {}

    public static String getStringCustomField(SearchObject searchObject, String fieldName) {
        StorageValue storageValue = searchObject.getCustomFieldsMap().get(fieldName);
        return storageValue != null ? storageValue.getValueAsString() : null;
    }

    public static Double getDoubleCustomField(SearchObject searchObject, String fieldName) {
        StorageValue storageValue = searchObject.getCustomFieldsMap().get(fieldName);
        // The cast expects the stored value to be a Double; any other type throws a
        // ClassCastException.
        return storageValue != null ? (Double) storageValue.getValue() : null;
    }
}
