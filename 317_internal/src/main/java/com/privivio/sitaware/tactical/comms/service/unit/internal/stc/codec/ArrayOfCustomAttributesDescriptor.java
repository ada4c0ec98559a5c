/*
 * Describes how an ArrayOfCustomAttributes is encoded as one collection at order 1. Its elements
 * use the custom attribute entry descriptor, and ArrayOfCustomAttributesSetter appends them to the
 * entry list.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.codec;

import com.privivio.sitaware.bm.admin.unit.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;

public class ArrayOfCustomAttributesDescriptor extends ClassDescriptor<ArrayOfCustomAttributes> {

    // Descriptors of attributes, fields, relations and container.
    private final Collection customAttributeEntryCollection = new Collection(this, 1, "customAttributeEntry", new CustomAttributeEntryDescriptor(), new ArrayOfCustomAttributesSetter());

    /**
     * See {@link ClassDescriptor#ClassDescriptor(long, Class)}.
     */
    public ArrayOfCustomAttributesDescriptor() {
        super(279L, ArrayOfCustomAttributes.class);

        // Field initializers run once super returns, so the collection descriptor exists by the
        // time the state is checked here.
        validateClassDescriptorState();
    }

}
