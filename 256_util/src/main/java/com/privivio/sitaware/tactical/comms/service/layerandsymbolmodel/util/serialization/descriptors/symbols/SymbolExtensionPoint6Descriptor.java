/*
 * Lays out SymbolExtensionPoint6 for serialization with seven indexed fields: an updated location,
 * weapon type, direction and quantity, two range fan shapes, and the optional-payload link to
 * point 7.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint6;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations.LocationDescriptor;

/**
 * Descriptor for the symbol extension class.
 */
public class SymbolExtensionPoint6Descriptor extends ClassDescriptor<SymbolExtensionPoint6> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData",
                                                                     new NopByteStore());

    /**
     * Unlike the other relations, this one takes the static LocationDescriptor.locationDescriptors
     * instead of a newly built descriptor, so every SymbolExtensionPoint6Descriptor passes the
     * same object.
     */
    private final Relation updatedLocation = new Relation(this, 1, "updatedLocation", LocationDescriptor.locationDescriptors);
    private final Attribute weaponType = new Attribute(this, 2, "weaponType",AttributeType.STRING);
    /**
     * Direction and quantity are both DOUBLE attributes, so quantity is not limited to whole
     * numbers.
     */
    private final Attribute direction = new Attribute(this, 3, "direction", AttributeType.DOUBLE);
    private final Attribute quantity = new Attribute(this, 4, "quantity", AttributeType.DOUBLE);
    /**
     * Circular and sector range fans are two separate relations at indexes 5 and 6, each with its
     * own descriptor.
     */
    private final Relation rangeFanCircular = new Relation(this, 5, "rangeFanCircular", new RangeFanCircularDescriptor());
    private final Relation rangeFanSector = new Relation(this, 6, "rangeFanSector", new RangeFanSectorDescriptor());
    private final Relation extension = new Relation(this, 7, "extension",
            new SymbolExtensionPoint7Descriptor(), DcsObjectFieldType.OptionalPayload);

    /**
     * Constructs a descriptor.
     */
    public SymbolExtensionPoint6Descriptor() {
        super(356L, SymbolExtensionPoint6.class);
        validateClassDescriptorState();
    }
}
