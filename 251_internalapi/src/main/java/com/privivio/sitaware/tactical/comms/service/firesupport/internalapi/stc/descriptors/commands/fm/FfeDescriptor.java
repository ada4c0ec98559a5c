/*
 * Declares the wire layout of FfeCommand: the originator, the FFE assumptions as a nested object
 * and the custom attributes, indexed 1 to 3.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.assumptions.FfeAssumptionsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.FfeCommand;

public class FfeDescriptor extends ClassDescriptor<FfeCommand> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute originator = new Attribute(this, 1, "originator", AttributeType.STRING);
    /**
     * Uses the same FfeAssumptionsDescriptor as ExecuteDescriptor, so a change there alters the
     * nested layout of both commands.
     */
    private final Relation assumptions = new Relation(this, 2, "assumptions", new FfeAssumptionsDescriptor());
    private final Relation customAttributes = new Relation(this, 3, "customAttributes", new ArrayOfCustomAttributesDescriptor());

    public FfeDescriptor() {
        // 234 follows ExecuteDescriptor's 233. The two descriptors differ only in this number and
        // the model class.
        super(234, FfeCommand.class);
        validateClassDescriptorState();
    }
}
