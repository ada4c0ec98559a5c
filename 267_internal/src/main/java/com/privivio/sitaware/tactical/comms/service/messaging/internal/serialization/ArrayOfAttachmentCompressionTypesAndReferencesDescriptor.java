/*
 * Describes how an ArrayOfAttachmentCompressionTypesAndReferences is serialized as a single
 * collection field. Its elements are written with AttachmentCompressionTypeAndReferenceDescriptor
 * and, when read back, handed to a setter that appends them to the object's list.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfAttachmentCompressionTypesAndReferences;

import java.util.List;

/**
 * serialize ${@link ArrayOfAttachmentCompressionTypesAndReferences} class.
 */
public class ArrayOfAttachmentCompressionTypesAndReferencesDescriptor extends ClassDescriptor<ArrayOfAttachmentCompressionTypesAndReferences> {

    /**
     * Instance field initializers run after the super constructor and before the rest of the
     * constructor body, so this collection exists by the time validateClassDescriptorState is
     * called.
     */
    private final ClassDescriptor.Collection attachmentCompressionTypesAndReferences =
            new ClassDescriptor.Collection(this, 1,
            "attachmentCompressionTypesAndReferences",
            new AttachmentCompressionTypeAndReferenceDescriptor(), new AttachmentCompressionTypeAndReferenceSetter());

    public ArrayOfAttachmentCompressionTypesAndReferencesDescriptor() {
        super(211, ArrayOfAttachmentCompressionTypesAndReferences.class);

        validateClassDescriptorState();
    }

    private static class AttachmentCompressionTypeAndReferenceSetter implements CollectionSetter {

        @Override
        public void setCollection(Object parent, List value) {
            ((ArrayOfAttachmentCompressionTypesAndReferences) parent).getAttachmentCompressionTypesAndReferences().
                    addAll(value);
        }

    }
}
