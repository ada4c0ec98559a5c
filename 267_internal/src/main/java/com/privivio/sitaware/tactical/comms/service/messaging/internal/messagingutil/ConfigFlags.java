package com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil;

import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization.internalmodel.InternalMessage;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;

/**
 * The checks and steps the messaging encoders and observers apply to message DCS objects.
 */
public final class ConfigFlags {

    private ConfigFlags() {
    }

    /**
     * True if there is a message to look at; deleted objects carry none.
     */
    public static boolean isEnabledFor(Message message) {
        return message != null;
    }

    /**
     * Puts the objects into the map by their id.
     */
    public static void addToMap(Map<UUID, MessageDcsObject> map, Collection<MessageDcsObject> objects) {
        for (MessageDcsObject object : objects) {
            map.put(object.getId(), object);
        }
    }

    /**
     * A live object whose message is still the public form must be reduced to the internal
     * form before it is encoded.
     */
    public static boolean needsReduction(MessageDcsObject object) {
        return !object.isDeleted() && !(object.getMessage() instanceof InternalMessage);
    }

    /**
     * True if the message holds a third extension level, which is carried in extensionPoint3.
     */
    public static boolean hasNestedExtension(MessageDcsObject object) {
        Message message = object.getMessage();
        return message != null && message.getExtension() != null
                && message.getExtension().getExtension() != null
                && message.getExtension().getExtension().getExtension() != null;
    }

    /**
     * Drops the key: it is the object id and is rebuilt from it on decoding.
     */
    public static void reduceMessage(Message message) {
        message.setKey(null);
    }

    /**
     * Drops a key that was sent along; completeDecoding sets it from the object id.
     */
    public static void expandMessage(Message message) {
        if (message != null) {
            message.setKey(null);
        }
    }

    /**
     * Sets the message key of a live object from its id.
     */
    public static void completeDecoding(MessageDcsObject object) {
        if (!object.isDeleted()) {
            MessageKey key = new MessageKey();
            key.setValue(object.getId().toString());
            object.getMessage().setKey(key);
        }
    }

    /**
     * Immediate and flash messages get the override priority where one is set, others the
     * messaging priority.
     */
    public static void applyQosPriority(MessageDcsObject object, int qosPriority, int overrideQosPriority) {
        Message message = object.getMessage();
        boolean high = message != null && message.getPriority() != null
                && message.getPriority().compareTo(PriorityType.IMMEDIATE) >= 0;
        object.setQosPriority(high && overrideQosPriority > 0 ? overrideQosPriority : qosPriority);
    }
}
