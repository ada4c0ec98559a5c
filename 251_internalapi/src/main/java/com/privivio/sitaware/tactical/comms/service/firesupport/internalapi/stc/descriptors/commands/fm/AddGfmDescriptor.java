/*
 * Declares the wire layout of the AddGfm command: an originator string, a nested gfm object, a
 * fire mission state and the custom attributes. Each field below registers itself with this
 * descriptor under a fixed index. The nested gfm and custom attribute contents are handed to their
 * own descriptors, and state goes through a value converter rather than a plain AttributeType.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.GfmDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.FireMissionStateValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.AddGfm;

public class AddGfmDescriptor extends ClassDescriptor<AddGfm> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute originator = new Attribute(this, 1, "originator", AttributeType.STRING);
    /**
     * The gfm object's own fields are laid out by a fresh GfmDescriptor, not declared here.
     */
    private final Relation gfm = new Relation(this, 2, "gfm", new GfmDescriptor());
    private final Attribute state = new Attribute(this, 3, "state", new FireMissionStateValueConverter());
    private final Relation customAttributes = new Relation(this, 4, "customAttributes", new ArrayOfCustomAttributesDescriptor());

    public AddGfmDescriptor() {
        // Java runs the field initializers after this super call returns and before the next
        // statement, so every field has registered with this descriptor before validation runs.
        super(227, AddGfm.class);
        validateClassDescriptorState();
    }
}
