/*
 * Describes OwnerExtension as one collection of DataExtension objects at index 1, filled through
 * the private DataExtensionsSetter. It repeats the pattern of the layer and organisation element
 * data extension descriptors with its own id and target type.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OwnerExtension;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

import java.util.List;

/**
 * Descriptor for {@link OwnerExtension}
 *
 */
public class OwnerExtensionDescriptor extends ClassDescriptor<OwnerExtension> {

    private final Collection dataExtensions = new Collection(this, 1, "dataExtensions", new DataExtensionDescriptor(), new DataExtensionsSetter());

    public OwnerExtensionDescriptor() {
        super(DescriptorConstants.OWNER_EXTENSION_ID, OwnerExtension.class);

        validateClassDescriptorState();
    }

    // Inner classes for specifying collection setter
    private static class DataExtensionsSetter implements CollectionSetter {
        /**
         * Appends the decoded values onto the list that getDataExtensions returns. If obj is not
         * an OwnerExtension, the cast throws ClassCastException, and a null values list makes
         * addAll throw NullPointerException.
         */
        @Override
        public void setCollection(Object obj, List values) {
            ((OwnerExtension)obj).getDataExtensions().addAll(values);
        }
    }
}
