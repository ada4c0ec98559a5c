/*
 * Declares the wire layout of the CommandAccepted reply: a LONG acceptedInVersion at index 1 and
 * the custom attributes at index 2. Unlike the command descriptors, it carries no originator.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandAccepted;

public class FmCommandAcceptedValDescriptor extends ClassDescriptor<CommandAccepted> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * acceptedInVersion is a fixed LONG, unlike the variable-size unsigned integers used for
     * counts in the command descriptors.
     */
    private final Attribute acceptedInVersion = new Attribute(this, 1, "acceptedInVersion", AttributeType.LONG);
    private final Relation customAttributes = new Relation(this, 2, "customAttributes", new ArrayOfCustomAttributesDescriptor());

    public FmCommandAcceptedValDescriptor() {
        // 247 sits next to FmCommandRejectedValDescriptor's 248.
        super(247, CommandAccepted.class);
        validateClassDescriptorState();
    }
}
