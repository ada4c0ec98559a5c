/*
 * Describes serialization of an ArrayOfCustomAttributes as one collection field named
 * customAttributeEntry, with each element handled by CustomAttributeEntryDescriptor.
 * AttachmentDescriptor and AttachmentDescriptorOptimized both embed it as their ordinal-7
 * relation.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfCustomAttributes;

import java.util.List;

/**
 * serialize ${@link ArrayOfCustomAttributes} class.
 */
public class ArrayOfCustomAttributesDescriptor extends ClassDescriptor<ArrayOfCustomAttributes> {

    private final ClassDescriptor.Collection customDataEntry =
            new ClassDescriptor.Collection(this, 1,
            "customAttributeEntry",
            new CustomAttributeEntryDescriptor(), new CustomDataEntrySetter());

    public ArrayOfCustomAttributesDescriptor() {
        super(208, ArrayOfCustomAttributes.class);

        validateClassDescriptorState();
    }

    private static class CustomDataEntrySetter implements CollectionSetter {

        /**
         * Appends the decoded entries to the list from getCustomAttributeEntry, keeping anything
         * the parent already held.
         */
        @Override
        public void setCollection(Object parent, List value) {
            ((ArrayOfCustomAttributes) parent).getCustomAttributeEntry().addAll(value);
        }

    }
}
