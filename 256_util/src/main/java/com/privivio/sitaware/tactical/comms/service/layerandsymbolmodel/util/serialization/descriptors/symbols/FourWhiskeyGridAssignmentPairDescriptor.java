/*
 * Describes one FourWhiskeyGridAssignmentPair, a unit name and its assignment, both plain strings
 * at indexes 1 and 2. FourWhiskeyGridDescriptor uses it as the element descriptor for its
 * assignment list.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FourWhiskeyGridAssignmentPair;

public class FourWhiskeyGridAssignmentPairDescriptor extends ClassDescriptor<FourWhiskeyGridAssignmentPair> {

    private final DataStoreField dataStoreField = new ClassDescriptor.DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute unitName = new ClassDescriptor.Attribute(this, 1, "unitName", AttributeType.STRING);
    private final Attribute assignment = new ClassDescriptor.Attribute(this, 2, "assignment", AttributeType.STRING);

    public FourWhiskeyGridAssignmentPairDescriptor() {
        // The type id 366 is a literal rather than a DescriptorConstants value, and validation
        // runs here, after every field initializer has already executed.
        super(366L, FourWhiskeyGridAssignmentPair.class);
        validateClassDescriptorState();
    }
}
