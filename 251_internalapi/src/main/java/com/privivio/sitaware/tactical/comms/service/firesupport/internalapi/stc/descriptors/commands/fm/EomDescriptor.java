/*
 * Declares the wire layout of the EOM state change: only the originator at index 1 and the custom
 * attributes at index 2, plus the extraData store. It has the same field set as
 * CheckFireDescriptor.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.EOM;

public class EomDescriptor extends ClassDescriptor<EOM> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute originator = new Attribute(this, 1, "originator", AttributeType.STRING);
    private final Relation customAttributes = new Relation(this, 2, "customAttributes", new ArrayOfCustomAttributesDescriptor());

    public EomDescriptor() {
        // The descriptor number, not the field layout, is what tells this descriptor apart from
        // the check-fire descriptor.
        super(232, EOM.class);
        validateClassDescriptorState();
    }
}
