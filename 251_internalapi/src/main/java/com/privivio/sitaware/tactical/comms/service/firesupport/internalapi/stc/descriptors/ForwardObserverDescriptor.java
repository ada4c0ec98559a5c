/*
 * Describes ForwardObserver to the serialization library: an "extraData" store, a string call sign
 * as field 1 and a custom attributes relation as field 2, all registered with number 282.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ForwardObserver;

public class ForwardObserverDescriptor extends ClassDescriptor<ForwardObserver> {
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute attribute_callSign = new Attribute(this, 1, "callSign", AttributeType.STRING);
    private final Relation relation_customAttributes = new Relation(this, 2, "customAttributes", new ArrayOfCustomAttributesDescriptor());

    public ForwardObserverDescriptor() {
        super(282L, ForwardObserver.class);
        // Java runs the field initializers above after super returns, so every field built with
        // this exists before validation runs.
        validateClassDescriptorState();
    }
}
