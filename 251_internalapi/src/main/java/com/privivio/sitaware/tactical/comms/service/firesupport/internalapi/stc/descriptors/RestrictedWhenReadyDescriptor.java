/*
 * Describes a RestrictedWhenReady under class id 217, with fromTime at id 1 as a LONG and duration
 * at id 2 as VARIABLE_SIZE_UNSIGNED_INT.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RestrictedWhenReady;

/**
 * Descriptor for the {@link RestrictedWhenReady} object.
 */
public class RestrictedWhenReadyDescriptor extends ClassDescriptor<RestrictedWhenReady> {

    /**
     * This is built the same way as in the other timing descriptors, with the name extraData and a
     * NopByteStore.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData",
            new NopByteStore());

    /*
     * Attributes
     */
    private final Attribute fromTime = new Attribute(this, 1, "fromTime", AttributeType.LONG);

    private final Attribute duration = new Attribute(this, 2, "duration", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);

    public RestrictedWhenReadyDescriptor() {
        super(217, RestrictedWhenReady.class);
        validateClassDescriptorState();
    }
}
