/*
 * Declares how a CustomAttributeEntry is written and read, under descriptor id 209: two string
 * attributes, key as attribute 1 and value as attribute 2.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.CustomAttributeEntry;

/**
 * Descriptor for serialization of a CustomAttributeEntry object.
 */
public class CustomAttributeEntryDescriptor extends ClassDescriptor<CustomAttributeEntry> {
    private final Attribute key = new Attribute(1, "key", AttributeType.STRING);
    private final Attribute value = new Attribute(2, "value", AttributeType.STRING);

    public CustomAttributeEntryDescriptor() {
        // Field initializers run only after this super call returns, so both attribute fields
        // already exist when validateClassDescriptorState runs on the next line; that call has to
        // stay after them.
        super(209L, CustomAttributeEntry.class);
        validateClassDescriptorState();
    }
}
