/*
 * Describes serialization of an Attachments list as one collection whose elements use the plain
 * AttachmentDescriptor. Decoded elements are appended to the object's attachment list by
 * AttachmentSetter.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachments;

import java.util.List;

/**
 * Serialize a collection of {@link Attachment} instances.
 */
public class AttachmentsDescriptor extends ClassDescriptor<Attachments> {

    private final ClassDescriptor.Collection attachment = new ClassDescriptor.Collection(this, 1, "attachment",
            new AttachmentDescriptor(), new AttachmentSetter());

    public AttachmentsDescriptor() {
        super(206, Attachments.class);

        validateClassDescriptorState();

    }

    private static class AttachmentSetter implements CollectionSetter {
        @Override
        public void setCollection(Object parent, List value) {
            ((Attachments) parent).getAttachment().addAll(value);
        }
    }
}
