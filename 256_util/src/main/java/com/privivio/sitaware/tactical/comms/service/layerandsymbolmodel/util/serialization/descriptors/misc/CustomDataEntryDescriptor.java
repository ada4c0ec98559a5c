/*
 * Describes CustomAttributeEntry as a pair of string fields, key at index 1 and value at index 2.
 * It is registered under CUSTOM_DATA_ENTRY_ID and validated once both fields exist.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * Describes a CustomAttributeEntry, a key/value pair of strings.
 */

public class CustomDataEntryDescriptor extends ClassDescriptor<CustomAttributeEntry> {
    /**
     * Both key and value are declared as AttributeType.STRING, so neither field needs a converter.
     */
    private final Attribute key = new Attribute(this, 1, "key", AttributeType.STRING);
    private final Attribute value = new Attribute(this, 2, "value", AttributeType.STRING);
    
    public CustomDataEntryDescriptor() {
        super(DescriptorConstants.CUSTOM_DATA_ENTRY_ID, CustomAttributeEntry.class);
        
        validateClassDescriptorState();
    }
}
