package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue;

/**
 * Each constant carries its wire id. -1 is only the fallback for ids that match no other constant.
 */
public enum DcsMessageType {
    UnknownMessageType(-1),
    ObjectMessage(0),
    GossipMessage(1),
    LargeObjectMessage(2),
    AckSyncMessage(3),
    LargeIdLargeObjectMessage(4),
    MerkleTreeSyncMessage(5),
    LargeObjectExtendedMessage(6);

    /** The value of the message type id. */
    private final int messageTypeId;

    DcsMessageType(int messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    /** Returns the message type id */
    public int getMessageTypeId() {
        return messageTypeId;
    }

    /**
     * Returns the message type with the specified messageTypeId.
     *
     * @param messageTypeId the message type id.
     *
     * @return the message type with the specified id.
     */
    public static DcsMessageType createFromId(int messageTypeId) {
        // Linear scan over the constants. An unmatched id yields UnknownMessageType, never null or
        // an exception.
        for (DcsMessageType dcsMessageType : values()) {
            if (dcsMessageType.getMessageTypeId() == messageTypeId) {
                return dcsMessageType;
            }
        }
        return UnknownMessageType;
    }
}
