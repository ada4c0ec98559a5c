/*
 * Describes the first extension level attached to a message, under id 213. It holds a boolean
 * messageOverride flag and an optional link to MessageExtensionPoint2Descriptor, with extraData
 * handled by a NopByteStore.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint;

/**
 * Descriptor for serialization of a MessageExtensionPoint object.
 */
public class MessageExtensionPointDescriptor extends ClassDescriptor<MessageExtensionPoint> {
    private final DataStoreField dataStoreField = new DataStoreField("extraData", new NopByteStore());
    private final Attribute messageOverride = new Attribute(1, "messageOverride", AttributeType.BOOLEAN);
    /**
     * Each deeper level is nested as a relation on the previous one, in the order message, this
     * level, level 2, level 3.
     */
    private final Relation extension = new Relation(2, "extension", new MessageExtensionPoint2Descriptor(), DcsObjectFieldType.OptionalPayload);

    public MessageExtensionPointDescriptor() {
        super(213L, MessageExtensionPoint.class);
        validateClassDescriptorState();
    }
}
