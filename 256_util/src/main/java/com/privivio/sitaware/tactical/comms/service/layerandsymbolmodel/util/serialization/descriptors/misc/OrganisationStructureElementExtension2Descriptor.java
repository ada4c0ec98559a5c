/*
 * Second link in the organisation structure element extension chain, with id 1222. It holds a
 * nested symbol code at index 1 and a relation to the third extension at index 2.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OrganisationStructureElementExtension2;

/**
 * Descriptor for {@link OrganisationStructureElementExtension2}
 *
 */
public class OrganisationStructureElementExtension2Descriptor extends ClassDescriptor<OrganisationStructureElementExtension2> {

     private final Relation symbolCode = new Relation(this, 1, "symbolCode", new SymbolCodeDescriptor());
     /**
      * Leads to OrganisationStructureElementExtension3Descriptor, which ends the chain with a data
      * extension collection.
      */
     private final Relation extension = new Relation(this, 2, "extension", new OrganisationStructureElementExtension3Descriptor());
    
    public OrganisationStructureElementExtension2Descriptor() {
        super(1222L, OrganisationStructureElementExtension2.class);
        validateClassDescriptorState();
    }
}
