/*
 * Describes a custom attribute entry as a key and a value, both strings, at orders 1 and 2.
 * ArrayOfCustomAttributesDescriptor uses it for each element of its collection.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.codec;

import com.privivio.sitaware.bm.admin.unit.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;

public class CustomAttributeEntryDescriptor extends ClassDescriptor<CustomAttributeEntry> {

    // Descriptors of attributes, fields, relations and container.
    private final Attribute keyAttribute = new Attribute(this, 1, "key", AttributeType.STRING);
    private final Attribute valueAttribute = new Attribute(this, 2, "value", AttributeType.STRING);

    /**
     * See {@link ClassDescriptor#ClassDescriptor(long, Class)}.
     */
    public CustomAttributeEntryDescriptor() {
        // 278L is the id passed to ClassDescriptor; each sibling descriptor in this package passes
        // a different id, 275 to 279.
        super(278L, CustomAttributeEntry.class);

        validateClassDescriptorState();
    }

}
