/*
 * Lays out SymbolExtensionPoint3 for serialization as an extraData store, a string attribute at
 * index 1 and a relation at index 2 to the point 4 descriptor, which is built here along with the
 * rest of the chain.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint3;

/**
 * Descriptor for the symbol extension class.
 */
public class SymbolExtensionPoint3Descriptor extends ClassDescriptor<SymbolExtensionPoint3> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData",
                                                                     new NopByteStore());

    private final Attribute fullyQualifiedName = new Attribute(this, 1, "fullyQualifiedName", AttributeType.STRING);
    private final Relation extension = new Relation(this, 2, "extension", new SymbolExtensionPoint4Descriptor());

    /**
     * Constructs a descriptor.
     */
    public SymbolExtensionPoint3Descriptor() {
        super(353L, SymbolExtensionPoint3.class);
        // Runs after all field initializers, so the two indexed fields and the data store are
        // already built.
        validateClassDescriptorState();
    }
}
