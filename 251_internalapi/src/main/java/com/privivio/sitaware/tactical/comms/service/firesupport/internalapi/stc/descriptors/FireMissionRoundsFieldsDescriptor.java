/*
 * Describes FireMissionRoundsFields under class id 274 with two variable-size unsigned integers,
 * rounds and fireInterval, plus the extraData store backed by NopByteStore. As in the other
 * descriptors here, the attributes register during field initialization, which finishes before the
 * constructor calls validateClassDescriptorState.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionRoundsFields;

/**
 * Codec that handles {@link FireMissionRoundsFields}. Subclasses ClassDescriptor&lt;FireMissionRoundsFields&gt;
 */
public class FireMissionRoundsFieldsDescriptor extends ClassDescriptor<FireMissionRoundsFields> {
    public FireMissionRoundsFieldsDescriptor() {
        super(274L, FireMissionRoundsFields.class);

        validateClassDescriptorState();
    }

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());

    //1st field
    private final Attribute rounds = new Attribute(this, 1, "rounds", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);

    //2nd field
    private final Attribute fireInterval = new Attribute(this, 2, "fireInterval", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
}
