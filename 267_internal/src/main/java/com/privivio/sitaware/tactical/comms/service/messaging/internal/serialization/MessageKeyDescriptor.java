/*
 * Describes a MessageKey under id 203: one string attribute, plus extraData kept through a
 * JaxbElementByteStore keyed by an ExtraData QName.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.JaxbElementByteStore;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;

import javax.xml.namespace.QName;

/**
 * Descriptor for serialization of a MessageKey object.
 */
public class MessageKeyDescriptor extends ClassDescriptor<MessageKey> {
    /**
     * The namespace in this QName differs from the ones given in MessageDescriptorOptimized and
     * ReceiverDescriptor, although all three use the local name ExtraData.
     */
    private final DataStoreField dataStoreField = new DataStoreField("extraData", new JaxbElementByteStore(
            new QName("http://schemas.privivio.com/2011/products/messaging-definition-v1", "ExtraData")));
    /**
     * The Java field is called key, but the attribute is registered under the name value, matching
     * the getValue() accessor that MessageDcsObjectDescriptor's validator reads.
     */
    private final Attribute key = new Attribute(1, "value", AttributeType.STRING);

    public MessageKeyDescriptor() {
        super(203L, MessageKey.class);
        validateClassDescriptorState();
    }
}
