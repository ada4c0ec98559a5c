/*
 * Describes a compact serialization of Attachment with the same type id and field ordinals as
 * AttachmentDescriptor but denser encodings. Content types found in AttachmentType become a 16-bit
 * enum index, the file size becomes a variable-size unsigned int, and the date goes through
 * XmlTimeConverterOptimized. References starting with "stc" shrink to a fixed-width hash. Each
 * private converter writes a leading marker, a boolean or an enum, that its reader checks first,
 * so the writer and reader halves must stay in step.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.JaxbElementByteStore;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.UnknownValueException;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.SerializerUtil;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;

import java.util.BitSet;

import javax.xml.namespace.QName;

/**
 * serialize ${@link Attachment} class.
 */
public class AttachmentDescriptorOptimized extends ClassDescriptor<Attachment> {

    private final ClassDescriptor.DataStoreField dataStoreField = new ClassDescriptor.DataStoreField(this, "extraData", new JaxbElementByteStore(
            new QName("http://schemas.privivio.com/2010/products/messaging-definition-v1", "ExtraData")));

    // length in characters of the hash part of an STC attachment reference, serialized with 8 bits each
    private static final int HASH_LENGTH = 27;

    private final ClassDescriptor.Attribute displayName = new ClassDescriptor.Attribute(this, 1, "displayName", AttributeType.STRING);
    /**
     * Delegates to ContentTypeConverter, which throws on a null content type, so every attachment
     * serialized here needs one.
     */
    private final ClassDescriptor.Attribute contentType = new ClassDescriptor.Attribute(this, 2, "contentType", new ContentTypeConverter());
    private final ClassDescriptor.Attribute fileName = new ClassDescriptor.Attribute(this, 3, "fileName", AttributeType.STRING);
    /**
     * Declared as a variable-size unsigned int here, where AttachmentDescriptor uses LONG for the
     * same ordinal.
     */
    private final ClassDescriptor.Attribute fileSizeInBytes = new ClassDescriptor.Attribute(this, 4, "fileSizeInBytes", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    private final ClassDescriptor.Attribute fileDate = new ClassDescriptor.Attribute(this, 5, "fileDate", new XmlTimeConverterOptimized());
    /**
     * Delegates to AttachmentReferenceConverter, which throws on a null reference.
     */
    private final ClassDescriptor.Attribute attachmentReference = new ClassDescriptor.Attribute(this, 6, "attachmentReference", new AttachmentReferenceConverter());
    private final ClassDescriptor.Relation customAttributes = new ClassDescriptor.Relation(this, 7, "arrayOfCustomAttributes", new ArrayOfCustomAttributesDescriptor());
    private final ClassDescriptor.Relation extension = new ClassDescriptor.Relation(this, 8, "extension",
            new AttachmentExtensionPointDescriptor());

    public AttachmentDescriptorOptimized() {
        super(207, Attachment.class);

        validateClassDescriptorState();
    }

    /**
     * Converter that serializes STC attachment references as a compact hash and all other references as strings.
     */
    private class AttachmentReferenceConverter implements ValueConverter {

        @Override
        public void serializeValue(Serializer s, Object o) {
            String attachmentReference = (String) o;

            if (attachmentReference == null) {
                throw new RuntimeException("Cannot serialize an Attachment Object without reference.");
            }

            boolean isSTCAttachment = "stc".equals(attachmentReference.substring(0, 3));
            s.appendBoolean(isSTCAttachment);
            if (isSTCAttachment) {
                BitSet bits = SerializerUtil.convertBytesToBitSet(attachmentReference.substring(6, attachmentReference.length()).
                        getBytes());
                // Writes exactly HASH_LENGTH * 8 = 216 bits, so the reader can take a fixed-width
                // block with no length field.
                s.appendXBits(bits, HASH_LENGTH * 8);
            } else {
                // Any other reference is written whole, after a false marker bit.
                s.appendString(attachmentReference);
            }

        }

        @Override
        public Object deSerializeValue(DeSerializer ds) throws UnknownValueException {
            String attachmentReference;
            // The marker bit written by serializeValue selects the branch; a true bit means 216
            // bits of hash follow.
            if (ds.readBoolean()) {
                byte[] byteArray = SerializerUtil.convertBitSetToByteArray(ds.readXBits(
                        HASH_LENGTH * 8), 0);
                // Rebuilds the reference by putting the six-character prefix back in front of the
                // decoded hash bytes.
                attachmentReference = "stc://" + new String(byteArray);
            } else {
                attachmentReference = ds.readString();
            }
            return attachmentReference;
        }

    }

    private class ContentTypeConverter implements ValueConverter {
        @Override
        public void serializeValue(Serializer serializer, Object o) {
            String attachmentType = (String) o;

            if (attachmentType == null) {
                throw new RuntimeException("Cannot serialize an Attachment Object without attachment type.");
            }

            // Matching ignores case, and an unmatched type maps to CUSTOM. Example:
            // "Application/Image" gives IMAGE, index 2, while "text/plain" gives CUSTOM, index 9.
            int attachmentIndex = AttachmentType.getIndex(attachmentType);

            serializer.appendEnum(attachmentIndex, AttributeType.ENUM16);
            // Only a custom type carries its text, written after the index; a type from the table
            // costs just the enum.
            if (attachmentIndex == AttachmentType.CUSTOM.getIndex()) {
                serializer.appendString(attachmentType);
            }
        }

        @Override
        public Object deSerializeValue(DeSerializer deSerializer) throws UnknownValueException {
            // Reads the enum first, because it decides whether a string follows.
            int attachmentIndex = deSerializer.readEnum(AttributeType.ENUM16);
            if (attachmentIndex == AttachmentType.CUSTOM.getIndex()) {
                return deSerializer.readString();
            } else {
                // Returns the table spelling, so case is normalized: "Application/Image" reads
                // back as "application/image". PLAN and PLAN_V1 share one string and getIndex
                // returns the first match, so this writer emits index 5 for it, never 7. An index
                // outside the table yields null.
                return AttachmentType.getMessage(attachmentIndex);
            }
        }
    }
}
