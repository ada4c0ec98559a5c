/*
 * Describes the HoldingsPayloadObject that UnitDcsObjectDescriptor picks for holdings payloads. It
 * has a string attachment reference (1) and a relation to the Holdings (2), described by a
 * HoldingsDescriptor of its own. Its extra-data field uses a NopByteStore, not the JAXB store used
 * inside Holdings and HoldingEntry.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.holdings;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.HoldingsPayloadObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.UnitDcsIds;

public class HoldingsPayloadObjectDescriptor extends ClassDescriptor<HoldingsPayloadObject> {

    private final DataStoreField extraDataField = new DataStoreField(this, "extraData", new NopByteStore());

    private final Attribute attachmentReferenceAttribute = new Attribute(this, 1,
            "attachmentReference", AttributeType.STRING);

    private final Relation holdingsRelation = new Relation(this, 2,
            "holdings", new HoldingsDescriptor());

    
    public HoldingsPayloadObjectDescriptor() {
        super(UnitDcsIds.holdingsPayloadDescriptorId, HoldingsPayloadObject.class);
        validateClassDescriptorState();
    }
}
