/*
 * Describes DataExtension as a short key at index 1 and a collection of bytes at index 2. It uses
 * the literal descriptor id 362 rather than a DescriptorConstants entry.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DataExtension;

/**
 * Descriptor for {@link DataExtension}
 *
 */

public class DataExtensionDescriptor extends ClassDescriptor<DataExtension> {
    
    private final Attribute key = new Attribute(this, 1, "key", AttributeType.SHORT);
    /**
     * A Collection with AttributeType.BYTE declares value as a sequence of single bytes rather
     * than objects handled by a nested descriptor.
     */
    private final Collection value = new Collection(this, 2, "value", AttributeType.BYTE);
    
    public DataExtensionDescriptor() {
        super(362L, DataExtension.class);
        
        validateClassDescriptorState();
    }
    
}
