/*
 * Encodes and decodes lists of MessageDcsObject through DefaultObjectEncoder with
 * MessageDcsObjectDescriptor, and reshapes messages on both sides. Before encoding or sizing,
 * messages that ConfigFlags marks for reduction are deep-copied, wrapped in InternalMessage with
 * the third-level nested extension moved aside, and reduced, while the others pass unchanged.
 * After a full decode, each message is expanded, given its QoS priority and completed by
 * ConfigFlags, then the moved extension is put back and the message becomes a plain Message again.
 * Single-object field decoding only applies QoS priority.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.encoding;

import com.privivio.sitaware.framework.utility.DeepCopy;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.FieldEncodedDcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.DefaultObjectEncoder;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil.ConfigFlags;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization.MessageDcsObjectDescriptor;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization.internalmodel.InternalMessage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * This class is used to encode and decode messages.
 */
public class MessageEncoder extends DefaultObjectEncoder<MessageDcsObject, UUID> {

    private final int qosPriority;
    private final int overrideQosPriority;

    public MessageEncoder(boolean enableCache, int qosPriority, int overrideQosPriority) {
        super(new MessageDcsObjectDescriptor(), true, enableCache);
        this.qosPriority = qosPriority;
        this.overrideQosPriority = overrideQosPriority;
    }

    @Override
    public MessageDcsObject decodeFromFields(FieldEncodedDcsObject fieldEncodedDcsObject) {
        MessageDcsObject decoded = super.decodeFromFields(fieldEncodedDcsObject);
        applyQosPriority(decoded);
        return decoded;
    }

    @Override
    public int calculateSize(List<MessageDcsObject> objects) {
        // Sizing runs on the same prepared form as encode, so the size matches what encode would
        // produce.
        return super.calculateSize(prepareForEncoding(objects));
    }

    /**
     * Returns a new list in input order; only entries that need reduction are replaced by copies.
     */
    private List<MessageDcsObject> prepareForEncoding(List<MessageDcsObject> objects) {
        List<MessageDcsObject> prepared = new ArrayList<>();
        for (MessageDcsObject object : objects) {
            if (ConfigFlags.needsReduction(object)) {
                // Work on a copy so the original object is left unchanged
                MessageDcsObject copy = DeepCopy.copyObject(object);
                // The wrapper is installed first, so the reduction that follows works on the
                // InternalMessage.
                stashNestedExtension(copy);
                unprepareMessage(copy);
                prepared.add(copy);
            } else {
                prepared.add(object);
            }
        }

        return prepared;
    }

    /**
     * Checks needsReduction again and changes the message in place.
     */
    private void unprepareMessage(MessageDcsObject object) {
        if (ConfigFlags.needsReduction(object)) {
            ConfigFlags.reduceMessage(object.getMessage());
        }
    }

    /**
     * When a nested extension exists, swaps in an InternalMessage that holds the innermost
     * extension in extensionPoint3 and removes that extension from the third level of the tree.
     */
    private void stashNestedExtension(MessageDcsObject object) {
        if (ConfigFlags.hasNestedExtension(object)) {
            Message message = object.getMessage();
            InternalMessage internalMessage = new InternalMessage(message);
            object.setMessage(internalMessage);

            internalMessage.setExtensionPoint3(internalMessage.getExtension().getExtension().getExtension());
            internalMessage.getExtension().getExtension().setExtension(null);
        }
    }

    @Override
    public ByteBuffer encode(List<MessageDcsObject> objects) {
        return super.encode(prepareForEncoding(objects));
    }

    @Override
    public List<MessageDcsObject> decode(ByteBuffer buffer) {
        // The base decode produces the objects, and each one is then restored in place in the
        // returned list.
        List<MessageDcsObject> decoded = super.decode(buffer);
        restoreMessages(decoded);
        return decoded;
    }

    private void restoreMessages(List<MessageDcsObject> decoded) {
        for (MessageDcsObject object : decoded) {
            // Post-processing runs before conversion, so ConfigFlags sees the InternalMessage, not
            // the plain Message.
            postProcessDecoded(object);
            convertToPublicMessage(object);
        }
    }

    private void postProcessDecoded(MessageDcsObject object) {
        ConfigFlags.expandMessage(object.getMessage());
        applyQosPriority(object);
        ConfigFlags.completeDecoding(object);
    }

    private void convertToPublicMessage(MessageDcsObject object) {
        // Assumes each decoded message is an InternalMessage; a deleted object with a null message
        // is left as it is.
        InternalMessage message = (InternalMessage) object.getMessage();
        if (message != null) {
            // Puts the stashed extension back at the third level, the reverse of
            // stashNestedExtension.
            if (message.getExtensionPoint3() != null) {
                message.getExtension().getExtension().setExtension(message.getExtensionPoint3());
            }
            object.setMessage(toMessage(message));
        }
    }

    /**
     * Both configured priorities are passed to ConfigFlags, which decides how they apply.
     */
    private void applyQosPriority(MessageDcsObject object) {
        ConfigFlags.applyQosPriority(object, qosPriority, overrideQosPriority);
    }

    // Convert to the public Message
    private Message toMessage(InternalMessage internalMessage) {
        // Fields outside copyMessageFields, extensionPoint3 among them, are not carried into the
        // result.
        Message message = new Message();

        copyMessageFields(internalMessage, message);

        return message;
    }

    /**
     * Copies field values as they are, so the two messages share the same attachment, extension
     * and receiver objects.
     */
    private void copyMessageFields(Message originMessage, Message targetMessage) {
        targetMessage.setKey(originMessage.getKey());
        targetMessage.setMessageType(originMessage.getMessageType());
        targetMessage.setMessageText(originMessage.getMessageText());
        targetMessage.setExtension(originMessage.getExtension());
        targetMessage.setArrayOfCustomAttributes(originMessage.getArrayOfCustomAttributes());
        targetMessage.setAttachments(originMessage.getAttachments());
        targetMessage.setConfirmRead(originMessage.isConfirmRead());
        targetMessage.setExpirationTime(originMessage.getExpirationTime());
        targetMessage.setPriority(originMessage.getPriority());
        targetMessage.setReceivers(originMessage.getReceivers());
        targetMessage.setSender(originMessage.getSender());
        targetMessage.setSendTime(originMessage.getSendTime());
        targetMessage.setSubject(originMessage.getSubject());
        targetMessage.setExtraData(originMessage.getExtraData());
    }
}
