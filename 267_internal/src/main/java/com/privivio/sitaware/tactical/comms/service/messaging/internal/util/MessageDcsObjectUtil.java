package com.privivio.sitaware.tactical.comms.service.messaging.internal.util;

import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;

import java.util.Collection;
import java.util.Comparator;
import java.util.Map;
import java.util.UUID;

/**
 * Helpers for message DCS objects.
 */
public final class MessageDcsObjectUtil {

    /**
     * The order a message DCS is joined with: the natural order of the message DCS objects.
     */
    public static final Comparator<MessageDcsObject> defaultJoinFlags = Comparator.naturalOrder();

    private MessageDcsObjectUtil() {
    }

    /**
     * Puts the objects into the map by their id; a later object replaces an earlier one with the same id.
     */
    public static void addObjectsTo(Map<UUID, MessageDcsObject> messageMap, Collection<MessageDcsObject> objects) {
        for (MessageDcsObject object : objects) {
            messageMap.put(object.getId(), object);
        }
    }
}
