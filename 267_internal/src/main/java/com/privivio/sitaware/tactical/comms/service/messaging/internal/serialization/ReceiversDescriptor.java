/*
 * Describes the Receivers wrapper under id 204 as a single collection of receivers, each item
 * handled by ReceiverDescriptor. When reading, ReceiverSetter hands the decoded items to the
 * target object.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receivers;

import java.util.List;

/**
 * Descriptor for serialization of a Receivers object.
 */
public class ReceiversDescriptor extends ClassDescriptor<Receivers> {
    private final Collection receiver = new Collection(1, "receiver", new ReceiverDescriptor(), new ReceiverSetter());

    public ReceiversDescriptor() {
        super(204L, Receivers.class);
        validateClassDescriptorState();
    }

    private static class ReceiverSetter implements CollectionSetter {
        @Override
        public void setCollection(Object target, List items) {
            Receivers receivers = (Receivers) target;
            // Appends to the list returned by getReceiver() instead of replacing it, so any
            // entries already present stay and the decoded items follow them.
            receivers.getReceiver().addAll(items);
        }
    }
}
