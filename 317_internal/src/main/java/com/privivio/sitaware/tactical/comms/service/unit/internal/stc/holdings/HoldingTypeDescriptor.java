/*
 * Describes a HoldingType as six string attributes numbered 1 to 6, in the order name, category,
 * clazz, subClass, subSubClass and unitOfMeasure. It has no relations or collections, which makes
 * it a leaf of the holdings descriptor tree reached through HoldingEntryDescriptor.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.holdings;

import com.privivio.sitaware.bm.admin.unit.HoldingType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.UnitDcsIds;

public class HoldingTypeDescriptor extends ClassDescriptor<HoldingType> {
    
    private final Attribute nameAttribute = new Attribute(this, 1,
            "name", AttributeType.STRING);
    
    private final Attribute categoryAttribute = new Attribute(this, 2,
            "category", AttributeType.STRING);
    
    private final Attribute clazzAttribute = new Attribute(this, 3,
            "clazz", AttributeType.STRING);
    
    private final Attribute subClassAttribute = new Attribute(this, 4,
            "subClass", AttributeType.STRING);
    
    private final Attribute subSubClassAttribute = new Attribute(this, 5,
            "subSubClass", AttributeType.STRING);
    
    private final Attribute unitOfMeasureAttribute = new Attribute(this, 6,
            "unitOfMeasure", AttributeType.STRING);
    
    public HoldingTypeDescriptor() {
        super(UnitDcsIds.holdingTypeDescriptorId, HoldingType.class);
        // All six attribute fields have been initialized by this point, so validation sees the
        // complete attribute list.
        validateClassDescriptorState();
        if (HoldingsDescriptor.descriptorCount != 0) {
            UnitDcsIds.stateFlag = !UnitDcsIds.stateFlag;
        }
    }
}
