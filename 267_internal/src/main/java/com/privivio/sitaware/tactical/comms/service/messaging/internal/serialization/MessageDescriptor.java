/*
 * Describes how a Message is serialized. Each field registers an attribute, relation or data-store
 * entry with this descriptor under a property name, and all but the data store also carry a
 * numeric id. The constructor validates the descriptor once every field has been built.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.JaxbElementByteStore;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import javax.xml.namespace.QName;

public class MessageDescriptor extends ClassDescriptor<Message> {

    /**
     * The extra-data store has no numeric id; its content is held as a JAXB element under the
     * ExtraData qualified name.
     */
    private final DataStoreField dataStoreField = new DataStoreField(
        this,
        "extraData",
        new JaxbElementByteStore(new QName(
            "http://schemas.privivio.com/2011/products/messaging-definition-v2",
            "ExtraData"
        ))
    );

    private final Attribute messageType = new Attribute(
        this,
        1,
        "messageType",
        AttributeType.STRING
    );

    private final Attribute sender = new Attribute(
        this,
        2,
        "sender",
        AttributeType.STRING
    );

    /**
     * Both time attributes use XmlTimeConverter rather than a built-in AttributeType.
     */
    private final Attribute sendTime = new Attribute(
        this,
        3,
        "sendTime",
        new XmlTimeConverter()
    );

    private final Attribute expirationTime = new Attribute(
        this,
        4,
        "expirationTime",
        new XmlTimeConverter()
    );

    private final Attribute confirmRead = new Attribute(
        this,
        5,
        "confirmRead",
        AttributeType.BOOLEAN
    );

    /**
     * Priority gets its own value converter instead of a plain AttributeType.
     */
    private final Attribute priority = new Attribute(
        this,
        6,
        "priority",
        new PriorityValueConverter()
    );

    private final Attribute subject = new Attribute(
        this,
        7,
        "subject",
        AttributeType.STRING
    );

    private final Attribute messageText = new Attribute(
        this,
        8,
        "messageText",
        AttributeType.STRING
    );

    /**
     * Relations use ids 10 to 14, and each nests another class descriptor for the related object.
     */
    private final Relation key = new Relation(
        this,
        10,
        "key",
        new MessageKeyDescriptor()
    );

    private final Relation receivers = new Relation(
        this,
        11,
        "receivers",
        new ReceiversDescriptor()
    );

    private final Relation attachments = new Relation(
        this,
        12,
        "attachments",
        new AttachmentsDescriptor()
    );

    /**
     * The string arrayOfCustomAttributes, not the Java field name, is what gets passed to the
     * descriptor.
     */
    private final Relation customAttributes = new Relation(
        this,
        13,
        "arrayOfCustomAttributes",
        new ArrayOfCustomAttributesDescriptor()
    );

    /**
     * Only this relation passes a DcsObjectFieldType, marking it as an optional payload.
     */
    private final Relation extension = new Relation(
        this,
        14,
        "extension",
        new MessageExtensionPointDescriptor(),
        DcsObjectFieldType.OptionalPayload
    );

    public MessageDescriptor() {
        // 202 is the serialization class id of Message
        super(202L, Message.class);
        // Java runs the field initializers after super returns and before this call, so validation
        // sees every entry registered above. Calling it from the superclass constructor would run
        // it before any of them exist.
        validateClassDescriptorState();
    }
}
