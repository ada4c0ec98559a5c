/*
 * Supplies the storage field list for DCS objects: every mapper starts with the id, version and
 * expire-time fields, then any caller-given fields, and hands that list to the
 * SimpleCustomFieldMapper base.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.storage.filter.SimpleCustomFieldMapper;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * DCS storage specific representation for fields that relates to DcsObjects
 * 
 * @param <DcsObjectType>  The specific DCS object type
 * @param <DcsObjectIdType> The id type of the object
 */
public class DcsObjectFieldMapper<DcsObjectType extends DcsObject<DcsObjectIdType>,DcsObjectIdType>
    extends SimpleCustomFieldMapper<DcsObjectType> {

    /**
     * Public form with no extra fields, so the mapper holds just the three default fields.
     */
    public DcsObjectFieldMapper(){
        super(withDefaultFields(Collections.<StorageCustomField<DcsObjectType>> emptyList()));
    }

    protected DcsObjectFieldMapper(Collection<StorageCustomField<DcsObjectType>> collection) {
        super(withDefaultFields(collection));
    }

    /**
     * Defaults go first in a fresh list, so their order is fixed and the caller's collection is
     * only read, never changed. A null collection counts as empty, and extra fields are appended
     * in their given order with no check for repeated names.
     */
    private static <DcsObjectType extends DcsObject<DcsObjectIdType>,DcsObjectIdType>
        Collection<StorageCustomField<DcsObjectType>> withDefaultFields(Collection<StorageCustomField<DcsObjectType>> collection) {
            List<StorageCustomField<DcsObjectType>> ret = new ArrayList<>();
            ret.add(new IdStorageField());
            ret.add(new VersionStorageField());
            ret.add(new ExpireTimeStorageField());
            if (collection!=null){
                ret.addAll(collection);
            }
            return ret;
    }
}
