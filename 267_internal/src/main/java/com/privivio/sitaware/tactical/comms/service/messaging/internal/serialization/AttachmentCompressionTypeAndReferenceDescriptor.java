/*
 * Describes serialization of an AttachmentCompressionTypeAndReference as two string attributes,
 * compressionType at ordinal 1 and reference at ordinal 2.
 * ArrayOfAttachmentCompressionTypesAndReferencesDescriptor uses it for each element of its
 * collection.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.AttachmentCompressionTypeAndReference;

/**
 * Serialize ${@link AttachmentCompressionTypeAndReference} class.
 */
public class AttachmentCompressionTypeAndReferenceDescriptor
        extends ClassDescriptor<AttachmentCompressionTypeAndReference> {

    private final ClassDescriptor.Attribute compressionType =
            new ClassDescriptor.Attribute(this, 1, "compressionType",
                    AttributeType.STRING);
    private final ClassDescriptor.Attribute reference = new ClassDescriptor.Attribute(this, 2, "reference",
            AttributeType.STRING);

    /**
     * Both attributes are initialized fields, so they already exist when
     * validateClassDescriptorState runs after the super call.
     */
    public AttachmentCompressionTypeAndReferenceDescriptor() {
        super(212, AttachmentCompressionTypeAndReference.class);

        validateClassDescriptorState();
    }
}
