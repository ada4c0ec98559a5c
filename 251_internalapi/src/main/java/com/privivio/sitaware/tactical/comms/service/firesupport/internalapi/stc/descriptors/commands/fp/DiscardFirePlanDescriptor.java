/*
 * Maps a DiscardFirePlan for serialization under id 293: an extra-data field backed by a
 * NopByteStore, plus attribute 1, state, stored as a variable-size unsigned int.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fp;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fp.DiscardFirePlan;

public class DiscardFirePlanDescriptor extends ClassDescriptor<DiscardFirePlan> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute state = new Attribute(this, 1, "state", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);

    public DiscardFirePlanDescriptor() {
        super(293, DiscardFirePlan.class);

        // Java runs the field initializers between super() and this call, so validation sees both
        // registered fields.
        validateClassDescriptorState();
    }
}
