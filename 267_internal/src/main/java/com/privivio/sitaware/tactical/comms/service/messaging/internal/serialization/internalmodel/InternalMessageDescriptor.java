/*
 * Declares how an InternalMessage is serialized under type ID SerializationIds.MESSAGE. Each
 * declared field object takes this descriptor in its constructor. Plain values are attributes with
 * a built-in type or a converter: XmlTimeConverter for times and PriorityValueConverter for
 * priority. Key, receivers, attachments and custom attributes are relations, each with its own
 * child descriptor. The two extension points are relations marked as optional payload, and extra
 * data goes into a data-store field holding a JAXB element under a fixed QName. The constructor
 * validates the descriptor once all these fields exist.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization.internalmodel;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.JaxbElementByteStore;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization.AttachmentsDescriptor;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization.MessageExtensionPoint3Descriptor;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization.MessageExtensionPointDescriptor;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization.MessageKeyDescriptor;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization.PriorityValueConverter;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization.ReceiversDescriptor;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization.SerializationIds;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization.XmlTimeConverter;

import javax.xml.namespace.QName;

/**
 * @see Message
 */
public class InternalMessageDescriptor extends ClassDescriptor<InternalMessage> {

    // Attributes
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData",
            new JaxbElementByteStore(new QName("http://schemas.privivio.com/2011/products/messaging-definition-v2", "ExtraData")));
    /**
     * Attributes are numbered 1 to 8, content relations 10 to 13 and extension points 14 and 15.
     * Number 9 is not assigned.
     */
    private final Attribute messageType = new Attribute(this, 1, "messageType", AttributeType.STRING);
    private final Attribute sender = new Attribute(this, 2, "sender", AttributeType.STRING);
    /**
     * Both times use the millisecond XmlTimeConverter, not the 4-byte optimized variant, so each
     * non-null time costs a full long.
     */
    private final Attribute sendTime = new Attribute(this, 3, "sendTime", new XmlTimeConverter());
    private final Attribute expirationTime = new Attribute(this, 4, "expirationTime", new XmlTimeConverter());
    private final Attribute confirmRead = new Attribute(this, 5, "confirmRead", AttributeType.BOOLEAN);
    private final Attribute priority = new Attribute(this, 6, "priority", new PriorityValueConverter());
    private final Attribute subject = new Attribute(this, 7, "subject", AttributeType.STRING);
    private final Attribute messageText = new Attribute(this, 8, "messageText", AttributeType.STRING);
    // Content
    private final Relation key = new Relation(this, 10, "key", new MessageKeyDescriptor());
    private final Relation receivers = new Relation(this, 11, "receivers", new ReceiversDescriptor());
    private final Relation attachments = new Relation(this, 12, "attachments", new AttachmentsDescriptor());
    private final Relation customAttributes = new Relation(this, 13, "arrayOfCustomAttributes", new ArrayOfCustomAttributesDescriptor());
    // Extension point
    private final Relation extension = new Relation(this, 14, "extension", new MessageExtensionPointDescriptor(), DcsObjectFieldType.OptionalPayload);
    /**
     * This relation carries the field that InternalMessage adds on top of Message. Like extension,
     * it is an optional payload.
     */
    private final Relation extensionPoint3 = new Relation(this, 15, "extensionPoint3", new MessageExtensionPoint3Descriptor(), DcsObjectFieldType.OptionalPayload);
    
    public InternalMessageDescriptor() {
        super(SerializationIds.MESSAGE, InternalMessage.class);
        // Java runs field initializers right after super returns, so every Attribute and Relation
        // above is already built when validation runs here.
        validateClassDescriptorState();
    }
}
