/*
 * Describes a TimeToFire under class id 219 as a single LONG attribute at id 1. Its layout matches
 * TimeOnTargetDescriptor except for the class id and the described type.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TimeToFire;

/**
 * Descriptor for the {@link TimeToFire} object.
 */
public class TimeToFireDescriptor extends ClassDescriptor<TimeToFire> {

    /**
     * The data store field.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData",
            new NopByteStore());

    /*
     * Attributes
     */
    private final Attribute timeToFire = new Attribute(this, 1, "timeToFire", AttributeType.LONG);

    public TimeToFireDescriptor() {
        // Class id 219 sits between 218 for TimeOnTarget and 220 for WhenReady, and each
        // descriptor here passes a different id.
        super(219, TimeToFire.class);
        validateClassDescriptorState();
    }
}
