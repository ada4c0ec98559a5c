/*
 * Describes the second level of the message extension chain, under id 214. It holds an int
 * classification attribute and an optional relation to MessageExtensionPoint3Descriptor, with
 * extraData handled by a NopByteStore.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint2;

/**
 * Descriptor for serialization of a MessageExtensionPoint2 object.
 */
public class MessageExtensionPoint2Descriptor extends ClassDescriptor<MessageExtensionPoint2> {
    private final DataStoreField dataStoreField = new DataStoreField("extraData", new NopByteStore());
    private final Attribute classification = new Attribute(1, "classification", AttributeType.INT);
    /**
     * Links to the innermost level of the chain; MessageExtensionPoint3Descriptor declares no
     * further extension relation.
     */
    private final Relation extension = new Relation(2, "extension", new MessageExtensionPoint3Descriptor(), DcsObjectFieldType.OptionalPayload);

    public MessageExtensionPoint2Descriptor() {
        super(214L, MessageExtensionPoint2.class);
        validateClassDescriptorState();
    }
}
