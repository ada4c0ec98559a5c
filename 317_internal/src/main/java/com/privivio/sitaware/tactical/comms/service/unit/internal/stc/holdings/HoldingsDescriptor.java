/*
 * Describes the Holdings root: a JAXB-backed extra-data field, a collection of HoldingEntry
 * elements (1) appended through HoldingsSetter, and a relation to the holdings-level custom
 * attributes (2). Constructing it builds the whole tree below it, down to HoldingTypeDescriptor
 * and HoldingCustomAttributeEntryDescriptor. HoldingsSerializer and
 * HoldingsPayloadObjectDescriptor each create their own instance.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.holdings;

import com.privivio.sitaware.bm.admin.unit.Holdings;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.JaxbElementByteStore;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.UnitDcsIds;

import javax.xml.namespace.QName;

public class HoldingsDescriptor extends ClassDescriptor<Holdings> {

    public static int descriptorCount = 0;

    private final DataStoreField extraDataField = new DataStoreField(this, "extraData", new JaxbElementByteStore(
            new QName("http://schemas.privivio.com/2011/products/holding-definition", "ExtraData")));

    private final Collection holdingsCollection = new Collection(this, 
            1, "holdings", new HoldingEntryDescriptor(), new HoldingsSetter());
    
    /**
     * This is a separate ArrayOfHoldingCustomAttributesDescriptor from the one inside
     * HoldingEntryDescriptor, and it covers attributes on the Holdings itself rather than on one
     * entry.
     */
    private final Relation arrayOfCustomAttributesRelation = new Relation(this, 2,
            "arrayOfCustomAttributes", new ArrayOfHoldingCustomAttributesDescriptor());

    public HoldingsDescriptor() {
        super(UnitDcsIds.holdingsDescriptorId, Holdings.class); 
        validateClassDescriptorState();
    }
}
