package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AtMyCommand;

/**
 * Descriptor for representation of {@link AtMyCommand} object.
 * <p>
 * There are no fields (except for the extra data field)
 */
public class AtMyCommandDescriptor extends ClassDescriptor<AtMyCommand> {

    /**
     * This is the only field, and it has no field number.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    
    /**
     * This runs after the dataStoreField initializer, so validation sees the extra data field.
     */
    public AtMyCommandDescriptor() {
        super(DescriptorIds.AT_MY_CMD_DESCRIPTOR_ID, AtMyCommand.class);
        validateClassDescriptorState();
    }
}
