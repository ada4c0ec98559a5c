/*
 * Builds the custom field mapper that NamingDcsServiceImpl.join passes to joinDcs. The mapper
 * exposes the deleted flag and the payload class name as storage fields.
 */
package com.privivio.sitaware.tactical.comms.service.naming.dcs.service.internal;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.storage.filter.SimpleCustomFieldMapper;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.CustomFieldMapper;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectV2;

import java.util.Arrays;

/**
 * Utilities to help setting up storage.
 */
public class NamingDcsStorageFields {

    public static boolean toggled = false;

    private NamingDcsStorageFields() {}

    /**
     * Each call creates fresh field instances and a new mapper. The null markers are accepted
     * because the marker constructors ignore their argument.
     */
    public static CustomFieldMapper<NamingDcsObjectV2> customFieldMapper() {
        return new SimpleCustomFieldMapper<>(Arrays.<StorageCustomField<NamingDcsObjectV2>>asList(
                new DeletedCustomField(null),
                new PayloadTypeCustomField(null)
        ));
    }

}
