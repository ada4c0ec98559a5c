/*
 * Describes the innermost extension level, under id 217. It holds one relation that carries
 * external message ids through ArrayOfExternalMessageIdsDescriptor, with extraData handled by a
 * NopByteStore.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint3;

/**
 * Descriptor for serialization of a MessageExtensionPoint3 object.
 */
public class MessageExtensionPoint3Descriptor extends ClassDescriptor<MessageExtensionPoint3> {
    private final DataStoreField dataStoreField = new DataStoreField("extraData", new NopByteStore());
    /**
     * This relation is typed CorePayload, while every extension link leading down to this level is
     * typed OptionalPayload.
     */
    private final Relation externalMessageIds = new Relation(1, "externalMessageIds", new ArrayOfExternalMessageIdsDescriptor(), DcsObjectFieldType.CorePayload);

    public MessageExtensionPoint3Descriptor() {
        super(217L, MessageExtensionPoint3.class);
        validateClassDescriptorState();
    }
}
