/*
 * Describes ForwardObserverPayload as a wrapper whose only numbered field, relation 1, nests a
 * ForwardObserverDescriptor, so the observer's call sign and custom attributes follow the layout
 * given there.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.ForwardObserverPayload;

public class ForwardObserverPayloadDescriptor extends ClassDescriptor<ForwardObserverPayload> {
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * Each payload descriptor builds its own nested ForwardObserverDescriptor instance.
     */
    private final Relation relation_forwardObserver = new Relation(this, 1, "forwardObserver", new ForwardObserverDescriptor());

    public ForwardObserverPayloadDescriptor() {
        super(281L, ForwardObserverPayload.class);
        validateClassDescriptorState();
    }
}
