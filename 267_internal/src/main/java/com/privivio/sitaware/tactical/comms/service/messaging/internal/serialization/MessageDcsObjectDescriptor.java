/*
 * Describes the top-level MessageDcsObject under id 201. It has a UUID id, a version read through
 * LongVersionConverter, and the message as a nested relation handled by InternalMessageDescriptor.
 * The constructor also hands the superclass a validator. For objects not marked deleted, the
 * validator requires a message with a key, a key value, a sender and at least one named receiver.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.LongVersionConverter;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization.internalmodel.InternalMessageDescriptor;

import java.util.List;

/**
 * Descriptor for serialization of a MessageDcsObject object.
 */
public class MessageDcsObjectDescriptor extends ClassDescriptor<MessageDcsObject> {
    private final Attribute id = new Attribute(1, "id", new UUIDConverter(), DcsObjectFieldType.Id);
    private final Attribute version = new Attribute(2, "version", new LongVersionConverter(), DcsObjectFieldType.Version);
    /**
     * Relation 3 passes the whole message body to InternalMessageDescriptor, whereas
     * MessageDcsObjectDescriptorOptimized uses MessageDescriptorOptimized for the same relation
     * number.
     */
    private final Relation message = new Relation(3, "message", new InternalMessageDescriptor());
    public MessageDcsObjectDescriptor() {
        super(201L, MessageDcsObject.class, new MessageValidator());
        validateClassDescriptorState();
    }

    private static class MessageValidator implements Validator<MessageDcsObject> {
        @Override
        public void validate(MessageDcsObject toValidate) throws IllegalArgumentException {
            // Deleted objects skip every check, so a deleted object with a null message still
            // passes.
            if(!toValidate.isDeleted()) {
                Message message = toValidate.getMessage();
                ArgumentValidation.assertNotNull("message", message);

                // Key, sender and receivers are checked together here, before getKey().getValue()
                // and getReceivers().getReceiver() below dereference them; the order of these
                // checks matters.
                ArgumentValidation.assertNotNull("message key or sender or expiration time or receivers",
                        message.getKey(), message.getSender(), message.getReceivers());
                // A non-null key object is not enough; its value must be non-null as well.
                ArgumentValidation.assertNotNull("message key value", message.getKey().getValue());

                List<Receiver> receivers = message.getReceivers().getReceiver();
                // An empty receiver list is rejected, not only a missing one.
                ArgumentValidation.assertNonEmpty("message receivers", receivers);
                for (Receiver receiver : receivers) {
                    // Each entry is checked on its own, so a single null receiver or a receiver
                    // without a name anywhere in the list fails the whole object.
                    ArgumentValidation.assertNotNull("receiver", receiver);
                    ArgumentValidation.assertNotNull("receiver name", receiver.getName());
                }
            }
        }
    }
}
