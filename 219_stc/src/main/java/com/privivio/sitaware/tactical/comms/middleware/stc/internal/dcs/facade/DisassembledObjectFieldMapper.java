package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentAssembler;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.storage.filter.SimpleCustomFieldMapper;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;

import java.util.Arrays;

/**
 * DCS storage specific field mapper for assemblers
 * 
 * @param <DcsObjectType>  The specific DCS object type
 * @param <DcsObjectIdType> The id type of the object
 */
public class DisassembledObjectFieldMapper<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType>
    extends SimpleCustomFieldMapper<FragmentAssembler<DcsObjectType, DcsObjectIdType>> {
    
    public static final String COMPLETE = "complete";
    
    public DisassembledObjectFieldMapper() {
        // The three fields are fixed and in this order: id, version, complete. Each is built with
        // null. The list comes from Arrays.asList over a raw array, so its size is fixed and it
        // bypasses generic type checking of the elements.
        super(
                Arrays.asList(new StorageCustomField[]{
                    new IdField<>(null),
                    new VersionField<>(null),
                    new CompleteField<>(null)
        }));
    }
}
