/*
 * Lays out SymbolExtensionPoint4 for serialization: a boolean, a long and an int attribute at
 * indexes 1 to 3, then a relation at index 4 to the point 5 descriptor, which is built here as
 * part of the chain.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint4;

/**
 * Descriptor for the symbol extension class.
 */
public class SymbolExtensionPoint4Descriptor extends ClassDescriptor<SymbolExtensionPoint4> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData",
                                                                          new NopByteStore());

    private final Attribute deletedInMission = new Attribute(this, 1, "deletedInMission", AttributeType.BOOLEAN);
    private final Attribute originalTimestamp = new Attribute(this, 2, "originalTimestamp", AttributeType.LONG);
    private final Attribute ownerMissionId = new Attribute(this, 3, "ownerMissionId", AttributeType.INT);
    /**
     * Unlike the links in points 2 and 3, this relation is marked
     * DcsObjectFieldType.OptionalPayload; each later link up to point 7 uses the same marking.
     */
    private final Relation extension = new Relation(this, 4, "extension",
            new SymbolExtensionPoint5Descriptor(), DcsObjectFieldType.OptionalPayload);

    /**
     * Constructs a descriptor.
     */
    public SymbolExtensionPoint4Descriptor() {
        super(354L, SymbolExtensionPoint4.class);
        // Follows field initialization, as Java's constructor order requires.
        validateClassDescriptorState();
    }
}
