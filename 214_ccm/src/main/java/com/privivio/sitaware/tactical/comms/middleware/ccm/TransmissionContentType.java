package com.privivio.sitaware.tactical.comms.middleware.ccm;

/**
 * Enumeration which defines the kinds of content that can be transmitted by the Communication and
 * Connectivity Middleware.
 *
 */
public enum TransmissionContentType {
    Unknown(-1),
    Chat(0),
    Data(1),
    Attachment(2);

    private final int typeKey;

    TransmissionContentType(int typeKey) {
        this.typeKey = typeKey;
    }

    public int getTypeKey(){
        return typeKey;
    }

    /**
     * This is a linear scan of values(). Any key without a match, for example 5, returns Unknown,
     * just as -1 does.
     */
    public static TransmissionContentType getContentType(int key) {
        for (TransmissionContentType type : TransmissionContentType.values()) {
            if (type.getTypeKey() == key) {
                return type;
            }
        }

        return Unknown;
    }
}
