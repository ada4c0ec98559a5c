/*
 * Serializes an ArrayOfCustomAttributes as one collection whose elements come from a
 * CustomDataEntryDescriptor. When reading, the setter appends each element to the object's custom
 * attribute entry list. The descriptor's class name says custom data, while the element type it
 * fills is CustomAttributeEntry.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

import java.util.List;

/**
 * ClassDescriptor for {@link ArrayOfCustomAttributes} data.
 */

public class ArrayOfCustomDataDescriptor extends ClassDescriptor<ArrayOfCustomAttributes> {
    /**
     * The element descriptor must produce CustomAttributeEntry instances, because the setter casts
     * every decoded element to that type.
     */
    private final Collection customDataEntry = new Collection(this, 1, "customAttributeEntry", new CustomDataEntryDescriptor(), new CollectionSetter() {
        @Override
        public void setCollection(Object o, List objects) {
            ArrayOfCustomAttributes arrayOfCustomAttributes = (ArrayOfCustomAttributes) o;
            for (Object object : objects) {
                // Appends without clearing, in the order given. With an empty list nothing is
                // added, and any element of another type throws ClassCastException.
                arrayOfCustomAttributes.getCustomAttributeEntry().add((CustomAttributeEntry) object);
            }
        }
    });

    public ArrayOfCustomDataDescriptor() {
        super(DescriptorConstants.ARRAY_OF_CUSTOM_DATA_ID, ArrayOfCustomAttributes.class);
        validateClassDescriptorState();
    }
}
