/*
 * Declares the wire layout of the Execute command: the originator, a nested set of FFE assumptions
 * and the custom attributes. It has exactly the same fields as FfeDescriptor.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.assumptions.FfeAssumptionsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.Execute;

public class ExecuteDescriptor extends ClassDescriptor<Execute> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute originator = new Attribute(this, 1, "originator", AttributeType.STRING);
    /**
     * The assumptions object is laid out by FfeAssumptionsDescriptor, the same nested descriptor
     * FfeDescriptor uses.
     */
    private final Relation assumptions = new Relation(this, 2, "assumptions", new FfeAssumptionsDescriptor());
    private final Relation customAttributes = new Relation(this, 3, "customAttributes", new ArrayOfCustomAttributesDescriptor());

    public ExecuteDescriptor() {
        // 233 is one below FfeDescriptor's 234. The shared layout is kept apart only by this
        // number and the model class.
        super(233, Execute.class);
        validateClassDescriptorState();
    }
}
