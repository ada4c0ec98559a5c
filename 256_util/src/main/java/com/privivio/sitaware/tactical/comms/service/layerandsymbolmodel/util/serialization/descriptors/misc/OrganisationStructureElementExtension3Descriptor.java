/*
 * Last link in the organisation structure element extension chain, with id 1223, holding only a
 * collection of DataExtension objects. The collection is filled through the private
 * DataExtensionsSetter, which adds the decoded elements to the target's list.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OrganisationStructureElementExtension3;

import java.util.List;

/**
 * Descriptor for {@link OrganisationStructureElementExtension3}
 *
 */
public class OrganisationStructureElementExtension3Descriptor extends ClassDescriptor<OrganisationStructureElementExtension3> {
  
    private final Collection dataExtensions = new Collection(this, 1, "dataExtensions", new DataExtensionDescriptor(), new DataExtensionsSetter());
    
    public OrganisationStructureElementExtension3Descriptor() {
        super(1223L, OrganisationStructureElementExtension3.class);
        
        validateClassDescriptorState();
    }
    
    // Inner class for specifying collection setter
    private static class DataExtensionsSetter implements CollectionSetter {
        /**
         * Adds to the list from getDataExtensions rather than replacing it, so entries already
         * there remain. If obj is not an OrganisationStructureElementExtension3, the cast throws
         * ClassCastException.
         */
        @Override
        public void setCollection(Object obj, List values) {
            ((OrganisationStructureElementExtension3)obj).getDataExtensions().addAll(values);
        }
    }
    
}
