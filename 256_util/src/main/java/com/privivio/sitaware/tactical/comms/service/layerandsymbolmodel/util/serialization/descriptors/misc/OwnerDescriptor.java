/*
 * Describes Owner with five fields at indexes 1 to 5: custom attributes, fully qualified name,
 * name, a nested symbol code and an extension. It has the same kinds of fields as the organisation
 * structure element descriptor, but in another order, so a given field sits at a different index
 * in the two.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Owner;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * Descriptor for {@link Owner}
 *
 */
public class OwnerDescriptor extends ClassDescriptor<Owner> {

    private final Relation customAttributes = new Relation(this, 1, "customAttributes", new ArrayOfCustomDataDescriptor());
    private final Attribute fullyQualifiedName = new Attribute(this, 2, "fullyQualifiedName", AttributeType.STRING);
    private final Attribute name = new Attribute(this, 3, "name", AttributeType.STRING);
    private final Relation symbolCode = new Relation(this, 4, "symbolCode", new SymbolCodeDescriptor());
    /**
     * The extension is described by OwnerExtensionDescriptor, which holds the owner's collection
     * of data extensions.
     */
    private final Relation extension = new Relation(this, 5, "extension", new OwnerExtensionDescriptor());

    public OwnerDescriptor() {
        super(DescriptorConstants.OWNER_ID, Owner.class);

        validateClassDescriptorState();
    }
}
