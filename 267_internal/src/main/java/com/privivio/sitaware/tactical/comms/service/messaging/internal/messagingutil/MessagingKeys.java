package com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil;

/**
 * Key constants used by the messaging service.
 *
 */
public class MessagingKeys {
    public static final String MESSAGE_SUFFIX = "_M";
    /**
     * Prefix for the custom attribute key that holds the chat rooms of a call sign.
     */
    public static final String CHAT_ROOM_ATTRIBUTE_PREFIX = "_C";
}
