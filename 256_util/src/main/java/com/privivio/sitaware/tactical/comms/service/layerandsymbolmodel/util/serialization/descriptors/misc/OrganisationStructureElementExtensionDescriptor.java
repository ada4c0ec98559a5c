/*
 * First link in the organisation structure element extension chain, with id 1221. It holds an
 * abbreviated name as a string at index 1 and the second extension at index 2.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OrganisationStructureElementExtension;

/**
 * Descriptor for {@link OrganisationStructureElementExtension}
 *
 */
public class OrganisationStructureElementExtensionDescriptor extends ClassDescriptor<OrganisationStructureElementExtension> {
  
    private final Attribute abbreviatedName = new Attribute(this, 1, "abbreviatedName", AttributeType.STRING);
    /**
     * Each extension level numbers its fields from 1 independently, because every level is a
     * separate descriptor.
     */
    private final Relation extension = new Relation(this, 2, "extension", new OrganisationStructureElementExtension2Descriptor());
    
    public OrganisationStructureElementExtensionDescriptor() {
        super(1221L, OrganisationStructureElementExtension.class);
        validateClassDescriptorState();
    }
}
