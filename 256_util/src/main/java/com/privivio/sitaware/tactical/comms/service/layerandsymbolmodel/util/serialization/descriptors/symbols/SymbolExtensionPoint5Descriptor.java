/*
 * Lays out SymbolExtensionPoint5 for serialization: a guard-zone flag as a boolean at index 1, its
 * start and end times at indexes 2 and 3 through XMLGregorianCalendarConverter, and an
 * optional-payload relation at index 4 to the point 6 descriptor.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint5;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.XMLGregorianCalendarConverter;

/**
 * Descriptor for the symbol extension class.
 */
public class SymbolExtensionPoint5Descriptor extends ClassDescriptor<SymbolExtensionPoint5> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData",
                                                                     new NopByteStore());

    private final Attribute isGuardZoneActive = new Attribute(this, 1, "isGuardZoneActive",
                                                                    AttributeType.BOOLEAN);
    /**
     * Each time field gets its own converter instance, as in point 2, rather than sharing one.
     */
    private final Attribute guardZoneEffectiveFrom = new Attribute(this, 2, "guardZoneEffectiveFrom",
                                                                    new XMLGregorianCalendarConverter());
    private final Attribute guardZoneEffectiveTo = new Attribute(this, 3, "guardZoneEffectiveTo",
                                                                    new XMLGregorianCalendarConverter());
    /**
     * Building this relation builds SymbolExtensionPoint6Descriptor and, through it, points 7 and
     * 8, so this constructor cannot finish until those have been built.
     */
    private final Relation extension = new Relation(this, 4, "extension",
            new SymbolExtensionPoint6Descriptor(), DcsObjectFieldType.OptionalPayload);

    /**
     * Constructs a descriptor.
     */
    public SymbolExtensionPoint5Descriptor() {
        super(355L, SymbolExtensionPoint5.class);
        // Called last, so all four indexed fields exist when the state is checked.
        validateClassDescriptorState();
    }
}
