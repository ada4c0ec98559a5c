/*
 * Describes a TimeOnTarget under class id 218 with a single LONG attribute at id 1, so the
 * extraData store and one value make up its whole layout.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TimeOnTarget;

/**
 * Descriptor for the {@link TimeOnTarget} object.
 */
public class TimeOnTargetDescriptor extends ClassDescriptor<TimeOnTarget> {

    /**
     * The data store field.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData",
            new NopByteStore());

    /*
     * Attributes
     */
    private final Attribute timeOnTarget = new Attribute(this, 1, "timeOnTarget", AttributeType.LONG);

    public TimeOnTargetDescriptor() {
        super(218, TimeOnTarget.class);
        // This runs after the single attribute has been initialized, as in the other descriptors
        // here.
        validateClassDescriptorState();
    }
}
