/*
 * Describes an ArrayOfCustomAttributes as one collection field, numbered 1. Its elements are
 * handled by a CustomAttributeEntryDescriptor, and they are written back into the object through
 * CustomDataEntrySetter.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;

import java.util.List;

/**
 * Descriptor for representation of {@link ArrayOfCustomAttributes} object.
 */
public class ArrayOfCustomAttributesDescriptor extends ClassDescriptor<ArrayOfCustomAttributes> {

    /**
     * Each instance of this descriptor builds its own CustomAttributeEntryDescriptor for the
     * elements, so that descriptor's constructor runs here too.
     */
    private final ClassDescriptor.Collection customDataEntry = new ClassDescriptor.Collection(
        this, 
        1, 
        "customAttributeEntry", 
        new CustomAttributeEntryDescriptor(),
        new CustomDataEntrySetter());

    public ArrayOfCustomAttributesDescriptor() {
        super(DescriptorIds.ARRAY_OF_CUSTOM_ATT_DESCRIPTOR, ArrayOfCustomAttributes.class);
        validateClassDescriptorState();
    }
    
    private static class CustomDataEntrySetter implements CollectionSetter {
        /**
         * Appends the values to the list the getter returns rather than replacing it, so any
         * entries already in the object stay. An obj that is not an ArrayOfCustomAttributes fails
         * with a ClassCastException.
         */
        @Override
        public void setCollection(Object obj, List values) {
            ((ArrayOfCustomAttributes) obj).getCustomAttributeEntry().addAll(values);
        }
    }
}
