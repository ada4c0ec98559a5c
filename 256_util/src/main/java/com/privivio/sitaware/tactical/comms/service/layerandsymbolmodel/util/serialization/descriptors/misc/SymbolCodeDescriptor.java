/*
 * Describes serialization of a SymbolCode. It has an unnumbered "extraData" DataStoreField on a
 * NopByteStore, then symbolCodeString at index 1 through SymbolCodeConverter, and
 * subtypeSymbolCodeString at index 2 as a plain string. The constructor binds SYMBOL_CODE_ID and
 * SymbolCode.class and validates.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.SymbolCodeConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * A class descriptor used for serialization/deserialization of a SymbolCode object.
 */
public class SymbolCodeDescriptor extends ClassDescriptor<SymbolCode> {
    private final DataStoreField dataStoreField					= new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * The main code uses SymbolCodeConverter from the middleware package, while the subtype at
     * index 2 uses the built-in STRING type.
     */
    private final Attribute symbolCodeString					= new Attribute(this, 1,  "symbolCodeString", 				new SymbolCodeConverter());
    private final Attribute subtypeSymbolCodeString				= new Attribute(this, 2, "subtypeSymbolCodeString", 		AttributeType.STRING);
    
    public SymbolCodeDescriptor() {
        super(DescriptorConstants.SYMBOL_CODE_ID, SymbolCode.class);
        validateClassDescriptorState();
    }
}
