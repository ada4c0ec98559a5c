/*
 * Describes OrganisationStructureElement with five fields numbered 1 to 5 under the literal id
 * 1220: a name, a nested symbol code, a fully qualified name, custom attributes and an extension.
 * The extension at index 5 starts a chain of descriptors with ids 1221, 1222 and 1223, each
 * relating to the next.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OrganisationStructureElement;

/**
 * Descriptor for {@link OrganisationStructureElement}
 *
 */
public class OrganisationStructureElementDescriptor extends ClassDescriptor<OrganisationStructureElement> {

    private final Attribute name = new Attribute(this, 1, "name", AttributeType.STRING);
    private final Relation symbolCode = new Relation(this, 2, "symbolCode", new SymbolCodeDescriptor());
    private final Attribute fullyQualifiedName = new Attribute(this, 3, "fullyQualifiedName", AttributeType.STRING);
    private final Relation customAttributes = new Relation(this, 4, "customAttributes", new ArrayOfCustomDataDescriptor());    
    /**
     * Constructing this descriptor also constructs the whole extension chain, because each
     * descriptor builds its child in a field initializer.
     */
    private final Relation extension = new Relation(this, 5, "extension", new OrganisationStructureElementExtensionDescriptor());
    
    public OrganisationStructureElementDescriptor() {
        super(1220L, OrganisationStructureElement.class);

        validateClassDescriptorState();
    }
}
