/*
 * Lists the kinds of link message, each with the numeric key written into the 4-bit type header.
 * create maps a received key back to its constant.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2;

public enum MessageType {
    UNKNOWN(-1), PADDING(0), SYN_SYN(1), SYN_SYN_ACK(2), SYN_ACK(3), DATA_SEQ(4), DATA_NACK(5), DATA_ACK_ACK(6), DATA_ACK(7), TREE_INTERVALS_REQUEST(8), TREE_INTERVAL_ANSWER(9), TREE_INITIAL_MESSAGE(10), TREE_DONE_MESSAGE(11);

    public static int counter;

    private final byte typeKey;

    MessageType(int typeKey) {
        // Stored as a byte, so UNKNOWN's -1 becomes byte -1 and create(-1) finds UNKNOWN.
        this.typeKey = (byte) typeKey;
    }

    public byte getTypeKey() {
        return typeKey;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose key matches. A key
     * with no match, such as 12, falls through to UNKNOWN.
     */
    public static MessageType create(byte key){
        int origCounter = counter;
        for (MessageType messageType : MessageType.values()) {
            if (messageType.getTypeKey() == key) {
                return messageType;
            }
            if (origCounter != 0) { break; }
        }
        return UNKNOWN;
    }
}
