package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d;

/**
 * An enum representing message types in the file transmission/receiving subsystem.
 * Each message type is matched with a byte value.
 */
public enum MessageType {
    Unknown(-1),
    OldProgressMessage(0),
    OldSegmentRequest(1),
    OldDataPacket(2),
    HeartbeatMessage(3),
    RouteFailedMessage(4),
    RequestAcknowledgeMessage(5),
    NewRequestMessage(6),
    NewDataPacket(7),
    FLUENT_DATA(8),
    FILE_REQUEST(9),
    PAUSE_MESSAGE(10),
    SQN_ACKNOWLEDGE(11);

    // The key of this message type.
    private final byte typeKey;

    private MessageType(final int key) {
        // The int is narrowed to a byte, so keys must stay within -128..127. Unknown's -1 travels
        // as byte 0xFF.
        typeKey = (byte) key;
    }

    /**
     * Get key of message type.
     *
     * @return the byte value of this message type. For conversion into bytes.
     */
    public byte getTypeKey() {
        return typeKey;
    }

    /**
     * Return the message type that matches this type key.
     *
     * @param typeKey the type key we are looking for.
     *
     * @return The message type that matches the given key.
     * If no type matches the key, the unknown message type is "returned".
     */
    public static MessageType create(final byte typeKey) {
        // Try to find the message type that matches this type key.
        for(final MessageType type : values()) {
            // A linear scan over all constants. A byte that matches no key, and also -1 itself,
            // gives Unknown, so the result is never null.
            if(type.getTypeKey() == typeKey) {
                return type;
            }
        }
        // We didn't find a type matching this type key.
        return MessageType.Unknown;
    }
}
