/*
 * Describes serialization of an AttachmentExtensionPoint as a single relation at ordinal 1 that
 * nests ArrayOfAttachmentCompressionTypesAndReferencesDescriptor. Both Attachment descriptors
 * reach it through their ordinal-8 extension relation.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.AttachmentExtensionPoint;

/**
 * serialize ${@link AttachmentExtensionPoint} class.
 *
 */
public class AttachmentExtensionPointDescriptor
        extends ClassDescriptor<AttachmentExtensionPoint> {

    private final ClassDescriptor.Relation arrayOfAttachmentCompressionTypesAndReferences =
            new ClassDescriptor.Relation(this, 1,
                    "arrayOfAttachmentCompressionTypesAndReferences",
                    new ArrayOfAttachmentCompressionTypesAndReferencesDescriptor());

    /**
     * The relation field is initialized before validateClassDescriptorState runs, because Java
     * initializes fields right after the super call.
     */
    public AttachmentExtensionPointDescriptor() {
        super(210, AttachmentExtensionPoint.class);

        validateClassDescriptorState();
    }
}
