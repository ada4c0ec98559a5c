/*
 * Declares the wire layout of the ClearToAdjust command: an originator followed by two nested
 * objects, the adjust assumptions and the adjust params, then the custom attributes. Each nested
 * object is described by its own descriptor from the assumptions package, so this class fixes only
 * its index and field name.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.assumptions.AdjustAssumptionsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.assumptions.AdjustParamsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.ClearToAdjust;

public class ClearToAdjustDescriptor extends ClassDescriptor<ClearToAdjust> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute originator = new Attribute(this, 1, "originator", AttributeType.STRING);
    /**
     * Assumptions and params are separate relations with separate descriptors, so the two nested
     * objects may differ in layout.
     */
    private final Relation assumptions = new Relation(this, 2, "assumptions", new AdjustAssumptionsDescriptor());
    private final Relation params = new Relation(this, 3, "params", new AdjustParamsDescriptor());
    private final Relation customAttributes = new Relation(this, 4, "customAttributes", new ArrayOfCustomAttributesDescriptor());

    public ClearToAdjustDescriptor() {
        // The nested descriptors are built during field initialization, before this constructor's
        // validation call.
        super(231, ClearToAdjust.class);
        validateClassDescriptorState();
    }
}
