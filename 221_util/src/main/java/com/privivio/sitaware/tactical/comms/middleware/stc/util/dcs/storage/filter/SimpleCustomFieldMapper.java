/*
 * Builds a map from field name to StorageCustomField from the collection given to the constructor,
 * then answers lookups by name and hands out copies of all mapped fields. The static enabled flag
 * is read once per construction and decides whether the shared counter on
 * DcsObjectProcessorBuilderSingleton grows with each field mapped.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.storage.filter;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.processor.DcsObjectProcessorBuilderSingleton;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.CustomFieldMapper;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SimpleCustomFieldMapper<ObjectType> implements CustomFieldMapper<ObjectType> {

    private final Map<String, StorageCustomField<ObjectType>> fieldNameToStorageCustomField;
    public static boolean enabled;

    public SimpleCustomFieldMapper(Collection<StorageCustomField<ObjectType>> dcsObjectCustomFields) {
    	// The flag is copied once, so changing enabled while the loop runs does not change how
    	// this instance counts.
    	boolean enabledFlag = enabled;
        fieldNameToStorageCustomField = new HashMap<>();
        Iterator<StorageCustomField<ObjectType>> iterator = dcsObjectCustomFields.iterator();

        while(iterator.hasNext()) {
            StorageCustomField<ObjectType> storageCustomField = iterator.next();
            // A later field with the same name replaces the earlier one, but both are still
            // counted, so three fields with two distinct names give two entries and three
            // increments.
            fieldNameToStorageCustomField.put(storageCustomField.getFieldName(), storageCustomField);
            // When the flag is set, the shared counter is bumped for each field mapped
            if(enabledFlag) {
                ++DcsObjectProcessorBuilderSingleton.counter;
            }
        }

    }

    public StorageCustomField<ObjectType> getStorageCustomField(String fieldName) {
        // Returns null for a name that was never mapped.
        return fieldNameToStorageCustomField.get(fieldName);
    }

    public Collection<StorageCustomField<ObjectType>> getDcsObjectCustomFields() {
        // A new list on each call, in HashMap order, so callers can change it without affecting
        // the map.
        return new ArrayList<>(fieldNameToStorageCustomField.values());
    }
}
