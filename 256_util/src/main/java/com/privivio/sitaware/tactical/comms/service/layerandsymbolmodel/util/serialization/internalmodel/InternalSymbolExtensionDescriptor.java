/*
 * Describes how an InternalSymbolExtensionPoint is serialized. It uses one raw data field named
 * extraData and three relations, numbered 2 to 4, each handed to its own nested descriptor. All of
 * them are registered under the symbol extension id that is passed to the base class.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.internalmodel;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.IEDAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.SymbolExtensionPoint2Descriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.SymbolExtensionPoint4Descriptor;

public class InternalSymbolExtensionDescriptor extends ClassDescriptor<InternalSymbolExtensionPoint> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore()) ;

    private final Relation iedAttribute = new Relation(this, 2, "IEDAttributes", new IEDAttributesDescriptor());
    private final Relation extension = new Relation(this, 3, "extension", new SymbolExtensionPoint2Descriptor());
    /**
     * Relation 4 carries the fourth extension point and, unlike relations 2 and 3, is marked as an
     * optional payload.
     */
    private final Relation symbolExtensionPoint4 = new Relation(this, 4, "extensionPoint4",
                    new SymbolExtensionPoint4Descriptor(), DcsObjectFieldType.OptionalPayload);

    public InternalSymbolExtensionDescriptor() {
        super(DescriptorConstants.SYMBOL_EXTENSION_ID, InternalSymbolExtensionPoint.class);
        // The field initializers, which each pass this, run after super() and before this line, so
        // all four fields exist when the state is validated.
        validateClassDescriptorState();
    }
}
