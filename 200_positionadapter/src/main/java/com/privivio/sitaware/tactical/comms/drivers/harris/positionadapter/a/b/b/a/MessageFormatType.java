package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.b.b.a;

/**
 * Defines data message format types.
 */
public enum MessageFormatType {

    /**
     * Represents message formats used by the Harris Falcon radio family
     */
    FalconII(2, 1, 1),
    /**
     * Represents message formats used by the RF-7800S radio
     */
    RF7800S(1, 1, 1);

    /**
     * FalconII's total-length field is twice as wide as RF7800S's (2 against 1), while the length
     * and type fields match (1 each), so header offsets after the first field differ by format.
     */
    private final int lengthMessageTotal;
    private final int lengthMessage;
    private final int lengthType;

    /**
     * Creates a new message format type
     * 
     * @param lengthMessageTotal Length of message total length field
     * @param lengthMessage Length of message length field
     * @param lengthType Length of message type field
     */
    MessageFormatType(int lengthMessageTotal, int lengthMessage, int lengthType) {
        this.lengthMessageTotal = lengthMessageTotal;
        this.lengthMessage = lengthMessage;
        this.lengthType = lengthType;
    }

    /**
     * Gets the total message length field size
     * 
     * @return Field length
     */
    public int getLengthMessageTotal() {
        return lengthMessageTotal;
    }

    /**
     * Gets the package length field size
     * 
     * @return Field length
     */
    public int getLengthMessage() {
        return lengthMessage;
    }

    /**
     * Gets the package type field size
     * 
     * @return Field size
     */
    public int getLengthType() {
        return lengthType;
    }
    
}
