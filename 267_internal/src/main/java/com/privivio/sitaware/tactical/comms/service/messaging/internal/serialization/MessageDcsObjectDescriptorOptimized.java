/*
 * Gives MessageDcsObject the same id, version and relation numbering as
 * MessageDcsObjectDescriptor, and the same descriptor id 201. Here the message relation goes
 * through MessageDescriptorOptimized. The validator is also looser: for objects not marked deleted
 * it requires a message, a sender and a non-empty list of named receivers, but no message key.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.LongVersionConverter;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;

import java.util.List;

/**
 * Descriptor for optimized serialization of a MessageDcsObject object.
 */
public class MessageDcsObjectDescriptorOptimized extends ClassDescriptor<MessageDcsObject> {
    private final Attribute id = new Attribute(1, "id", new UUIDConverter(), DcsObjectFieldType.Id);
    private final Attribute version = new Attribute(2, "version", new LongVersionConverter(), DcsObjectFieldType.Version);
    private final Relation message = new Relation(3, "message", new MessageDescriptorOptimized());
    public MessageDcsObjectDescriptorOptimized() {
        super(201L, MessageDcsObject.class, new MessageValidator());
        validateClassDescriptorState();
    }

    private static class MessageValidator implements Validator<MessageDcsObject> {
        @Override
        public void validate(MessageDcsObject toValidate) throws IllegalArgumentException {
            if(!toValidate.isDeleted()) {
                Message message = toValidate.getMessage();
                ArgumentValidation.assertNotNull("message", message);

                // Unlike the non-optimized validator, this one never checks the message key, so a
                // message without a key is accepted.
                ArgumentValidation.assertNotNull("message sender or receivers", message.getSender(), message.getReceivers());

                // Relies on the getReceivers() check just above, since the result is dereferenced
                // here without a further test.
                List<Receiver> receivers = message.getReceivers().getReceiver();
                ArgumentValidation.assertNonEmpty("message receivers", receivers);
                for (Receiver receiver : receivers) {
                    ArgumentValidation.assertNotNull("receiver", receiver);
                    ArgumentValidation.assertNotNull("receiver name", receiver.getName());
                }
            }
        }
    }
}
