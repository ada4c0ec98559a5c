/*
 * Describes the plain serialization of an Attachment: an extraData store backed by a
 * JaxbElementByteStore, six attributes at ordinals 1 to 6, and two nested relations for custom
 * attributes and the extension point. Every value uses a general encoding here: strings, a LONG
 * file size, and XmlTimeConverter for the date. AttachmentDescriptorOptimized keeps the same type
 * id and ordinals but swaps in compact converters. AttachmentsDescriptor uses this class for each
 * list element.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.JaxbElementByteStore;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;

import javax.xml.namespace.QName;

/**
 * serialize ${@link Attachment} class.
 */
public class AttachmentDescriptor extends ClassDescriptor<Attachment> {

    /**
     * Carries no ordinal, unlike the numbered attributes that follow, and keeps its element
     * through the JAXB byte store.
     */
    private final ClassDescriptor.DataStoreField dataStoreField = new ClassDescriptor.DataStoreField(this, "extraData", new JaxbElementByteStore(
            new QName("http://schemas.privivio.com/2010/products/messaging-definition-v1", "ExtraData")));
    private final ClassDescriptor.Attribute displayName = new ClassDescriptor.Attribute(this, 1, "displayName", AttributeType.STRING);
    private final ClassDescriptor.Attribute contentType = new ClassDescriptor.Attribute(this, 2, "contentType", AttributeType.STRING);
    private final ClassDescriptor.Attribute fileName = new ClassDescriptor.Attribute(this, 3, "fileName", AttributeType.STRING);
    private final ClassDescriptor.Attribute fileSizeInBytes = new ClassDescriptor.Attribute(this, 4, "fileSizeInBytes", AttributeType.LONG);
    private final ClassDescriptor.Attribute fileDate = new ClassDescriptor.Attribute(this, 5, "fileDate", new XmlTimeConverter());
    private final ClassDescriptor.Attribute attachmentReference = new ClassDescriptor.Attribute(this, 6, "attachmentReference", AttributeType.STRING);
    /**
     * Nests a full ArrayOfCustomAttributesDescriptor, so custom attributes are written in the
     * format that descriptor defines.
     */
    private final ClassDescriptor.Relation customAttributes = new ClassDescriptor.Relation(this, 7, "arrayOfCustomAttributes", new ArrayOfCustomAttributesDescriptor());
    private final ClassDescriptor.Relation extension = new ClassDescriptor.Relation(this, 8, "extension",
            new AttachmentExtensionPointDescriptor());

    public AttachmentDescriptor() {
        super(207, Attachment.class);

        validateClassDescriptorState();
    }
}
