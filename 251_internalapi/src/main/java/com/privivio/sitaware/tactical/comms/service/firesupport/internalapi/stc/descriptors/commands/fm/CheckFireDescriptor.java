/*
 * Declares the minimal wire layout of CheckFireCommand. It holds only the originator at index 1
 * and the custom attributes at index 2, plus the unindexed extraData store that every descriptor
 * here declares.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.CheckFireCommand;

public class CheckFireDescriptor extends ClassDescriptor<CheckFireCommand> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute originator = new Attribute(this, 1, "originator", AttributeType.STRING);
    private final Relation customAttributes = new Relation(this, 2, "customAttributes", new ArrayOfCustomAttributesDescriptor());

    public CheckFireDescriptor() {
        // EomDescriptor declares the same two indexed fields but uses number 232 and the EOM
        // class.
        super(230, CheckFireCommand.class);
        validateClassDescriptorState();
    }
}
