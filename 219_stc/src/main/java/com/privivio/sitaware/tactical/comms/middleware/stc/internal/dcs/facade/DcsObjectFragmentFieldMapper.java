/*
 * Supplies the storage field list for DCS object fragments, always beginning with a
 * FragmentIdField and a FragmentVersionField and passing the list to the SimpleCustomFieldMapper
 * base.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.storage.filter.SimpleCustomFieldMapper;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * DCS storage field mapping for fragments
 */
public class DcsObjectFragmentFieldMapper<DcsObjectIdType>
    extends SimpleCustomFieldMapper<DcsObjectFragment<DcsObjectIdType>>{

    public DcsObjectFragmentFieldMapper() {
        super(withDefaultFields(Collections.<StorageCustomField<DcsObjectFragment<DcsObjectIdType>>> emptyList()));
    }

    /**
     * Builds a new list with the two fragment fields first and then any extensions in their given
     * order. Null extensions are treated as empty, and the given collection is only read, never
     * changed.
     */
    private static <DcsObjectIdType>
    Collection<StorageCustomField<DcsObjectFragment<DcsObjectIdType>>>
        withDefaultFields(
            Collection<StorageCustomField<DcsObjectFragment<DcsObjectIdType>>> extensions){

        List<StorageCustomField<DcsObjectFragment<DcsObjectIdType>>> ret = new ArrayList<>();
        ret.add(new FragmentIdField<DcsObjectIdType>());
        ret.add(new FragmentVersionField<DcsObjectIdType>());
        if (extensions != null){
            ret.addAll(extensions);
        }
        return ret;
    }
}
