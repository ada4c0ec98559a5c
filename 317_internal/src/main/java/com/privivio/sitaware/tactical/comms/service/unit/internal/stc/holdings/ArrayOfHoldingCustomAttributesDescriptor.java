/*
 * Describes how an ArrayOfHoldingCustomAttributes is laid out for descriptor-based serialization.
 * It has one collection field, numbered 1. Its elements are described by a
 * HoldingCustomAttributeEntryDescriptor and are written back into the target through a
 * CustomAttributeEntrySetter.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.holdings;

import com.privivio.sitaware.bm.admin.unit.ArrayOfHoldingCustomAttributes;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.UnitDcsIds;

public class ArrayOfHoldingCustomAttributesDescriptor extends ClassDescriptor<ArrayOfHoldingCustomAttributes> {
    
    private final Collection customAttributeEntries = new Collection(this, 1,
            "customAttributeEntry", new HoldingCustomAttributeEntryDescriptor(), new CustomAttributeEntrySetter());
    
    public ArrayOfHoldingCustomAttributesDescriptor() {
        super(UnitDcsIds.arrayOfCustomAttributesDescriptorId, ArrayOfHoldingCustomAttributes.class);
        // Java runs the field initializers once super returns, so the collection field already
        // exists when the state is validated here.
        validateClassDescriptorState();
    }
}
