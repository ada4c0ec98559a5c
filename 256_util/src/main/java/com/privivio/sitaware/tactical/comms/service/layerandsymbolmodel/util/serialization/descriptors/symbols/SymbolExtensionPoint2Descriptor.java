/*
 * Describes how a SymbolExtensionPoint2 is laid out for serialization: an extraData store, three
 * attributes at indexes 1 to 3, and two relations at indexes 4 and 5. Both time fields go through
 * XMLGregorianCalendarConverter, the issuing authority is a plain string, and altitude and
 * extension each point to their own descriptor. Building one also builds
 * SymbolExtensionPoint3Descriptor, which builds the next point in turn, so a single constructor
 * call creates the whole chain of descriptors down to point 8.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.XMLGregorianCalendarConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc.AltitudeDescriptor;

/**
 * Descriptor for the symbol extension class.
 */
public class SymbolExtensionPoint2Descriptor extends ClassDescriptor<SymbolExtensionPoint2> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData",
                                                                     new NopByteStore());

    private final Attribute effectiveFrom = new Attribute(this, 1, "effectiveFrom",
                                                          new XMLGregorianCalendarConverter());
    private final Attribute effectiveTo = new Attribute(this, 2, "effectiveTo", new XMLGregorianCalendarConverter());
    private final Attribute issuingAuthority = new Attribute(this, 3, "issuingAuthority", AttributeType.STRING);
    private final Relation altitude = new Relation(this, 4, "altitude", new AltitudeDescriptor());
    /**
     * This link is the entry to the rest of the chain, because each point's descriptor builds the
     * next one in its own field initializers.
     */
    private final Relation extension = new Relation(this, 5, "extension", new SymbolExtensionPoint3Descriptor());

    /**
     * Constructs a descriptor.
     */
    public SymbolExtensionPoint2Descriptor() {
        super(DescriptorConstants.SYMBOL_EXTENSION_POINT2_ID, SymbolExtensionPoint2.class);
        // Field initializers run after super returns and before this line, so validation sees
        // every field declared above.
        validateClassDescriptorState();
    }
}
