/*
 * Describes a WhenReady under class id 220 with no attributes or relations, so the extraData store
 * field is its only declared field.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.WhenReady;

/**
 * Descriptor for the {@link WhenReady} object.
 */
public class WhenReadyDescriptor extends ClassDescriptor<WhenReady> {

    /**
     * The data store field.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData",
            new NopByteStore());

    public WhenReadyDescriptor() {
        super(220, WhenReady.class);
        // Validation still runs even though this descriptor declares no numbered fields.
        validateClassDescriptorState();
    }
}
