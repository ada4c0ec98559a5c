/*
 * Describes a CustomAttributeEntry as two string attributes, key numbered 1 and value numbered 2.
 * It serves as the element descriptor of the collection in ArrayOfCustomAttributesDescriptor.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CustomAttributeEntry;

/**
 * Descriptor for representation of {@link CustomAttributeEntry} object.
 */
public class CustomAttributeEntryDescriptor extends ClassDescriptor<CustomAttributeEntry> {

    private final Attribute key = new Attribute(
        this,
        1,
        "key",
        AttributeType.STRING);

    private final Attribute value = new Attribute(
        this,
        2, 
        "value", 
        AttributeType.STRING);

    public CustomAttributeEntryDescriptor() {
        super(DescriptorIds.CUSTOM_ATT_ENTRY_DESCRIPTOR, CustomAttributeEntry.class);
        // Both attribute fields are already initialized here, because Java runs field initializers
        // right after super returns and before the rest of the constructor body.
        validateClassDescriptorState();
    }
}
