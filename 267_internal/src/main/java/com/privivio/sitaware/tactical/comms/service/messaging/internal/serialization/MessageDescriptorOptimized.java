/*
 * Describes the compact layout of a Message under id 202. Scalar attributes are numbered 1 to 8.
 * Relations 11 to 14 carry receivers, attachments, custom attributes and an optional extension
 * chain, and an extraData store is keyed by an ExtraData QName. Message type goes through the
 * inner MessageTypeConverter and priority through PriorityValueConverter. Send and expiration
 * times use XmlTimeConverterOptimized.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.JaxbElementByteStore;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.UnknownValueException;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import javax.xml.namespace.QName;

/**
 * Descriptor for optimized serialization of a Message object.
 */
public class MessageDescriptorOptimized extends ClassDescriptor<Message> {
    private final DataStoreField dataStoreField = new DataStoreField("extraData", new JaxbElementByteStore(
            new QName("http://schemas.privivio.com/2011/products/messaging-definition-v2", "ExtraData")));
    /**
     * Message type is held as a String on Message but written as an ENUM8 index by
     * MessageTypeConverter, with the text added only for custom types.
     */
    private final Attribute messageType = new Attribute(1, "messageType", new MessageTypeConverter());
    private final Attribute sender = new Attribute(2, "sender", AttributeType.STRING);
    private final Attribute sendTime = new Attribute(3, "sendTime", new XmlTimeConverterOptimized());
    private final Attribute expirationTime = new Attribute(4, "expirationTime", new XmlTimeConverterOptimized());
    private final Attribute confirmRead = new Attribute(5, "confirmRead", AttributeType.BOOLEAN);
    private final Attribute priority = new Attribute(6, "priority", new PriorityValueConverter());
    private final Attribute subject = new Attribute(7, "subject", AttributeType.STRING);
    private final Attribute messageText = new Attribute(8, "messageText", AttributeType.STRING);

    private final Relation receivers = new Relation(11, "receivers", new ReceiversDescriptor());
    private final Relation attachments = new Relation(12, "attachments", new AttachmentsDescriptorOptimized());
    private final Relation customAttributes = new Relation(13, "arrayOfCustomAttributes", new ArrayOfCustomAttributesDescriptor());
    /**
     * The extension chain continues through MessageExtensionPointDescriptor to levels 2 and 3,
     * each linked as an OptionalPayload relation on the level before it.
     */
    private final Relation extension = new Relation(14, "extension", new MessageExtensionPointDescriptor(), DcsObjectFieldType.OptionalPayload);

    public MessageDescriptorOptimized() {
        super(202L, Message.class);
        validateClassDescriptorState();
    }

    /**
     * Converter for writing message type as enum, and read it back as string.
     */
    private class MessageTypeConverter implements ValueConverter {
        /**
         * A known type name is written as its index alone; any other name maps to CUSTOM (6) and
         * is followed by the name itself as a string. For example, "Messaging - message" writes
         * just 1, while "Status report" writes 6 and then "Status report". Matching ignores case,
         * so "messaging - MESSAGE" also writes 1 and reads back in the enum's own spelling.
         */
        @Override
        public void serializeValue(Serializer os, Object toBeSerialized) {
            String messageType = (String)toBeSerialized;
            int enumValue = MessageType.getIndex(messageType);
            os.appendEnum(enumValue, AttributeType.ENUM8);
            if(enumValue == MessageType.CUSTOM.getIndex()) {
                os.appendString(messageType);
            }
        }

        /**
         * Reads the index first and reads a string only for CUSTOM, mirroring the write order
         * above. Indexes 0 to 5 come back as the enum's stored names, and an index with no
         * MessageType constant yields null.
         */
        @Override
        public Object deSerializeValue(DeSerializer is) throws UnknownValueException {
            int enumValue = is.readEnum(AttributeType.ENUM8);
            if(enumValue == MessageType.CUSTOM.getIndex()) {
                return is.readString();
            }
            else {
                return MessageType.getMessage(enumValue);
            }
        }
    }
}
