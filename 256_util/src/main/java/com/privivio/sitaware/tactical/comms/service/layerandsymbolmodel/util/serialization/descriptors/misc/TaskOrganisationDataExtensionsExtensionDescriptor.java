/*
 * Describes TaskOrganisationDataExtensionsExtension as a single numbered collection of data
 * extensions, each element handled by DataExtensionDescriptor. The decoded list is written back
 * through the nested setter rather than through a property setter.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationDataExtensionsExtension;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

import java.util.List;

/**
 * ClassDescriptor for TaskOrganisationDataExtensionsExtension class
 */
public class TaskOrganisationDataExtensionsExtensionDescriptor extends ClassDescriptor<TaskOrganisationDataExtensionsExtension> {

    private final Collection dataExtensions = new Collection(this, 1, "dataExtensions",
            new DataExtensionDescriptor(), new DataExtensionsSetter());

    /**
     * Constructor
     */
    public TaskOrganisationDataExtensionsExtensionDescriptor() {
        super(DescriptorConstants.TASK_ORGANISATION_DATA_EXTENSIONS_EXTENSION_ID, TaskOrganisationDataExtensionsExtension.class);
        validateClassDescriptorState();
    }

    /**
     * Casts the target to TaskOrganisationDataExtensionsExtension and appends the values to the
     * list from getDataExtensions, so earlier entries are kept and an empty list changes nothing;
     * any other target type throws ClassCastException.
     */
    private static class DataExtensionsSetter implements CollectionSetter {
        @Override
        public void setCollection(Object obj, List values) {
            ((TaskOrganisationDataExtensionsExtension) obj).getDataExtensions().addAll(values);
        }
    }
}
