/*
 * Same layout and type id as AttachmentsDescriptor, except that each attachment goes through
 * AttachmentDescriptorOptimized. Content type, size, date and reference therefore use the compact
 * encodings; the two classes differ only in that element descriptor.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachments;

import java.util.List;

/**
 * Serialize a collection of {@link Attachment} instances.
 */
public class AttachmentsDescriptorOptimized extends ClassDescriptor<Attachments> {

    private final ClassDescriptor.Collection attachment = new ClassDescriptor.Collection(this, 1, "attachment",
            new AttachmentDescriptorOptimized(), new AttachmentSetter());

    public AttachmentsDescriptorOptimized() {
        super(206, Attachments.class);

        validateClassDescriptorState();

    }

    private static class AttachmentSetter implements CollectionSetter {
        /**
         * Mirrors the setter in AttachmentsDescriptor, appending decoded attachments to the list
         * from getAttachment instead of replacing it.
         */
        @Override
        public void setCollection(Object parent, List value) {
            ((Attachments) parent).getAttachment().addAll(value);
        }
    }
}
