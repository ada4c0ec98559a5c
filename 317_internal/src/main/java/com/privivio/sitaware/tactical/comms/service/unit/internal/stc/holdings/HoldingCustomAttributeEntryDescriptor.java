/*
 * Describes a HoldingCustomAttributeEntry as two string attributes, key numbered 1 and value
 * numbered 2. ArrayOfHoldingCustomAttributesDescriptor uses it as the element descriptor of its
 * collection, so every custom attribute, at holdings or entry level, is a plain string pair.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.holdings;

import com.privivio.sitaware.bm.admin.unit.HoldingCustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.UnitDcsIds;

public class HoldingCustomAttributeEntryDescriptor extends ClassDescriptor<HoldingCustomAttributeEntry> {
    
    private final Attribute keyAttribute = new Attribute(this, 1,
            "key", AttributeType.STRING);
    
    private final Attribute valueAttribute = new Attribute(this, 2,
            "value", AttributeType.STRING);
    
    public HoldingCustomAttributeEntryDescriptor() {
        super(UnitDcsIds.customAttributeEntryDescriptorId, HoldingCustomAttributeEntry.class);
        validateClassDescriptorState();
    }
}
