/*
 * Declares the wire layout of the CommandRejected reply, which carries only the custom attributes
 * besides the extraData store.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandRejected;

public class FmCommandRejectedValDescriptor extends ClassDescriptor<CommandRejected> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * With no originator or other field, customAttributes takes index 1 here.
     */
    private final Relation customAttributes = new Relation(this, 1, "customAttributes", new ArrayOfCustomAttributesDescriptor());

    public FmCommandRejectedValDescriptor() {
        // Validation runs after the single relation has registered.
        super(248, CommandRejected.class);
        validateClassDescriptorState();
    }
}
