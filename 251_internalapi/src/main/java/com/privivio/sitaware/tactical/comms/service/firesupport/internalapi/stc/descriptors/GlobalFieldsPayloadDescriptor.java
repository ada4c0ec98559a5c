/*
 * Describes GlobalFieldsPayload, registered with number 286, as a wrapper whose single numbered
 * relation nests a GlobalFieldsDescriptor. It mirrors how ForwardObserverPayloadDescriptor wraps
 * its observer.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.GlobalFieldsPayload;

public class GlobalFieldsPayloadDescriptor extends ClassDescriptor<GlobalFieldsPayload> {
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * A fresh GlobalFieldsDescriptor, which runs its own validation, is created for each payload
     * descriptor.
     */
    private final Relation relation_globalFields = new Relation(this, 1, "globalFields", new GlobalFieldsDescriptor());

    public GlobalFieldsPayloadDescriptor() {
        super(286L, GlobalFieldsPayload.class);
        validateClassDescriptorState();
    }
}
