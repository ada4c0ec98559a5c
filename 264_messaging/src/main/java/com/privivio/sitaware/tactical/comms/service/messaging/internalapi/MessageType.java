package com.privivio.sitaware.tactical.comms.service.messaging.internalapi;

/**
 * Message type for STP Messaging
 */
public enum MessageType {

    UNKNOWN("Messaging - unknown"),
    REGULAR("Messaging - message"),
    ACKNOWLEDGEMENT("Messaging - acknowledgement"),
    JOIN_LEAVE("SYSTEM_JoinLeave"),
    HOT_BUTTON("HotButton - message"),
    COMMAND_LAYER("Command-Layer");

    /**
     * Human readable message type
     */
    private final String type;

    /**
     * Private Constructor
     * @param type human readable message type
     */
    private MessageType(String type) {
        this.type = type;
    }

    /**
     * Check if message type is ACKNOWLEDGEMENT
     *
     * @param messageType message to check
     * @return true if the message is an ACKNOWLEDGEMENT
     */
    public static boolean isAcknowledgement(String messageType) {
        return getType(messageType) == MessageType.ACKNOWLEDGEMENT;
    }

    public static boolean isHotButton(String messageType) {
        return getType(messageType) == MessageType.HOT_BUTTON;
    }

    public static boolean isCommandLayer(String messageType) {
        return getType(messageType) == MessageType.COMMAND_LAYER;
    }

    /**
     * Check if message type is JOIN_LEAVE
     *
     * @param messageType message to check
     * @return true if the message is an JOIN_LEAVE
     */
    public static boolean isJoinLeave(String messageType) {
        return getType(messageType) == MessageType.JOIN_LEAVE;
    }

    /**
     * Returns the message type object given for its string representation
     *
     * @param messageType string representation of message type
     * @return message type object
     */
    public static MessageType getType(String messageType) {
        // Matches the human-readable text, not the constant name, ignoring case: "messaging -
        // message" gives REGULAR, but "REGULAR" gives UNKNOWN.
        for (MessageType v : values()) {
            if (v.type.equalsIgnoreCase(messageType)) {
                return v;
            }
        }
        // Null or unmatched input falls through to UNKNOWN, so the isX checks return false rather
        // than throwing.
        return UNKNOWN;
    }

    /**
     * Returns the same text getType matches, so getType(t.toString()) gives back t. Keep the texts
     * distinct ignoring case, or the first declared constant wins.
     */
    @Override
    public String toString() {
        return type;
    }
}
