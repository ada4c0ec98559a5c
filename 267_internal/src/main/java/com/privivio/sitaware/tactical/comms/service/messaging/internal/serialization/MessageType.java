/*
 * Maps message type names to small integer indexes and back, for the compact message-type encoding
 * in MessageDescriptorOptimized. Names are matched without regard to case, and CUSTOM (6) catches
 * any name that matches no other constant.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

/**
 * Various types of messages and their corresponding enum value.
 */
public enum MessageType {
    UNKNOWN(0, "Messaging - unknown"),
    REGULAR(1, "Messaging - message"),
    ACKNOWLEDGEMENT(2, "Messaging - acknowledgement"),
    JOIN_LEAVE(3, "SYSTEM_JoinLeave"),
    HOT_BUTTON(4, "HotButton - message"),
    COMMAND_LAYER(5, "Command-Layer"),
    CUSTOM(6, "");

    private String type;
    private int index;

    MessageType(int index, String name) {
        this.index = index;
        this.type = name;
    }

    /**
     * @return  corresponding index for given message type
     */
    public static int getIndex(String messageTypeName) {
        // Scans the constants in declaration order. A null name matches none, because
        // equalsIgnoreCase returns false for null, so it falls through to CUSTOM's index.
        for(MessageType type : MessageType.values()) {
            if(type.type.equalsIgnoreCase(messageTypeName)) {
                return type.index;
            }
        }
        return MessageType.CUSTOM.index;
    }

    /**
     * @return  message type name for the given index
     */
    public static String getMessage(int index) {
        // Returns null for an index that no constant has, for example 7.
        for(MessageType messageType : MessageType.values()) {
            if(messageType.index == index) {
                return messageType.type;
            }
        }
        return null;
    }

    public String getMessage() {
        return this.type;
    }

    public int getIndex() {
        return this.index;
    }
}
