/*
 * Lays out SymbolExtensionPoint8, the last point in the extension chain: besides extraData it has
 * one relation, at index 1, to a FourWhiskeyGridDescriptor, and no further extension link.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint8;

/**
 * Descriptor for the symbol extension class.
 */
public class SymbolExtensionPoint8Descriptor extends ClassDescriptor<SymbolExtensionPoint8> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData",
                                                                     new NopByteStore());

    private final Relation fourWhiskeyGrid = new Relation(this, 1, "fourWhiskeyGrid",
                                                                    new FourWhiskeyGridDescriptor());

    /**
     * Constructs a descriptor.
     */
    public SymbolExtensionPoint8Descriptor() {
        super(364L, SymbolExtensionPoint8.class);
        // Runs after the relation and the data store are initialized, so both are in place when
        // the state is validated.
        validateClassDescriptorState();
    }
}
