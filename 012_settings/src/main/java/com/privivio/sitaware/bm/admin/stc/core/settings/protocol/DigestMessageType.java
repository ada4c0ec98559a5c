package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

/**
 * createFromId is the inverse of getMessageTypeId for all three constants.
 */
public enum DigestMessageType {

    /**
     * Unknown message type.
     */
    UnknownMessageType(-1),
    /**
     * Expanded Digest (64 bit IDs included in digest)
     */
    Expanded(0),

    /**
     * Optimized digest (only deltas and latest ID included in digest).
     */
    Optimized(1);

    private final int messageTypeId;

    private DigestMessageType(int messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public int getMessageTypeId() {
        return messageTypeId;
    }

    public static DigestMessageType createFromId(int messageTypeId) {
        switch(messageTypeId) {
            case 0:
                return Expanded;

            case 1:
                return Optimized;

            // Any id other than 0 or 1 maps here, for example createFromId(7) or createFromId(-1).
            default:
                return UnknownMessageType;
        }
    }
}
