/*
 * Describes one Receiver under id 205: its name as string attribute 1, plus extraData kept by a
 * JaxbElementByteStore keyed by an ExtraData QName. ReceiversDescriptor applies it to each list
 * element.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.JaxbElementByteStore;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;

import javax.xml.namespace.QName;

/**
 * Descriptor for serialization of a Receiver object.
 */
public class ReceiverDescriptor extends ClassDescriptor<Receiver> {
    private final DataStoreField dataStoreField = new DataStoreField("extraData", new JaxbElementByteStore(
            new QName("http://schemas.privivio.com/2010/products/messaging-definition-v1", "ExtraData")));
    /**
     * Registered under the name "name", matching getName(), which both message validators require
     * to be non-null.
     */
    private final Attribute receiver = new Attribute(1, "name", AttributeType.STRING);

    public ReceiverDescriptor() {
        super(205L, Receiver.class);
        validateClassDescriptorState();
    }
}
