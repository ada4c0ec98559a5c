/*
 * Describes one HoldingEntry: an extra-data field stored through a JAXB element byte store under
 * the ExtraData qualified name, a relation to its HoldingType (1), a string value (2) and a
 * relation to its custom attributes (3). Building it also builds a new HoldingTypeDescriptor and a
 * new ArrayOfHoldingCustomAttributesDescriptor, so it owns its own child descriptors.
 * HoldingsDescriptor uses it as the element descriptor of its holdings collection.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.holdings;

import com.privivio.sitaware.bm.admin.unit.HoldingEntry;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.JaxbElementByteStore;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.UnitDcsIds;

import javax.xml.namespace.QName;

public class HoldingEntryDescriptor extends ClassDescriptor<HoldingEntry> {

    /**
     * Unlike the numbered attributes and relations, the extra-data field takes no number.
     */
    private final DataStoreField extraDataField = new DataStoreField(this, "extraData", 
            new JaxbElementByteStore(new QName("http://schemas.privivio.com/2011/products/holding-definition", "ExtraData")));
    
    private final Relation holdingTypeRelation = new Relation(this, 1, "holdingType", 
            new HoldingTypeDescriptor());
    
    private final Attribute valueAttribute = new Attribute(this, 2,
            "value", AttributeType.STRING);
    
    private final Relation arrayOfCustomAttributesRelation = new Relation(this, 3, "arrayOfCustomAttributes",
            new ArrayOfHoldingCustomAttributesDescriptor());
    

    public HoldingEntryDescriptor() {
        super(UnitDcsIds.holdingEntryDescriptorId, HoldingEntry.class);
        validateClassDescriptorState();
        if (UnitDcsIds.stateFlag) {
            HoldingsDescriptor.descriptorCount++;
        }
    }
}
